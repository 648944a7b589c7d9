/*
 * File browser rooted at the storage mount directory when external storage is available, or at the
 * local storage path otherwise, labelled to match. It lists the root on construction, and its
 * select-all marks only file rows.
 */
package belrenor.cloud.ux.disk;

import android.content.Context;
import android.os.Environment;
import android.util.AttributeSet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import belrenor.app.Logger;
import belrenor.classroom.teacher.R;
import belrenor.cloud.util.FileUtils;
import belrenor.cloud.http.entity.FileInfo;
import belrenor.cloud.ux.common.ViewHolder;

public class FileBrowserAll extends FileBrowser<FileInfo> {
    public FileBrowserAll(Context context, AttributeSet attrs) {
        super(context, attrs);

        Logger.debug("wzw Environment.getExternalStorageDirectory():" + Environment.getExternalStorageDirectory());
        // 如果外置存储器可用
        if (FileUtils.isExternalStorageAvailable()) {
            // The root keeps a trailing separator, and the label string matches the chosen root.
            this.setRootPath("/storage" + File.separator,
                    this.getResources().getString(R.string.all));
        } else {
            // 通过访问内存
            this.setRootPath(FileUtils.localStoragePath + File.separator,
                    this.getResources().getString(R.string.local_storage));
        }

        // A null path lists the root just set.
        this.openPath(null);
    }

    @Override
    public final void bindItem(ViewHolder holdView, int position) {
        holdView.imageViews[1].setOnClickListener(new ImageClickListener(this, position, holdView));
    }

    @Override
    protected final void selectAll() {
        // Collects only non-directory positions. For example, rows [dir, file, file] give [1, 2],
        // and that list replaces the adapter's selection.
        List<Integer> list = new ArrayList();
        for (int i = 0; i < this.adapter.getCount(); i++) {
            if (!((FileInfo) this.adapter.getItem(i)).IsDirectory) {
                list.add(i);
            }
        }
        this.adapter.setSelectedList(list);
    }
}
