/*
 * Downloads a folder. collectFiles fills pendingFiles recursively, and download sums t() over the
 * entries for which o() holds. It then splits the entries into directories and files under the
 * local root downloadDstPath + fileName and creates the directories shallowest first. Each file is
 * downloaded with its own ProgressAggregator, so progress spans the whole folder. Collection must
 * run first, because the later steps only read pendingFiles.
 */
package belrenor.ui;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import jcifs.e.bj;
import jcifs.e.bk;
import belrenor.cloud.ux.disk.ProgressListener;

public final class SmbFolderTransfer extends SmbTransferItem {
    private final ArrayList<bk> pendingFiles = new ArrayList<>();

    SmbFolderTransfer(String name) {
        super(name);
    }

    private static int countChar(String s, char c) {
        int count = 0;

        for (int i = 0; i < s.length(); ++i) {
            if (s.charAt(i) == c)
                count++;
        }

        return count;
    }

    // 递归收集目录下的文件,空目录也加入列表
    private void collectFiles(String path) throws MalformedURLException, bj {
        bk r = new bk(path);
        bk[] list = r.r();

        if (pendingFiles == null) return;

        // The folder adds itself here, which is how a non-empty subfolder gets into the list once
        // the loop below recurses into it.
        if (r.n())
            pendingFiles.add(r);

        if (list == null) return;

        for (bk aList : list) {
            if (aList.n()) {
                if (aList.r().length != 0)
                    collectFiles(aList.g());
                else pendingFiles.add(aList);
            } else pendingFiles.add(aList);
        }
    }

    /**
     * Canonical paths resolve ".." and links first; the appended separator keeps /a/bc from
     * counting as inside /a/b.
     */
    private static boolean isInsideFolder(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (targetPath.equals(basePath))
            return true;
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.startsWith(prefix);
    }

    private long getTotalFileSize() throws bj {
        long size = 0;
        for (bk i : pendingFiles) {
            if (i.o()) {
                size += i.t();
            }
        }
        return size;
    }

    @Override
    public final void download(ProgressListener l, String localRootPath, String cloudSmbPath) throws IOException {
        collectFiles(path);

        long totalLength= 0;
        for (bk i : pendingFiles) {
            if (i.o()) {
                totalLength += i.t();
            }
        }

        ArrayList<SmbTransferItem> files = new ArrayList<>();
        ArrayList<SmbTransferItem> dirs = new ArrayList<>();
        for (bk i : pendingFiles) {
            SmbTransferItem item = new SmbTransferItem(i.e());
            // This keeps the part after the folder's own path: a path of "/d/" and a g() of
            // "/d/x/y" give "x/y".
            item.path = i.g().substring(path.length());
            // Entries whose relative part leads outside the local folder, for example through
            // "..", are skipped.
            if (!isInsideFolder(new File(downloadDstPath + fileName), new File(downloadDstPath + fileName + item.path))) {
                continue;
            }
            if (i.n()) {
                dirs.add(item);
            } else {
                item.downloadDstPath = new File(downloadDstPath + fileName + item.path).getParent() + File.separator;
                // Files get the full path back for their own download, while dirs keep the
                // relative one that mkdir uses.
                item.path = path + item.path;
                item.size = i.t();
                files.add(item);
            }
        }

        final Comparator<Object> cmp = new PathDepthComparator(this);
        // Fewer '/' characters come first, so a parent exists before its child; File.mkdir creates
        // one level only.
        Collections.sort(dirs, cmp);

        for (int i = 0; i < dirs.size(); ++i) {
            new File(downloadDstPath + fileName + dirs.get(i).path).mkdir();
        }

        for (int i = 0; i < files.size(); ++i) {
            SmbTransferItem item = files.get(i);
            ProgressListener callback = new ProgressAggregator(this, i, files, item, totalLength, l);
            item.download(callback, localRootPath, cloudSmbPath);
        }

        // This is reported after the loop, so 100 arrives even when no file was downloaded.
        progress = 100;
        l.onProgress(100);
    }


}
