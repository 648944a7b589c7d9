package belrenor.ux.screenpen;

import static belrenor.ux.screenpen.ScreenPenAnnotateTest.drag;
import static belrenor.ux.screenpen.ScreenPenAnnotateTest.firstOf;
import static belrenor.ux.screenpen.ScreenPenAnnotateTest.launch;
import static belrenor.ux.screenpen.ScreenPenAnnotateTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import belrenor.classroom.teacher.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** P2 save the annotated screen as an image: the capture button writes the board to the pictures folder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowPenSurface.class)
public class ScreenPenSaveTest {
    @Test
    public void p2_saveAnnotatedScreen() throws Exception {
        ScreenPenBoard board = firstOf(launch().get().findViewById(R.id.sb_frmcanvas), ScreenPenBoard.class);
        // Clearing first puts the screenshot under the drawing, so untouched pixels in the saved
        // image equal SHOT.
        pick(R.id.tb_btn_clear);
        pick(R.id.tb_btn_rectangle);
        drag(board, 40, 40, 140, 120);

        pick(R.id.tb_btn_capture);

        // Exactly one file is expected, so the pictures folder must hold nothing else when the
        // test starts.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertNotNull(saved);
        assertEquals(1, saved.length);
        // The toast shows the saved file's full path.
        assertEquals(saved[0].getPath(), ShadowToast.getTextOfLatestToast());
        byte[] png = Files.readAllBytes(saved[0].toPath());
        Bitmap image = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The image keeps the board bitmap's width, so board coordinates can be used on it
        // directly.
        assertEquals(board.getCurrentBitmap().getWidth(), image.getWidth());
        // (40, 80) is on the rectangle's left edge; (90, 80) is inside the frame and keeps the
        // screenshot colour.
        assertEquals(0xffff0000, image.getPixel(40, 80));
        assertEquals(ScreenPenAnnotateTest.SHOT, image.getPixel(90, 80));
        assertTrue(saved[0].getName().endsWith(".png"));
    }
}
