/*
 * Runs on the thread of its Looper and waits for message 0, which MediaScanTask sends after it has
 * grouped every image. It then dismisses the progress dialog and builds the folder grid from
 * folderImages. Other message codes are ignored.
 */
package belrenor.ui;

import android.os.Handler;
import android.os.Message;

final class FolderHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // the media scan has finished
            case 0:
                mSelf.progressDialog.dismiss();
                // folderInfos is assigned inside the argument list, so the list
                // FolderClickListener indexes by position is the same list the grid shows.
                mSelf.folderAdapter = new DlgNativePictureBrowse.FolderAdapter(mSelf,
                        mSelf.context,
                        mSelf.folderInfos=mSelf.buildFolderInfos(mSelf.folderImages),
                        mSelf.folderGrid);
                mSelf.folderGrid.setAdapter(mSelf.folderAdapter);
                break;

            default:
                break;
        }
    }
    FolderHandler(DlgNativePictureBrowse self) {
        mSelf = self;
    }

    private DlgNativePictureBrowse mSelf;

}
