/*
 * Listens to the preview pager and acts only on page selection. It keeps currentPosition equal to
 * the shown page, so checkbox changes apply to that page, and asks the browser to update.
 */
package belrenor.ui;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    PageChangeListener(DlgNativePictureBrowse self) {
        mSelf = self;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mSelf.currentPosition = position;
        mSelf.onPreviewPageSelected(position);
    }

    private DlgNativePictureBrowse mSelf;

}
