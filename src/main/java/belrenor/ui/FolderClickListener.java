/*
 * Handles a tap on a folder by switching the browser to that folder's images. It loads the
 * folder's list into currentImages and then builds a new grid adapter and a new pager adapter over
 * that same list. It also posts a task that forwards touches on touchArea to touchTarget.
 */
package belrenor.ui;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.AdapterView;

import belrenor.ux.teacher.answersheet.maker.ImagePagerAdapter;

final class FolderClickListener implements AdapterView.OnItemClickListener {
    FolderClickListener(DlgNativePictureBrowse self) {
        mSelf = self;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The usable height is the content height minus the top bar; for example, 1920 - 120 gives
        // 1800, which is later passed to setScale.
        int mViewPoint = mSelf.topBar.getHeight();
        int mNavHeight = mSelf.contentView.getHeight()-mViewPoint;
        mSelf.currentImages = mSelf.folderImages.get(mSelf.folderInfos.get(position).getPath());
        mSelf.showImages();

        // The task runs later, from the view's message queue, so the hit rect is read after this
        // handler has finished its view changes.
        mSelf.touchArea.post(new Runnable() {
            @Override
            public void run() {
                Rect r1 = new Rect();
                mSelf.touchArea.getHitRect(r1);
                TouchDelegate t = new TouchDelegate(r1, mSelf.touchTarget) ;
                mSelf.touchArea.setTouchDelegate( t );
            }

        });
        mSelf.imageAdapter = new DlgNativePictureBrowse.ImageShowAdapter(mSelf, mSelf.context, mSelf.currentImages, mSelf.imageGrid);
        mSelf.imageGrid.setAdapter(mSelf.imageAdapter);
        mSelf.imageCountText.setText(""+mSelf.currentImages.size());
        // The pager gets the loader's bitmapCache, so bitmaps already decoded for the grid can be
        // reused by the pager.
        mSelf.pagerAdapter = new ImagePagerAdapter(mSelf.context, mSelf.currentImages, mSelf.loaderProvider.bitmapCache);
        mSelf.setImageMode(true);
        mSelf.pagerAdapter.setScale(mNavHeight);
        mSelf.viewPager.setAdapter(mSelf.pagerAdapter);
    }

    final DlgNativePictureBrowse mSelf;

}
