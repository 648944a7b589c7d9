/*
 * Callbacks for page loading, selection and change, scrolling, and the start and end of a zoom.
 */
package belrenor.ux.teacher.answersheet.maker;

public interface PaperEventListener {
	void onPageLoaded(int pageNo);
	void onPageSelected(int index);
	void onPageChanged(int nextPageNo);
	void onScroll(float scrollBarX, float scrollBarY);
	void onZoomStart();
	void onZoomEnd();
}
