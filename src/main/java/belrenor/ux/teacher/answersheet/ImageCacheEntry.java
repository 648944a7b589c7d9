/*
 * Holds a text string with a bitmap; the constructor is private, so only this class creates
 * instances.
 */
package belrenor.ux.teacher.answersheet;

import android.graphics.Bitmap;

final class ImageCacheEntry {
    private AnswerStatisticAdapter owner;
    private String text;
    private Bitmap bitmap;

    private ImageCacheEntry(AnswerStatisticAdapter owner) {
        this.owner = owner;
    }
}
