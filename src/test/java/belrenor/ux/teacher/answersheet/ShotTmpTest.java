package belrenor.ux.teacher.answersheet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import belrenor.classroom.teacher.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotTmpTest {
    static void shot(View v, String name) throws Exception {
        View root = v.getRootView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/coord/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    @Test
    public void shots() throws Exception {
        AnswerSheetMakerHost host = QuizStart.open(QuizStart.ANN, QuizStart.BOB);
        View root = host.getView();
        QuizStart.seconds(2);
        shot(root, "quiz_main");
        QuizStart.openCustomMaker(host);
        QuizStart.click(root, R.id.frm_answersheet_custom_maker_view_btn_add_choice);
        QuizStart.click(root, R.id.frm_answersheet_custom_maker_view_btn_add_choice);
        shot(root, "quiz_custom");
        QuizStart.click(root, R.id.frm_answersheet_host_btn_maker_back);
        QuizStart.idle();
        shot(root, "quiz_back");
        AnswerSheetTestingView t = QuizStart.startQuickQuiz(host);
        QuizStart.seconds(1);
        QuizStart.answerChoice(QuizStart.member(0), 1, 1);
        shot(root, "quiz_run");
    }
}
