/*
 * Keeps decoded page images limited to a window of pages around the page visible in a
 * QuizPaperView. Each run collects the pages already holding a bitmap and builds the window. It
 * then recycles images outside the window, keeps or rescales those inside it, and decodes only
 * pages still lacking one. The visible page gets a full scaled bitmap and its neighbours a
 * half-size one. The view's page list is shared state that is changed in place.
 */
package belrenor.ux.teacher.answersheet;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

final class PageImageLoader implements Runnable {

	PageImageLoader(QuizPaperView aView) {
		view = aView;
	}

	private static int indexOfPage(final List<Integer> aIndices, int aPageId) {
		for (int i = 0; i < aIndices.size(); ++i) {
			if (aPageId == aIndices.get(i))
				return i;
		}
		return -1;
	}

	/**
	 * Lists page indices in ascending order, from imageLoadCount/2 pages before the current page
	 * to as many after it, clipped to the page range; e.g. count 5, current 0 and ten pages give
	 * [0, 1, 2].
	 */
	private List<Integer> buildPageWindow(int aCurrentPage) {
		int before = view.imageLoadCount / 2;
		int after = view.imageLoadCount / 2;
		final List<Integer> window = new ArrayList<Integer>();
		for (int pageId = before; pageId > 0; --pageId) {
			int targetPage = aCurrentPage - pageId;
			if (targetPage >= 0)
				window.add(targetPage);
		}
		window.add(aCurrentPage);
		for (int pageId = 1; pageId <= after; ++pageId) {
			int targetPage = aCurrentPage + pageId;
			if (targetPage < view.pages.size())
				window.add(targetPage);
		}
		return window;
	}

	/**
	 * Changes both lists: window entries whose image can stay are set to -1 so they are not
	 * reloaded, and matched entries are removed from aLastLoadedPages. Whatever is left there lies
	 * outside the window and is recycled at the end.
	 */
	private void releaseDistantImages(final List<Integer> aLastLoadedPages, final List<Integer> aPages,
			int aCurrentPage) {
		for (int p = 0; p < aPages.size(); ++p) {
			final int curPage = aPages.get(p);
			if (aCurrentPage == curPage) {
				int indexOfLoadedPage = indexOfPage(aLastLoadedPages, curPage);
				if (-1 != indexOfLoadedPage) {
					// The current flag still reflects the previous run: a page that was already
					// full size keeps its bitmap, while a half-size one is recycled and left in
					// the window so it is reloaded at full size.
					if (view.pages.get(curPage).current) {
						Log.d("<<XHL>>", "reuse image");
						aPages.set(p, -1);
					} else {
						view.pages.get(curPage).bitmap.recycle();
						view.pages.get(curPage).bitmap = null;
						Log.d("<<XHL>>", "release image");
					}
					aLastLoadedPages.remove(indexOfLoadedPage);
				}
			} else {
				int indexOfLoadedPage = indexOfPage(aLastLoadedPages, curPage);
				if (-1 != indexOfLoadedPage) {
					// A neighbour that was full size before is shrunk with scaleHalf instead of
					// being reloaded.
					if (view.pages.get(curPage).current) {
						view.pages.get(curPage).bitmap = view.scaleHalf(view.pages.get(curPage).bitmap);
						Log.d("<<XHL>>", "release image and create image");
					} else {
						Log.d("<<XHL>>", "reuse image");
					}
					aPages.set(p, -1);
					aLastLoadedPages.remove(indexOfLoadedPage);
				}
			}
		}

		for (int p = 0; p < aLastLoadedPages.size(); ++p) {
			view.pages.get(aLastLoadedPages.get(p)).bitmap.recycle();
			view.pages.get(aLastLoadedPages.get(p)).bitmap = null;
		}
	}

	private static boolean alwaysTrue() {
		return true;
	}

	private List<Integer> collectLoadedPages() {
		final List<Integer> loadedPages = new ArrayList<Integer>();
		for (int i = 0; i < view.pages.size(); ++i) {
			if (null != view.pages.get(i).bitmap)
				loadedPages.add(i);
		}
		return loadedPages;
	}

	private void loadPageImages(final List<Integer> aPages, int aCurrentPage) {
		for (int p = 0; p < aPages.size(); ++p) {
			int indexOfPageToLoad = aPages.get(p);
			if (-1 != indexOfPageToLoad) {
				if (aCurrentPage == indexOfPageToLoad) {
					view.pages.get(indexOfPageToLoad).bitmap = view.loadScaledBitmap(
							view.pages.get(indexOfPageToLoad).label);
				} else {
					view.pages.get(indexOfPageToLoad).bitmap = view.loadHalfBitmap(
							view.pages.get(indexOfPageToLoad).label);
				}
			}
		}
		// Flags are updated only after loading, so the next run's release pass can see which page
		// held the full-size image.
		for (int p = 0; p < view.pages.size(); ++p) {
			view.pages.get(p).current = (p == aCurrentPage);
		}
	}

	private void invalidateIfVisible() {
		boolean loaderVisible = true;
		ViewParent parent = view.getParent();
		while (parent != null) {
			if (parent instanceof ViewGroup && ((ViewGroup) parent).getVisibility() != View.VISIBLE) {
				loaderVisible = false;
				break;
			}
			parent = parent.getParent();
		}
		if (loaderVisible) {
			view.invalidate();
		}
	}

	@Override
	public final void run() {				
		long startTime = System.currentTimeMillis();
		int currentPage = view.getVisiblePageIndex();
		if (-1 != currentPage) {
			final List<Integer> lastLoadedPages = new ArrayList<Integer>();
			for (int i = 0; i < view.pages.size(); ++i) {
				if (null != view.pages.get(i).bitmap)
					lastLoadedPages.add(i);
			}
			final List<Integer> pages = buildPageWindow(currentPage);
			releaseDistantImages(lastLoadedPages, pages, currentPage);
			loadPageImages(pages, currentPage);
			invalidateIfVisible();
			Log.d("<<XHL>>", "load time " + (System.currentTimeMillis() - startTime));
		}
	}

	private QuizPaperView view;
}
