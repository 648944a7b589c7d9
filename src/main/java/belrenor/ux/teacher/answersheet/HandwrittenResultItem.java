/*
 * Builds one row of the grading answer sheet for a handwritten question, showing the student's
 * time text plus the student's and teacher's answer images. The constructor inflates the row
 * layout and wires click listeners that send the question number back to the owning panel. It then
 * fills the row through initViews, and createView later hands out that container. Images are
 * decoded lazily from the path each answer holds and cached back on the answer object, so repeated
 * refreshes reuse the bitmap.
 */
package belrenor.ux.teacher.answersheet;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

/**
 * 手写结果项
 * 属性：private ImageView studentImageView - 学生图像视图
 *      private ImageView teacherImageView - 老师图像视图
 *      private TextView teacherImageTip - 老师图像提示文本
 *      private TextView noAnswerText - 无答案文本
 * 方法：public HandwrittenResultItem(GradePaperPanel owner, Activity activity, AnswerSheetData sheetData) - 构造函数
 *      private inflateViews() - 加载视图
 *      protected final void initViews() - 刷新视图内容
 *      public final ViewGroup createView() - 返回视图
 */
public final class HandwrittenResultItem extends AnswerSheetItemBase {
    /**
     * Student's decoded answer image; when there is nothing to show it is made INVISIBLE rather
     * than GONE.
     */
    private ImageView studentImageView;
    /**
     * Tip beside the teacher image; every path through initViews hides it.
     */
    private TextView teacherImageTip;
    private ImageView teacherImageView;
    private TextView noAnswerText;

    /**
     * The layout, the view lookups and the listeners must be in place before initViews runs,
     * because initViews writes into these views.
     */
    public HandwrittenResultItem(GradePaperPanel owner, Activity activity, AnswerSheetData sheetData) {
        super(owner, activity, sheetData);
        this.container = (ViewGroup) this.inflater.inflate(R.layout.answersheet_handwritting_result_item, null);
        this.titleView = (TextView) this.container.findViewById(R.id.lineNo);
        this.subtitleView = (TextView) this.container.findViewById(R.id.textScore);
        this.noAnswerText = (TextView) this.container.findViewById(R.id.studentNoAnswer);
        this.studentImageView = (ImageView) this.container.findViewById(R.id.studentImgView);
        this.teacherImageView = (ImageView) this.container.findViewById(R.id.teacherImgView);
        this.teacherImageTip = (TextView) this.container.findViewById(R.id.teacherImgViewTip);
        // Clicks on the three child views go to their own listeners, and the container listener
        // gets clicks on the rest of the row.
        this.noAnswerText.setOnClickListener(new StudentNoAnswerClickListener(this));
        this.studentImageView.setOnClickListener(new StudentImageClickListener(this));
        this.teacherImageView.setOnClickListener(new TeacherImageClickListener(this));
        this.container.setOnClickListener(new ResultItemClickListener(this));
        initViews();
    }

    /**
     * Repeats the constructor's inflation and wiring, replacing the container and every view field
     * with new instances, but it does not call initViews.
     */
    private void inflateViews() {
        this.container = (ViewGroup) this.inflater.inflate(R.layout.answersheet_handwritting_result_item, null);
        this.titleView = (TextView) this.container.findViewById(R.id.lineNo);
        this.subtitleView = (TextView) this.container.findViewById(R.id.textScore);
        this.noAnswerText = (TextView) this.container.findViewById(R.id.studentNoAnswer);
        this.studentImageView = (ImageView) this.container.findViewById(R.id.studentImgView);
        this.teacherImageView = (ImageView) this.container.findViewById(R.id.teacherImgView);
        this.teacherImageTip = (TextView) this.container.findViewById(R.id.teacherImgViewTip);
        this.noAnswerText.setOnClickListener(new StudentNoAnswerClickListener(this));
        this.studentImageView.setOnClickListener(new StudentImageClickListener(this));
        this.teacherImageView.setOnClickListener(new TeacherImageClickListener(this));
        this.container.setOnClickListener(new ResultItemClickListener(this));
    }

    @Override
    protected final void initViews() {
        StudentAnswer answer = this.data.getPaper();
        if (answer != null) {
            // A duration of exactly -1 marks that no value was recorded and shows a placeholder
            // instead of a number.
            if (answer.getDuration() == -1.0f) {
                this.subtitleView.setText("---");
            } else {
                // Adding 0.5 and then casting rounds to the nearest whole number: 12.6 becomes
                // 13.1 and prints as 13, while 12.4 becomes 12.9 and prints as 12.
                this.subtitleView.setText(String.format(this.countFormat, new Object[]{Integer.valueOf((int) (answer.getDuration() + 0.5f))}));
            }
            // A null here means the answer is not handwritten, and the student views keep whatever
            // state they already had.
            HandWrittingAnswer sa = answer.getAnswer().asOtherAnswer();
            if (sa != null) {
                Bitmap bitmap = sa.getImage();
                if (bitmap == null && sa.isGradable()) {
                    BitmapFactory.Options option = new BitmapFactory.Options();
                    // Decodes at one eighth of the width and height, so a 2400x1600 scan becomes
                    // 300x200, one sixty-fourth of the pixels.
                    option.inSampleSize = 8;
                    bitmap = BitmapFactory.decodeFile(sa.getText(), option);
                    // The result is cached on the answer, and a failed decode stores null, so the
                    // next refresh tries the file again.
                    sa.setImage(bitmap);
                }
                if (bitmap != null) {
                    this.studentImageView.setImageBitmap(bitmap);
                    // The no-answer text is hidden only when there is
                    // an image.
                    this.studentImageView.setVisibility(View.VISIBLE);
                    this.noAnswerText.setVisibility(View.GONE);
                } else {
                    // INVISIBLE keeps the image's space, so row height does not jump.
                    this.studentImageView.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // With no student paper the row shows a count of 0 and hides the student image.
            this.subtitleView.setText(String.format(this.countFormat, new Object[]{Integer.valueOf(0)}));
            this.studentImageView.setVisibility(View.INVISIBLE);
        }
        // The teacher's reference answer is handled the same way as the student's, but it is read
        // from the question info instead of the paper.
        HandWrittingAnswer sa = this.data.getInfo().getAnswer().asOtherAnswer();
        if (sa != null) {
            Bitmap bitmap = sa.getImage();
            if (bitmap == null && sa.isGradable()) {
                BitmapFactory.Options option = new BitmapFactory.Options();
                option.inSampleSize = 8;
                bitmap = BitmapFactory.decodeFile(sa.getText(), option);
                sa.setImage(bitmap);
            }
            if (bitmap != null) {
                this.teacherImageView.setImageBitmap(bitmap);
                this.teacherImageView.setVisibility(View.VISIBLE);
                this.teacherImageTip.setVisibility(View.GONE);
                return;
            }
            // With no teacher image, the image view collapses with GONE, unlike the student image,
            // which keeps its space.
            this.teacherImageView.setVisibility(View.GONE);
            this.teacherImageTip.setVisibility(View.GONE);
            return;
        }
        this.teacherImageView.setVisibility(View.GONE);
        this.teacherImageTip.setVisibility(View.GONE);
    }

    @Override
    public final ViewGroup createView() {
        // Returns the container currently held; nothing is inflated here.
        return this.container;
    }
}
