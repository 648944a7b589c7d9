package belrenor.ux.teacher.answersheet;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import belrenor.network.ShadowTAnswerSheetJNIBinder;
import belrenor.network.ShadowTeacherJNIBinder;

import belrenor.classroom.teacher.R;
import belrenor.teacher.form.ClassroomStart;
import belrenor.teacher.form.MainActivity;
import belrenor.teacher.form.MenuFunction;

/** The quiz function as the teacher opens it: classroom up, then Quiz in the function menu. */
final class QuizStart {
    /**
     * Roster entries are a name, a network address and a hardware address, separated by commas.
     */
    static final String ANN = "Ann,192.168.0.11,00:11:22:33:44:01";
    static final String BOB = "Bob,192.168.0.12,00:11:22:33:44:02";

    private QuizStart() {
    }

    static AnswerSheetMakerHost open(String... roster) throws Exception {
        MainActivity activity = ClassroomStart.launch(roster);
        ClassroomStart.login(activity, "teacher", "secret");
        ClassroomStart.wifiUp(activity);
        return (AnswerSheetMakerHost) ClassroomStart.openFunction(activity, MenuFunction.Quiz);
    }

    /** Create, without paper: the custom maker on a new sheet. */
    static void openCustomMaker(AnswerSheetMakerHost host) {
        click(host.getView(), R.id.frm_answersheet_host_btn_create);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnCreateWithoutPaper));
    }

    static void click(View root, int id) {
        click(root.findViewById(id));
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static void longClickRow(ListView list, int position) {
        shadowOf(list).populateItems();
        View row = list.getAdapter().getView(position, null, list);
        // The listener is called directly on a row built fresh by the adapter, so the row need not
        // be laid out on screen.
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, 0);
        idle();
    }

    /** The quick maker's default sheet (ten one-choice questions, ten minutes) goes to the students. */
    static AnswerSheetTestingView startQuickQuiz(AnswerSheetMakerHost host) {
        click(host.getView(), R.id.frm_answersheet_host_btn_quick);
        click(host.getView(), R.id.frm_answersheet_host_btn_quick_start);
        return host.testingView;
    }

    /** The member id of the i-th roster student. */
    static int member(int i) {
        // Ids come from the shadow binder in roster order, so member(0) is the first roster entry.
        return ShadowTeacherJNIBinder.memberIds()[i];
    }

    /** A student answers a one-choice question with the choices given (0 = A). */
    static void answerChoice(int member, int question, int... choices) {
        // Each choice is one little-endian int: two choices give 8 bytes.
        ByteBuffer data = le(choices.length * 4);
        for (int c : choices) {
            data.putInt(c);
        }
        answer(member, question, data.array());
    }

    /** A student's answer: the question's block (its number, then the answer data). */
    static void answer(int member, int question, byte[] data) {
        // The block is a page tag and length (8), an id field with tag, length 4 and the question
        // (12), and a data tag and length (8) followed by the data. With 4 bytes of data that is
        // 32 bytes.
        ByteBuffer block = le(8 + 12 + 8 + data.length);
        // The page length counts everything after its own 8-byte header.
        block.putInt(24 /* the codec's page tag */).putInt(12 + 8 + data.length);
        block.putInt(AnswerSheetCodec2.TAG_ID).putInt(4).putInt(question);
        block.putInt(25 /* its data tag */).putInt(data.length).put(data);
        // The student is first reported working on the question. The answer frame is then the
        // member, the block length and the block.
        ShadowTAnswerSheetJNIBinder.studentWorking(le(8).putInt(member).putInt(question).array());
        ShadowTAnswerSheetJNIBinder.studentAnswerUpdate(le(8 + block.capacity()).putInt(member).putInt(block.capacity()).put(block.array()).array());
        idle();
    }

    /** A student hands the sheet in. */
    static void handIn(int member) {
        // Twelve bytes: the member id and then two ints, in the frame the shadow binder takes for
        // a state change.
        ShadowTAnswerSheetJNIBinder.studentStateChanged(le(12).putInt(member).putInt(0).putInt(4).array());
        idle();
    }

    /** The list is laid out on screen with rows in it. */
    static void assertShowsRows(AbsListView list) {
        idle();
        // A zero height means the list was never laid out, even if its adapter has items.
        assertTrue("height " + list.getHeight(), list.getHeight() > 0);
        assertTrue("no rows laid out", list.getChildCount() > 0);
    }

    static ByteBuffer le(int size) {
        // ByteBuffer is big-endian by default; every frame the binders take is little-endian.
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    static void seconds(int n) {
        // The looper clock moves on by n seconds, so countdown and timed tasks due in that span
        // run.
        ShadowLooper.idleMainLooper(n, java.util.concurrent.TimeUnit.SECONDS);
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void idle() {
        // Only tasks queued on the main looper run here; work on other threads needs polling.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
