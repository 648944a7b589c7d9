/*
 * Dialog that shows one student's answer image at a time and steps through every student's answer
 * to the same question. Call setSheet first, then showAnswer, then show. showAnswer finds the
 * statistic item for the question number, builds parallel name and MAC lists from its answers, and
 * picks the starting index by matching MAC. show hides the arrows at either end. NextClickListener
 * and PreviousClickListener share currentIndex, studentAnswers, studentNames, both buttons and
 * imageView through package access and move the index by one.
 */
package belrenor.ux.teacher.answersheet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.ui.StyleButton;

public final class HandwritingAnswerDialog extends AlertDialog
{
    private String title;
    private HandWrittingQuestion question;
    /**
     * Forward arrow, handled by NextClickListener.
     */
    StyleButton teacherButton;
    /**
     * Back arrow, handled by PreviousClickListener.
     */
    StyleButton studentButton;
    private AnswerSheetStatisticView sheet;
    /**
     * Null until showAnswer finds a matching statistic item; its indexes line up with
     * studentNames.
     */
    List<StudentAnswer> studentAnswers = null;
    List<String> studentNames = new ArrayList<String>();
    private List<byte[]> studentMacs = new ArrayList<byte[]>();
    /**
     * Index into studentAnswers of the answer on screen; stays -1 until showAnswer finds a MAC
     * match.
     */
    int currentIndex = -1;
    /**
     * Title pattern filled with the current student's id.
     */
    String titleFormat = new String();
    /**
     * Fired with no arguments by CloseClickListener when the close button is pressed.
     */
    public final EventDispatcher dispatcher = new EventDispatcher(new Class[0]);
    ImageView imageView;
    private LayoutInflater inflater;
    private Context context;
    private TextView noAnswerText;
    private StudentAnswer studentAnswer;
    private ViewGroup contentView;
    private SheetChangeListener listener;
    private HandWrittingAnswer answer;

    public HandwritingAnswerDialog(Context context, SheetChangeListener sheetChangeListener) {
      super(context, 3);
      this.context = context;
      this.inflater = LayoutInflater.from(this.context);
      this.contentView = (ViewGroup)this.inflater.inflate(R.layout.dlg_answer_handwritting_answer, null);
      setTitle(R.string.frm_answersheet_edit_handwritting_answer);
      setView(this.contentView);
      setButton(-2, this.context.getString(R.string.btn_close), new CloseClickListener(this));
      this.teacherButton = ((StyleButton)this.contentView.findViewById(R.id.btnTeacherAnswer));
      this.studentButton = ((StyleButton)this.contentView.findViewById(R.id.btnStudentAnswer));
      this.imageView = ((ImageView)this.contentView.findViewById(R.id.dlg_answer_handwritting_imgView));
      this.noAnswerText = ((TextView)this.contentView.findViewById(R.id.studentNoAnswer));
      // The no-answer text starts hidden.
      this.noAnswerText.setVisibility(View.GONE);
      // teacherButton steps forward and studentButton steps back.
      this.teacherButton.setOnClickListener(new NextClickListener(this));
      this.studentButton.setOnClickListener(new PreviousClickListener(this));
      this.titleFormat = this.context.getResources().getString(R.string.frm_answersheet_who_answer);
    }

    private void bindViews()
    {
      setButton(-2, this.context.getString(R.string.btn_close), new CloseClickListener(this));
      this.teacherButton = ((StyleButton)this.contentView.findViewById(R.id.btnTeacherAnswer));
      this.studentButton = ((StyleButton)this.contentView.findViewById(R.id.btnStudentAnswer));
      this.imageView = ((ImageView)this.contentView.findViewById(R.id.dlg_answer_handwritting_imgView));
      this.noAnswerText = ((TextView)this.contentView.findViewById(R.id.studentNoAnswer));
      this.noAnswerText.setVisibility(View.GONE);
      this.teacherButton.setOnClickListener(new NextClickListener(this));
      this.studentButton.setOnClickListener(new PreviousClickListener(this));
    }

