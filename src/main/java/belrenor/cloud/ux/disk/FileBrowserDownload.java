/*
 * Binds a checkbox listener to each row. Its select-all picks only non-directory positions, so
 * folders in the download directory are never selected by it.
 */
package belrenor.cloud.ux.disk;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.http.entity.FileInfo;
import belrenor.cloud.ux.common.ViewHolder;

/**
 * Browser rooted at CloudHttpClient.downloadPath plus a trailing separator, labelled my_download, and
 * listed on construction.
 */
public class FileBrowserDownload extends FileBrowser<FileInfo> {
    public FileBrowserDownload(Context context, AttributeSet attrs) {
        super(context, attrs);

        Log.v("ccc", "FileBrowserDownload :" + CloudHttpClient.downloadPath + File.separator);
        // The label comes from resources, so it follows the device language.
        this.setRootPath(CloudHttpClient.downloadPath + File.separator,
                this.getResources().getString(R.string.my_download));
        // Lists the download root right away.
        this.openPath(null);
    }

    @Override
    public final void bindItem(ViewHolder holdView, int position) {
        holdView.imageViews[1].setOnClickListener(new ImageClickListener(this, position, holdView));
    }

    @Override
    protected final void selectAll() {
        // Example: rows [file, dir, file] give selected positions [0, 2].
        List<Integer> list = new ArrayList();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (!this.adapter.getItem(i).IsDirectory) {
                list.add(i);
            }
        }
        adapter.setSelectedList(list);
    }
}
