/*
 * Click handler that moves the file browser up one level by navigating to the parent of its
 * current path.
 */
package belrenor.ux.whiteboard;

import android.view.View;

import java.io.File;

/** 上一级目录点击事件 */
final class ParentDirClickListener implements View.OnClickListener {
    private DlgFileBrowse browser;

    ParentDirClickListener(DlgFileBrowse browser) {
        this.browser = browser;
    }

    @Override
    public final void onClick(View v) {
        String parentPath = new File(this.browser.currentPath).getParent();
        // File.getParent returns null for a path with no parent, such as the root "/", so a click
        // there is ignored.
        if (parentPath != null) {
            this.browser.navigateTo(parentPath);
        }
    }
}
