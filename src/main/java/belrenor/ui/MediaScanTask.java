/*
 * Scans the device's external image store and groups image paths by the name of their parent
 * directory into folderImages. The query asks for four MIME type values, bound to the
 * placeholders, with rows ordered by modification date. Rows whose file no longer exists are
 * skipped. The first path seen for a directory name creates that name's list, and later paths are
 * appended to it. Only after all rows are read and the cursor is closed does it send message 0,
 * which FolderHandler uses to build the folder grid.
 */
package belrenor.ui;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class MediaScanTask implements Runnable {
    MediaScanTask(DlgNativePictureBrowse self) {
        mSelf = self;
    }

    @Override
    public void run() {
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mCr = mSelf.context.getContentResolver();
        // Each ? is bound in order to one of the four strings, and the equality tests are joined
        // with or.
        Cursor mCursor = mCr.query(mImageUri, null, MediaStore.Images.Media.MIME_TYPE
                + "=? or "
                + MediaStore.Images.Media.MIME_TYPE
                + "=? or "
                + MediaStore.Images.Media.MIME_TYPE
                + "=? or "
                + MediaStore.Images.Media.MIME_TYPE
                + "=?",
                new String[] {"image/jpeg", "image/png", "image/bmp","image/*"},
                MediaStore.Images.Media.DATE_MODIFIED);

        mCursor.moveToFirst();
        while (!mCursor.isAfterLast() ) {
            String mItem = mCursor.getString(mCursor
                    .getColumnIndex(MediaStore.Images.Media.DATA));     
            // The store can list paths whose file has been deleted; those rows are skipped.
            if(new File(mItem).exists()){
                // For example, /sdcard/DCIM/Camera/a.jpg is filed under "Camera". The key is only
                // the directory's own name, so directories with the same name share one list.
                String mFolderName=new File(mItem).getParentFile().getName();
                if (!mSelf.folderImages.containsKey(mFolderName)) {
                    List<String> mList = new ArrayList<String>();
                    mList.add(mItem);
                    mSelf.folderImages.put(mFolderName, mList);
                } 
                else {
                    mSelf.folderImages.get(mFolderName).add(mItem);
                }
            }

            mCursor.moveToNext();
        }
        mCursor.close();

        // The message is sent last, so the handler reads folderImages only after every row has
        // been grouped.
        mSelf.handler.sendEmptyMessage(0);
    }


    private DlgNativePictureBrowse mSelf;

}