    private void rebindViews()
    {
      setButton(-2, this.context.getString(R.string.btn_close), new CloseClickListener(this));
      this.teacherButton = ((StyleButton)this.contentView.findViewById(R.id.btnTeacherAnswer));
      this.studentButton = ((StyleButton)this.contentView.findViewById(R.id.btnStudentAnswer));
      this.imageView = ((ImageView)this.contentView.findViewById(R.id.dlg_answer_handwritting_imgView));
      this.noAnswerText = ((TextView)this.contentView.findViewById(R.id.studentNoAnswer));
      this.noAnswerText.setVisibility(View.GONE);
      this.teacherButton.setOnClickListener(new NextClickListener(this));
      this.studentButton.setOnClickListener(new PreviousClickListener(this));
    }

    private static void prepare()
    {
    }

    private static void finish()
    {
    }

    private HandWrittingQuestion getQuestion()
    {
      return this.question;
    }

    public final void showAnswer(HandWrittingQuestion handwrittingQuestion, StudentAnswer studentAnswer) {
      this.question = handwrittingQuestion;
      this.studentAnswer = studentAnswer;
      // Cleared first so that, when no MAC matches, the previous student's image is not left
      // showing.
      imageView.setImageBitmap(null);
      this.studentNames.clear();
      studentMacs.clear();
      int i ;
      // Needs setSheet to have run; if no item has this question number, studentAnswers keeps its
      // previous value.
      for (i = 0; i < this.sheet.statisticItems.size(); ++i) {
        if (this.question.getNumber() == this.sheet.statisticItems.get(i).getSheet().getNumber()) {
          this.studentAnswers = this.sheet.statisticItems.get(i).getAnswers();
          break;
        }
      }
      for (i = 0; i < this.studentAnswers.size(); ++i) {
        // Names and MACs are added in studentAnswers order, so one index addresses all three
        // lists.
        this.studentNames.add(this.studentAnswers.get(i).getStudentId());

        this.studentMacs.add(this.studentAnswers.get(i).getMacAddress());
      }

      // show the answer of the student whose MAC address matches
      for (i = 0; i < this.studentMacs.size(); ++i) {
        if (!Arrays.equals(this.studentAnswer.getMacAddress(), this.studentMacs.get(i)))
          continue;
        this.currentIndex = i;
        // The answer's text is used as an image file path; BitmapFactory.decodeFile returns null
        // when it cannot decode it, which leaves the view blank.
        Bitmap localBitmap = BitmapFactory.decodeFile(this.studentAnswers.get(i).getAnswer().asOtherAnswer().getText());
        this.imageView.setImageBitmap(localBitmap);
        setTitle(String.format(this.titleFormat, new Object[] { this.studentNames.get(i) }));
        break;
      }
    }

    public final void setSheet(AnswerSheetStatisticView answerSheetStatisticView)
    {
      this.sheet = answerSheetStatisticView;
    }

    /**
     * Call after showAnswer. It reads studentAnswers and currentIndex to hide arrows that would
     * step past either end.
     */
    @Override
    public final void show()
    {
      this.studentButton.setVisibility(View.VISIBLE);
      this.teacherButton.setVisibility(View.VISIBLE);
      DisplayMetrics displayMetrics = new DisplayMetrics();
      // The context must be an Activity; any other kind throws ClassCastException here.
      Activity localActivity = (Activity)this.context;
      localActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
      // Minimum size is set to the display's pixel size so the dialog fills the screen.
      this.contentView.setMinimumWidth(displayMetrics.widthPixels);
      this.contentView.setMinimumHeight(displayMetrics.heightPixels);
      // Example: with 3 answers and currentIndex 2, only the back arrow stays visible; with a
      // single answer, neither arrow shows.
      if (this.studentAnswers.size() <= 1) {
        this.studentButton.setVisibility(View.INVISIBLE);
        this.teacherButton.setVisibility(View.INVISIBLE);
      } else {
        if (this.currentIndex == this.studentAnswers.size() - 1) {
          this.teacherButton.setVisibility(View.INVISIBLE);
        }
        if (this.currentIndex == 0) {
          this.studentButton.setVisibility(View.INVISIBLE);
        }
      }
      super.show();
    }
}
