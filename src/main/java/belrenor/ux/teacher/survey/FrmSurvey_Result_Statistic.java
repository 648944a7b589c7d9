/*
 * Custom view that draws the survey result as a bar chart over a background drawable. draw lets
 * the base view paint the background. drawStatistic then lays out the plot from the current size
 * and padding and draws bars from the QuestionAnswerState passed to setStatistic. A true/false
 * result gets two wide bars labelled with the true and false strings. A multiple-choice result
 * gets one bar per choice, centred across eight columns and labelled with letters from
 * SurveyModule.choiceItems. Each bar shows its value with a percent sign above it, and the correct
 * answer gets an icon in its bottom strip.
 */
package belrenor.ux.teacher.survey;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import belrenor.classroom.teacher.R;

public class FrmSurvey_Result_Statistic extends View
{

    /**
     * Fills the eight per-choice colour and drawable slots, where index i serves choice i, plus
     * the bottom-bar colour, the true/false labels and the background. Every constructor calls it
     * only after storing context, which it reads.
     */
    private void initResources()
    {
        choiceColors[0] = context.getResources().getColor(R.color.statisticChoiceA);
        choiceColors[1] = context.getResources().getColor(R.color.statisticChoiceB);
        choiceColors[2] = context.getResources().getColor(R.color.statisticChoiceC);
        choiceColors[3] = context.getResources().getColor(R.color.statisticChoiceD);
        choiceColors[4] = context.getResources().getColor(R.color.statisticChoiceE);
        choiceColors[5] = context.getResources().getColor(R.color.statisticChoiceF);
        choiceColors[6] = context.getResources().getColor(R.color.statisticChoiceG);
        choiceColors[7] = context.getResources().getColor(R.color.statisticChoiceH);
        bottomBarColor = context.getResources().getColor(R.color.statisticBottomBar);
        trueText = context.getString(R.string.frm_survey_true);
        falseText = context.getString(R.string.frm_survey_false);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.login_backgnd));
        choiceDrawables[0] = context.getResources().getDrawable(R.drawable.survey_statistic_choiceitem_a);
        choiceDrawables[1] = context.getResources().getDrawable(R.drawable.survey_statistic_choiceitem_b);
        choiceDrawables[2] = context.getResources().getDrawable(R.drawable.survey_statistic_choiceitem_c);
        choiceDrawables[3] = context.getResources().getDrawable(R.drawable.survey_statistic_choiceitem_d);
        choiceDrawables[4] = context.getResources().getDrawable(R.drawable.survey_statistic_choiceitem_e);
        choiceDrawables[5] = context.getResources().getDrawable(R.drawable.survey_statistic_choiceitem_f);
        choiceDrawables[6] = context.getResources().getDrawable(R.drawable.survey_statistic_choiceitem_g);
        choiceDrawables[7] = context.getResources().getDrawable(R.drawable.survey_statistic_choiceitem_h);
        choiceBottomDrawables[0] = context.getResources().getDrawable(R.drawable.survey_statistic_choiceitem_a_bottom);
        choiceBottomDrawables[1] = context.getResources().getDrawable(R.drawable.survey_statistic_choiceitem_b_bottom);
        choiceBottomDrawables[2] = context.getResources().getDrawable(R.drawable.survey_statistic_choiceitem_c_bottom);
        choiceBottomDrawables[3] = context.getResources().getDrawable(R.drawable.survey_statistic_choiceitem_d_bottom);
        choiceBottomDrawables[4] = context.getResources().getDrawable(R.drawable.survey_statistic_choiceitem_e_bottom);
        choiceBottomDrawables[5] = context.getResources().getDrawable(R.drawable.survey_statistic_choiceitem_f_bottom);
        choiceBottomDrawables[6] = context.getResources().getDrawable(R.drawable.survey_statistic_choiceitem_g_bottom);
        choiceBottomDrawables[7] = context.getResources().getDrawable(R.drawable.survey_statistic_choiceitem_h_bottom);
    }

    // Multiplies two colours channel by channel.
    private static int blendColor(int a1, int a2)
    {
        int c1;
        int c2;
        int r1;
        int g1;
        int b1;
        int r2;
        int g2;
        int b2;
        c1 = a1;
        c2 = a2;
        r1 = Color.red(c1);
        g1 = Color.green(c1);
        b1 = Color.blue(c1);
        r2 = Color.red(c2);
        g2 = Color.green(c2);
        b2 = Color.blue(c2);
        return Color.rgb(r1 * r2 / 255, g1 * g2 / 255, b1 * b2 / 255);
    }

    public FrmSurvey_Result_Statistic(Context c)
    {
        super(c);
        context = c;
        initResources();
    }

    public FrmSurvey_Result_Statistic(Context c, AttributeSet attrs)
    {
        super(c, attrs);
        context = c;
        initResources();
    }

    public FrmSurvey_Result_Statistic(Context c, AttributeSet attrs, int defStyle)
    {
        super(c, attrs, defStyle);
        context = c;
        initResources();
    }

    /**
     * Horizontal inset on each side of the plot; both sides are taken off before the width is
     * split into eight columns.
     */
    private static final int leftMargin = 15;
    /**
     * Height of the strip along the bottom that holds the choice labels and the right-answer icon;
     * the bars stand on top of it.
     */
    private static final int bottomMargin = 20;
    /**
     * Height of the band above each bar where its percent text is centred; a quarter of it (5)
     * also moves the true/false label baseline down.
     */
    private static final int labelHeight = 20;
    /**
     * Eight slots, so a multiple-choice result may have at most eight choices; a ninth index would
     * be out of bounds here and in both drawable arrays.
     */
    private final int[] choiceColors = new int[8];
    private int bottomBarColor;
    private String trueText;
    private String falseText;
    private final Drawable[] choiceDrawables = new Drawable[8];
    private final Drawable[] choiceBottomDrawables = new Drawable[8];
    private final Rect plotRect = new Rect();
    private int columnWidth = 0;
    private int maxBarHeight = 0;
    /**
     * Passed to BarMath.scale together with maxBarHeight and each value to get a bar's pixel
     * height.
     */
    private static final int maxPercent = 25;
    /**
     * Replaced by setStatistic; when it is null, drawing stops right after the layout step.
     */
    private QuestionAnswerState statistic = new QuestionAnswerState();
    private Paint paint = new Paint();
    /**
     * For true/false, 0 marks the true bar and 1 the false bar. For multiple choice it is a bit
     * mask where bit i marks choice i, so 5 marks choices 0 and 2.
     */
    private int rightAnswer;
    private Context context;

    /**
     * Does not invalidate, so a new answer only shows at the next redraw, such as the one
     * setStatistic requests.
     */
    public final void setRightAnswer(int answer)
    {
        rightAnswer = answer;
    }

    /**
     * Keeps the reference as given and requests a redraw; later changes to the same object only
     * show on the next redraw.
     */
    public final void setStatistic(QuestionAnswerState s)
    {
        statistic = s;
        invalidate();
    }

    /**
     * Recomputes the layout from the view's size on every call, so size changes need no separate
     * handling.
     */
    private void drawStatistic(Canvas canvas)
    {
        Rect bar;
        int choiceSize;
        int l;
        Drawable rightAnswerIcon;
        Rect rightAnswerRect;
        int i1;
        int i2;
        int offset;
        int i3;

        plotRect.left = getPaddingLeft();
        plotRect.right = getWidth() - getPaddingRight();
        plotRect.top = getPaddingTop();
        plotRect.bottom = getHeight() - getPaddingBottom();

        // dividing to eight column
        columnWidth = (plotRect.width() - (leftMargin << 1)) / 8;
        // The bottom margin is taken twice. Example: a plot 335 wide and 300 tall gives
        // columnWidth (335 − 30) / 8 = 38 and maxBarHeight (300 − 40) / 4 = 65.
        maxBarHeight = (plotRect.height() - (bottomMargin << 1)) / 4;

        // With no result the layout fields are still refreshed, but nothing is drawn beyond the
        // background.
        if (statistic == null)
            return;

        bar = new Rect(plotRect);

        // This first rect spans the full plot width but only the bottom strip, so it draws one
        // solid band under all bars.
        bar.top = bar.bottom - bottomMargin;
        paint.setColor(bottomBarColor);
        canvas.drawRect(bar, paint);

        bar = new Rect();
        choiceSize = statistic.choices.size();
        switch(statistic.type)
        {
        // True/false reads choices 0 and 1, so the list needs at least two entries. Each bar is
        // two columns wide, with the true bar at column 1 and the false bar at column 5, leaving
        // columns 0, 3, 4 and 7 empty.
        case QUESTION_FALSE:
            i1 = statistic.choices.get(0).intValue();
            i2 = statistic.choices.get(1).intValue();
            bar.left = plotRect.left + leftMargin + columnWidth;
            bar.top = plotRect.bottom - bottomMargin - belrenor.ui.BarMath.scale(maxPercent, maxBarHeight, i1);
            bar.right = bar.left + (columnWidth << 1);
            bar.bottom = plotRect.bottom - bottomMargin;
            choiceDrawables[0].setBounds(bar);
            choiceDrawables[0].draw(canvas);
            // The same rect is reused three times: first as the bar, then as the label band just
            // above its top, then as the bottom strip under it.
            bar.bottom = bar.top;
            bar.top -= labelHeight;
            paint.setColor(choiceColors[0]);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(Integer.toString(i1) + " " + "%", bar.centerX(), bar.centerY(), paint);
            bar.top = plotRect.bottom - bottomMargin;
            bar.bottom = plotRect.bottom;
            choiceBottomDrawables[0].setBounds(bar);
            choiceBottomDrawables[0].draw(canvas);
            paint.setColor(Color.WHITE);
            canvas.drawText(trueText, bar.centerX(), bar.centerY() + (labelHeight >> 2), paint);
            // The icon is centred vertically in the bottom strip and horizontally within the
            // strip's left half.
            if(rightAnswer == 0)
            {
                rightAnswerIcon = context.getResources().getDrawable(
                        R.drawable.survey_statistic_right_answer);
                rightAnswerRect = new Rect();
                // Example: a 76-wide strip and a 20-wide icon give left = bar.left + (38 − 20) / 2
                // = bar.left + 9.
                rightAnswerRect.left = bar.left + ((bar.width() / 2 - rightAnswerIcon
                        .getMinimumWidth()) / 2);
                rightAnswerRect.top = bar.top + ((bar.height() - rightAnswerIcon
                        .getMinimumHeight()) / 2);
                rightAnswerRect.right = rightAnswerRect.left + rightAnswerIcon.getMinimumWidth();
                rightAnswerRect.bottom = rightAnswerRect.top + rightAnswerIcon.getMinimumHeight();
                rightAnswerIcon.setBounds(rightAnswerRect);
                rightAnswerIcon.draw(canvas);
            }
            // The false bar repeats the same steps at column 5 with choice index 1.
            bar.left = plotRect.left + leftMargin + (columnWidth * 5);
            bar.top = plotRect.bottom - bottomMargin - belrenor.ui.BarMath.scale(maxPercent, maxBarHeight, i2);
            bar.right = bar.left + (columnWidth << 1);
            bar.bottom = plotRect.bottom - bottomMargin;
            choiceDrawables[1].setBounds(bar);
            choiceDrawables[1].draw(canvas);
            bar.bottom = bar.top;
            bar.top -= labelHeight;
            paint.setColor(choiceColors[1]);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(Integer.toString(i2) + " " + "%", bar.centerX(), bar.centerY(), paint);
            bar.top = plotRect.bottom - bottomMargin;
            bar.bottom = plotRect.bottom;
            choiceBottomDrawables[1].setBounds(bar);
            choiceBottomDrawables[1].draw(canvas);
            paint.setColor(Color.WHITE);
            canvas.drawText(falseText, bar.centerX(), bar.centerY() + (labelHeight >> 2), paint);
            if(rightAnswer == 1)
            {
                rightAnswerIcon = context.getResources().getDrawable(
                        R.drawable.survey_statistic_right_answer);
                rightAnswerRect = new Rect();
                rightAnswerRect.left = bar.left + ((bar.width() / 2 - rightAnswerIcon
                        .getMinimumWidth()) / 2);
                rightAnswerRect.top = bar.top + ((bar.height() - rightAnswerIcon
                        .getMinimumHeight()) / 2);
                rightAnswerRect.right = rightAnswerRect.left + rightAnswerIcon.getMinimumWidth();
                rightAnswerRect.bottom = rightAnswerRect.top + rightAnswerIcon.getMinimumHeight();
                rightAnswerIcon.setBounds(rightAnswerRect);
                rightAnswerIcon.draw(canvas);
            }
            break;
        // Bars are one column apart and start after offset, which centres the group. With four
        // choices and columnWidth 38, offset is (8 − 4) × 38 / 2 = 76, so choice 0 starts two
        // columns in.
        case QUESTION_MULTIPYCHOICE:
            offset = (8 - choiceSize) * columnWidth / 2;
            for(i3 = 0; i3 < choiceSize; i3++)
            {
                bar.left = plotRect.left + leftMargin + (i3 * columnWidth) + offset;
                bar.top = plotRect.bottom - bottomMargin - belrenor.ui.BarMath.scale(maxPercent, maxBarHeight, statistic.choices.get(i3).intValue());
                // The width comes from the drawable's minimum width, not from columnWidth, so bars
                // narrower than a column leave gaps between them.
                bar.right = bar.left + choiceDrawables[i3].getMinimumWidth();
                bar.bottom = plotRect.bottom - bottomMargin;
                // Set before the bar is drawn because the percent text below uses this paint
                // colour; the bar itself is drawn by its drawable.
                paint.setColor(choiceColors[i3]);
                choiceDrawables[i3].setBounds(bar);
                choiceDrawables[i3].draw(canvas);
                bar.bottom = bar.top;
                bar.top -= labelHeight;
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(Integer.toString(statistic.choices.get(i3).intValue()) + " " + "%", bar.centerX(), bar.centerY(), paint);
                bar.top = plotRect.bottom - bottomMargin;
                bar.bottom = plotRect.bottom;
                choiceBottomDrawables[i3].setBounds(bar);
                choiceBottomDrawables[i3].draw(canvas);
                // Tests bit i3 of the mask; for rightAnswer 6, choices 1 and 2 get the icon.
                l = (1 << i3) & rightAnswer;
                if(l != 0)
                {
                    rightAnswerIcon = context.getResources().getDrawable(
                            R.drawable.survey_statistic_right_answer);
                    rightAnswerRect = new Rect();
                    rightAnswerRect.left = bar.left + ((bar.width() / 2 - rightAnswerIcon
                            .getMinimumWidth()) / 2);
                    rightAnswerRect.top = bar.top + ((bar.height() - rightAnswerIcon
                            .getMinimumHeight()) / 2);
                    rightAnswerRect.right = rightAnswerRect.left
                            + rightAnswerIcon.getMinimumWidth();
                    rightAnswerRect.bottom = rightAnswerRect.top
                            + rightAnswerIcon.getMinimumHeight();
                    rightAnswerIcon.setBounds(rightAnswerRect);
                    rightAnswerIcon.draw(canvas);
                }
                paint.setColor(Color.WHITE);
                // Needs SurveyModule.choiceItems to be loaded; the letter is drawn 5 pixels below
                // the strip's centre.
                canvas.drawText(SurveyModule.choiceItems[i3], bar.centerX(), bar.centerY() + 5, paint);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Saves the canvas, lets View paint the background, draws the chart over it, then restores the
     * canvas state.
     */
    @Override
    public void draw(Canvas canvas)
    {
        canvas.save();
        super.draw(canvas);

        drawStatistic(canvas);
        canvas.restore();
    }

    private void clearStatistic()
    {
        statistic = null;
        invalidate();
    }

}
