/*
 * Keeps decoded page bitmaps only for a window of pages around the current page, sized by
 * view.cachePageCount, and frees the rest. run lists the pages that already hold a bitmap and
 * builds the wanted window. It then reconciles the two lists: kept bitmaps are reused or rescaled,
 * bitmaps outside the window are recycled, and only indices still wanted are decoded. The current
 * page gets a full-scale decode and its neighbours a half-size one, and the isCurrent flags set at
 * the end tell the next run which bitmap is which.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the page bitmaps around the current page and recycles the bitmaps
 * of the other pages.
 */
final class PageBitmapUpdater implements Runnable {

	private QuizPaperView view;

	PageBitmapUpdater(QuizPaperView quizPaperView) {
		this.view = quizPaperView;
	}

	/**
	 * Locate the position of a value in an integer list.
	 * 
	 * @param list
	 *            List to search.
	 * @param value
	 *            Target value.
	 * @return Index of the value, or -1.
	 */
	private static int indexOfValue(List<Integer> list, int value) {
		// Compares by unboxed int value and returns the first match, so a later duplicate is never
		// found.
		for (int i = 0; i < list.size(); i++) {
			if (value == list.get(i)) {
				return i;
			}
		}
		return -1;
	}

	private List<Integer> loadedPageIndices() {
		List<Integer> existBitmapIndexlist = new ArrayList<Integer>();
		// Indices come out in ascending order, one for each page whose pageImage is not null.
		for (int i = 0; i < view.pages.size(); i++) {
			if (view.pages.get(i).pageImage != null) {
				existBitmapIndexlist.add(i);
			}
		}
		return existBitmapIndexlist;
	}

	private List<Integer> windowAround(int current) {
		// Half of the sample size on each side of the current page
		int up = view.cachePageCount / 2;
		int down = view.cachePageCount / 2;

		List<Integer> newBitmapIndexlist = new ArrayList<Integer>();
		// Example: cachePageCount 5, current 1, 10 pages: up and down are both 2, index -1 is
		// dropped, and the result is [0, 1, 2, 3]. An even count such as 4 also gives 2 per side,
		// so the window holds at most count+1 pages.
		for (int i = up; i > 0; i--) {
			int index = current - i;
			if (index >= 0) {
				newBitmapIndexlist.add(index);
			}
		}

		newBitmapIndexlist.add(current);

		for (int i = 1; i <= down; i++) {
			int index = current + i;
			if (index < view.pages.size()) {
				newBitmapIndexlist.add(index);
			}
		}
		return newBitmapIndexlist;
	}

	private void updateBitmaps(List<Integer> existBitmapIndexlist,
			List<Integer> newBitmapIndexlist, int current) {

		for (int i = 0; i < newBitmapIndexlist.size(); i++) {
			int index = newBitmapIndexlist.get(i);
			if (current == index) {
				// A current page that was already current keeps its full-scale bitmap. One that
				// was a neighbour holds a half-size bitmap, so that bitmap is recycled and the
				// index is left in the list to be decoded at full scale.
				int has = indexOfValue(existBitmapIndexlist, index);
				if (-1 != has) {
					if (view.pages.get(index).isCurrent) {
						Log.d("<<ABC>>", "reuse image");

						// -1 marks the slot as handled, so assignBitmaps skips the decode.
						newBitmapIndexlist.set(i, -1);
					} else {
						view.pages.get(index).pageImage.recycle();
						view.pages.get(index).pageImage = null;

						Log.d("<<ABC>>", "release image");
					}
					// has is an int, so this removes by position, which takes the page off the
					// list that is recycled below.
					existBitmapIndexlist.remove(has);
				}
			} else {
				int has = indexOfValue(existBitmapIndexlist, index);
				if (-1 != has) {
					if (view.pages.get(index).isCurrent) {
						// The former current page stays in the window as a neighbour, so its full
						// bitmap is replaced by a half-scale copy instead of a fresh decode.
						view.pages.get(index).pageImage = view
								.scaleHalf(view.pages.get(index).pageImage);

						Log.d("<<ABC>>", "release image and create image");
					} else {
						Log.d("<<ABC>>", "reuse image");
					}

					newBitmapIndexlist.set(i, -1);
					existBitmapIndexlist.remove(has);
				}
			}
		}

		// Whatever is left was loaded but lies outside the window, so its bitmap is recycled and
		// dropped.
		for (int i = 0; i < existBitmapIndexlist.size(); i++) {
			view.pages.get(existBitmapIndexlist.get(i)).pageImage.recycle();
			view.pages.get(existBitmapIndexlist.get(i)).pageImage = null;
		}
	}

	private void assignBitmaps(List<Integer> newBitmapIndexlist, int current) {
		for (int i = 0; i < newBitmapIndexlist.size(); i++) {
			int index = newBitmapIndexlist.get(i);
			if (-1 != index) {
				if (current == index) {
					view.pages.get(index).pageImage = view
							.decodeScaled(view.pages.get(index).pageLabel);
				} else {
					view.pages.get(index).pageImage = view
							.decodeHalfSize(view.pages.get(index).pageLabel);
				}
			}
		}

		for (int i = 0; i < view.pages.size(); i++) {
			if (i == current) {
				view.pages.get(i).isCurrent = true;
			} else {
				view.pages.get(i).isCurrent = false;
			}
		}
	}

	private static boolean alwaysTrue() {
		return true;
	}

	/**
	 * Redraws only when no ViewGroup ancestor is hidden; the view's own visibility is not checked.
	 */
	private void invalidateIfVisible() {
		ViewParent p = view.getParent();
		boolean flag = true;
		while (p != null) {
			if (p instanceof ViewGroup
					&& ((ViewGroup) p).getVisibility() != View.VISIBLE) {
				flag = false;
				break;
			}
			p = p.getParent();
		}

		if (flag) {
			view.invalidate();
		}
	}

	@Override
	public final void run() {
		int current = view.getCurrentPageIndex();
		// -1 means there is no current page, and then nothing is loaded or freed.
		if (-1 != current) {
			List<Integer> existBitmapIndexlist = new ArrayList<Integer>();
			for (int i = 0; i < view.pages.size(); i++) {
				if (view.pages.get(i).pageImage != null) {
					existBitmapIndexlist.add(i);
				}
			}

			List<Integer> newBitmapIndexlist = windowAround(current);

			updateBitmaps(existBitmapIndexlist, newBitmapIndexlist, current);

			assignBitmaps(newBitmapIndexlist, current);
			invalidateIfVisible();
		}
	}
}
