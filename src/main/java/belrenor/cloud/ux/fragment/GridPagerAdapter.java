package belrenor.cloud.ux.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * The pages of a black or white list browser: its page views, one grid each.
 */
final class GridPagerAdapter extends PagerAdapter {
    private BWListBrowser browser;

    GridPagerAdapter(BWListBrowser browser) {
        this.browser = browser;
    }

    @Override
    public final int getCount() {
        // The pages are the prebuilt views themselves, one per entry of pageViews.
        return browser.pageViews.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity is the match.
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View page = browser.pageViews.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached; pageViews keeps it for when the page comes back.
        container.removeView((View) object);
    }
}
