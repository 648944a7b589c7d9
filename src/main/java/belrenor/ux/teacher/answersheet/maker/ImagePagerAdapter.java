/*
 * Supplies ViewPager pages for a list of image file paths, one NativeImageView per page. Views are
 * kept in pageViews by position and reused when a page comes back; a new view shows a preview from
 * the caller's path-keyed bitmapCache or a quarter-size decode, then loads at a scale-based size.
 * thumbCache, built here, is shared by every view it creates and keyed by position. After each
 * instantiateItem, pageViews is trimmed so far-off positions are dropped.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.util.LruCache;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;

public final class ImagePagerAdapter extends PagerAdapter {
	/**
	 * Serves both as the divisor for the thumbnail cache budget and as the page distance used when
	 * trimming pageViews.
	 */
	private static final int CACHE_RANGE = 8;

	/**
	 * Passed to each view, whose loader threads divide by it, so setScale needs a nonzero value
	 * before pages load.
	 */
	private int scale;

	private Context context;

	private List<String> paths;
	private HashMap<Integer, NativeImageView> pageViews;
	private final LruCache<String, Bitmap> bitmapCache;
	private final LruCache<String, Bitmap> thumbCache;

	@SuppressWarnings("deprecation")
	public ImagePagerAdapter(Context contexts, List<String> listpaths,
			LruCache<String, Bitmap> cache) {
		super();
		context = contexts;
		paths = listpaths;
		bitmapCache = cache;
		pageViews = new HashMap<Integer, NativeImageView>();
		// Memory in KB, matching BitmapLruCache's KB sizes; with a 256 MB heap, 262144 KB / 8
		// gives a 32768 KB thumbnail budget.
		final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		final int bitmapCacheSize = maxMemory / CACHE_RANGE;
		thumbCache = new BitmapLruCache(this, bitmapCacheSize);
	}

	@SuppressWarnings("unused")
	private void trimPageViews(int position) {
		if (position > CACHE_RANGE - 2) {
			if (pageViews.containsKey(0)) {
				pageViews.remove(0);
				Log.d("TIME", "remove: 0");
			}
			if (pageViews.containsKey(1)) {
				pageViews.remove(1);
				Log.d("TIME", "remove: 1");
			}
		}
		if (pageViews.size() > CACHE_RANGE) {
			if (pageViews.containsKey(position + CACHE_RANGE)) {
				pageViews.remove(position + CACHE_RANGE);
				Log.d("TIME", "remove: " + (position + CACHE_RANGE));
			} else if (pageViews.containsKey(position - CACHE_RANGE)) {
				pageViews.remove(position - CACHE_RANGE);
				Log.d("TIME", "remove: " + (position - CACHE_RANGE));
			}
		}
	}

	/**
	 * paths is the caller's list, so this empties it as well and getCount drops to 0.
	 */
	public void releaseAll() {
		pageViews.clear();
		paths.clear();
		bitmapCache.evictAll();
		thumbCache.evictAll();
	}

	public void setScale(int value) {
		scale = value;
	}

	public void clearViews() {
		pageViews.clear();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		NativeImageView v = (NativeImageView) object;
		// Frees the view's full-size bitmap; the view stays in pageViews and may be reused.
		v.recycleBitmap();
		((ViewPager) container).removeView(v);
		System.gc();
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return paths.size();// 返回显示的总页数，
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		long start = System.currentTimeMillis();

		NativeImageView v;
		// A reused view was taken out of the container by destroyItem; it reloads its image and
		// is added back.
		if (pageViews.containsKey(position)) {
			String path = paths.get(position);
			v = pageViews.get(position);
			v.setScale(scale);
			v.showImage(path, position);
			((ViewPager) container).addView(v);
			Log.d("TIME", "reload time: "
					+ (System.currentTimeMillis() - start) + " position:"
					+ position);
		} else {
			v = new NativeImageView(context, thumbCache);
			v.setScale(scale);
			String path = paths.get(position);
			// bitmapCache may return null, in which case showPage decodes its own preview.
			v.showPage(path, bitmapCache.get(path), position);
			pageViews.put(position, v);
			((ViewPager) container).addView(v);
			Log.d("TIME", "setData time: "
					+ (System.currentTimeMillis() - start) + " position:"
					+ position);
		}

		// Once position reaches 7, the views for pages 0 and 1 are dropped.
		if (position > CACHE_RANGE - 2) {
			if (pageViews.containsKey(0)) {
				pageViews.remove(0);
				Log.d("TIME", "remove: 0");
			}
			if (pageViews.containsKey(1)) {
				pageViews.remove(1);
				Log.d("TIME", "remove: 1");
			}
		}
		// Drops at most one view, first the one 8 ahead, else the one 8 behind; at position 10
		// holding pages 2..10 (9 views), page 2 is removed.
		if (pageViews.size() > CACHE_RANGE) {
			if (pageViews.containsKey(position + CACHE_RANGE)) {
				pageViews.remove(position + CACHE_RANGE);
				Log.d("TIME", "remove: " + (position + CACHE_RANGE));
			} else if (pageViews.containsKey(position - CACHE_RANGE)) {
				pageViews.remove(position - CACHE_RANGE);
				Log.d("TIME", "remove: " + (position - CACHE_RANGE));
			}
		}

		return v;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is its view.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
}
