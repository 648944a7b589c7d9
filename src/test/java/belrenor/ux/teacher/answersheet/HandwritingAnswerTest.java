package belrenor.ux.teacher.answersheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import belrenor.classroom.teacher.R;
import belrenor.ui.ShadowDeviceCamera;

/**
 * A9: the teacher's handwriting answer: the handwriting question of the custom maker opens the
 * canvas, a camera photo fills it, a pen stroke is drawn, the eraser takes part of it away, and
 * Done saves the page as a PNG whose path becomes the answer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HandwritingAnswerTest {

    @Test
    public void a9_photoPenAndEraserSavedAsPng() throws Exception {
        AnswerSheetMakerHost host = QuizStart.open(QuizStart.ANN);
        QuizStart.openCustomMaker(host);
        QuizStart.click(host.getView(), R.id.frm_answersheet_custom_maker_view_btn_add_handwritting);
        // A tablet-sized layout pass of the quiz page, so the maker sizes the canvas from it.
        View page = host.getView();
        page.measure(View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1024, 700);
        ListView list = (ListView) host.getView().findViewById(R.id.frm_answersheet_custom_maker_view_list_answer_sheet);
        org.robolectric.Shadows.shadowOf(list).populateItems();
        // Row 1 is the handwriting question just added, the same position that
        // questionItems.get(1) reads below; the click opens its canvas in the match panel.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        QuizStart.idle();
        HostPanel panel = host.customMakerView.matchPanel;
        View canvas = panel.editor.canvas;
        assertTrue(canvas.isShown());

        // A photo from the camera fills the page.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        QuizStart.click(panel.getView(), R.id.as_btn_camera);
        // Robolectric never makes a surface, so the listener is called by hand with an 800x600
        // size; without it the preview never starts and the picture is not taken.
        panel.preview.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 800, 600);
        QuizStart.click(panel.getView(), R.id.answersheet_handwritting_btn_take_picture);
        assertTrue(canvas.isShown());

        QuizStart.click(panel.getView(), R.id.as_btn_pen);
        // The pen runs from x 10 to 150 on y 50 and the eraser from 100 to 150. So (40,50) has pen
        // only, and (130,50) is pen that has been erased.
        stroke(canvas, 10, 50, 150, 50);
        QuizStart.click(panel.getView(), R.id.as_btn_erase);
        stroke(canvas, 100, 50, 150, 50);
        QuizStart.click(panel.getView(), R.id.answersheet_handwritting_btn_done);

        HandWrittingAnswer answer = host.customMakerView.questionItems.get(1).getQuestion().getAnswer().asOtherAnswer();
        assertTrue(answer.getText(), answer.getText().endsWith(".png") && new File(answer.getText()).isFile());
        Bitmap png;
        try (java.io.InputStream in = new java.io.FileInputStream(answer.getText())) {
            png = BitmapFactory.decodeStream(in);
        }
        assertNotNull(png);
        assertEquals(Color.BLACK, png.getPixel(40, 50));
        // The eraser takes strokes away, not the photo under them.
        assertEquals(ShadowDeviceCamera.PICTURE_COLOR, png.getPixel(130, 50));
        // The page centre is under neither stroke, so it shows the photo as taken.
        assertEquals(ShadowDeviceCamera.PICTURE_COLOR, png.getPixel(png.getWidth() / 2, png.getHeight() / 2));
        assertNotNull(answer.getImage());
    }

    private static void stroke(View canvas, float x0, float y, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        // All events share one timestamp; only their order and position matter to the canvas.
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        // Moves come every 10 px up to and including x1: from 10 to 150 that is moves at 20, 30,
        // …, 150.
        for (float x = x0 + 10; x <= x1; x += 10) {
            canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y1, 0));
        }
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x1, y1, 0));
        // Drawing posted to the main looper runs before the next tool button is clicked.
        QuizStart.idle();
    }
}
