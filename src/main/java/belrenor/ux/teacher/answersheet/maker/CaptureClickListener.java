package belrenor.ux.teacher.answersheet.maker;

import android.graphics.Bitmap;
import android.view.View;

import java.io.IOException;

import belrenor.ux.minibar.FileNameUtil;
import belrenor.ux.teacher.answersheet.AnswerSheetUtils;


final class CaptureClickListener implements View.OnClickListener {

    private AnswerSheetCanvasPanel owner;

    CaptureClickListener(AnswerSheetCanvasPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Both calls run before the modified check below.
        owner.answerCanvas.redrawComposite();
        owner.answerCanvas.finishDrawing();
        if (owner.answerCanvas.modified) {
            // The thumbnail is always 160x120, whatever the canvas aspect ratio.
            Bitmap thumbnail = Bitmap.createScaledBitmap(owner.answerCanvas.getCompositeBitmap(), 160, 120, true);
            owner.sheetItem.setImage(thumbnail);

            // A new name for each save, like the Done button's, so no other answer's file is
            // overwritten.
            owner.savePath = AnswerSheetUtils.handwritingDir + "/" + FileNameUtil.uniqueFileName("png");
            try {
                if (false) {
                    throw new IOException();
                }

                AnswerSheetUtils.saveBitmap(owner.answerCanvas.getCompositeBitmap(), owner.savePath);

                // The path is set only once the file is written; a failed write leaves the canvas
                // modified, so Done saves it again.
                owner.sheetItem.setText(owner.savePath);
                // Clearing the flag keeps an unchanged canvas from being saved again on the next
                // click.
                owner.answerCanvas.modified = false;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // finishCapture runs whether or not the canvas was modified.
        owner.switchToCamera();
    }
}
