/*
 * Background job that lists the files of one directory without recursing into subfolders. It opens
 * each file as an answer sheet and keeps those that pass the picker's zoom filter, then adds the
 * sheet at the temp path the same way. It sorts the items with the picker's comparator and posts
 * the list to the picker's handler, which updates the grid on its own thread.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import belrenor.ux.teacher.answersheet.AnswerSheet;
import belrenor.ux.teacher.answersheet.AnswerSheetStore;
import belrenor.ux.teacher.answersheet.AnswerSheetUtils;

final class SheetScanTask implements Runnable {
    private String path;
    private ThumbnailDialog picker;

    SheetScanTask(ThumbnailDialog picker, String path) {
        this.picker = picker;
        this.path = path;
    }

    @Override
    public final void run() {
        ArrayList<SheetItem> thumbList = new ArrayList<SheetItem>();
        String dir = path;
        File file = new File(dir);
        // A missing directory, or one whose listing returns null, skips straight to the temp
        // sheet; the result can then be an empty list.
        if (file.exists() == true) {// 存在
            String fList[] = file.list();
            if (fList != null) {
                for (int i = 0; i < fList.length; i++) {
                    String f1 = dir + "/" + fList[i];

                    // 是文件
                    File childFile = new File(f1);
                    if (childFile.isFile()) {// 文件
                        AnswerSheet sheet = new AnswerSheet();
                        SheetItem g = new SheetItem(picker);

                        // zoom 200 skips sheets without papers, zoom 300 skips sheets with papers
                        if (AnswerSheetStore.openSheetQuietly(sheet, f1) == true &&
                                !(picker.zoom == 200 && sheet.getPaperCount() == 0) && !(picker.zoom == 300 && sheet.getPaperCount() > 0)) {
                            g.path = f1;
                            g.label = sheet.getSheetName();

                            if (sheet.getPaperCount() > 0) {
                                // The same cell size formula as SheetGridAdapter, so the decoded
                                // thumbnail matches the grid cell.
                                int width = (int) (picker.thumbWidth * picker.density) + picker.padding.left + picker.padding.right + (int) (6 * picker.density);
                                int height = (int) (picker.thumbHeight * picker.density) + picker.padding.top + picker.padding.bottom;
                                g.thumbnail = picker.decodeSampled(sheet.getPapers().get(0), width, height);

                            } else {
                                // Sheets without papers all share the picker's placeholder bitmap.
                                g.thumbnail = picker.placeholderBitmap;
                            }

                            // File.lastModified returns 0 when the time cannot be read, and such
                            // items sort to the front.
                            g.lastModified = childFile.lastModified();
                            thumbList.add(g);

                        }
                    }
                }
            }
        }
        // the sheet at the temp path goes first
        AnswerSheet sheet = new AnswerSheet();
        SheetItem g = new SheetItem(picker);

        if (AnswerSheetStore.openSheetQuietly(sheet, AnswerSheetUtils.tempSheetPath) == true &&
                !(picker.zoom == 200 && sheet.getPaperCount() == 0) && !(picker.zoom == 300 && sheet.getPaperCount() > 0)) {
            g.path = AnswerSheetUtils.tempSheetPath;
            g.label = sheet.getSheetName();
            int width = (int) (picker.thumbWidth * picker.density) + picker.padding.left + picker.padding.right + (int) (6 * picker.density);
            int height = (int) (picker.thumbHeight * picker.density) + picker.padding.top + picker.padding.bottom;
            g.thumbnail = sheet.getPaperCount() > 0 ? picker.decodeSampled(sheet.getPapers().get(0), width, height) : picker.placeholderBitmap;
            g.lastModified = new File(g.path).lastModified();
            // The temp sheet goes in at index 0, but the sort below still places it by its
            // modification time, like any other item.
            thumbList.add(0, g);
        }
        // Default 按照日期排序
        Collections.sort(thumbList, picker.thumbComparator);

        // The message's what code is left at 0, which SheetListHandler does not check; only obj is
        // read.
        Message m = new Message();
        m.obj = thumbList;
        picker.handler.sendMessage(m);

    }
}
