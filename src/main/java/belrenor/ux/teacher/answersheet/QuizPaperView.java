/*
 * Shows answer-sheet page images stacked vertically, with question cells drawn over them, and lets
 * the user scroll, fling and zoom them; in answer mode it also draws a total score on the first
 * page. setPages or setAnswerPages builds one PageTile per file path and one QuizCell per
 * question. layoutPages then places the pages at the current zoom, and refreshItemBounds maps each
 * cell's page position into content coordinates. Touch drags, flings, D-pad keys and zoom changes
 * all end in the overridden scrollTo, which clamps the offset, drops the cached viewport and
 * visible-page index, and reschedules PageImageLoader. A tap highlights the touched cell, and its
 * number is reported through selectionNotifier when the finger lifts.
 */
package belrenor.ux.teacher.answersheet;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Scroller;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import belrenor.app.DensityUtil;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.classroom.teacher.R;

/**
 * Every constructor creates the dispatchers and the image loader and stores the context before
 * initView runs, because initView reads this.context for text sizing and the screen height. The
 * context must be an Activity, since initView casts it to one.
 */
public class QuizPaperView extends View {

    /**
     * Dispatches one int: -1 whenever pressed highlights are cleared, and the question number
     * selected on touch-down when that touch ends as a tap.
     */
    public EventDispatcher selectionNotifier;
    /**
     * 点击事件回调
     */
    private EventDispatcher clickNotifier;

    /**
     * 缩小为一半尺寸时的除数
     */
    private static final int HALF_FACTOR = 2;

    /**
     * 题目答案类型对应的图片
     */
    public static Drawable scoreStyle;
    /**
     * These drawables are static, so all instances share them, and each construction reloads them
     * in loadResources, overwriting the shared references.
     */
    public static Drawable scoreStyleWrong;
    public static Drawable scoreStyleHalfRight;
    public static Drawable buttonNormal;
    public static Drawable buttonPressed;
    public static Drawable buttonNormalWrong;
    public static Drawable buttonPressedWrong;
    public static Drawable buttonNormalHalfRight;
    public static Drawable buttonPressedHalfRight;
    public static Drawable rightSymbol;
    public static Drawable errorSymbol;
    public static Drawable foldingCorrect;
    public static Drawable foldingNotAllCorrect;
    public static Drawable foldingWrong;
    /**
     * Default cell icons, chosen in buildItems by question style: 0 gets choiceBitmap, 1
     * trueFalseBitmap, 2 fillBlankBitmap, 3 essayBitmap and 5 handwritingBitmap.
     */
    private static Bitmap choiceBitmap;
    private static Bitmap trueFalseBitmap;
    private static Bitmap fillBlankBitmap;
    private static Bitmap essayBitmap;
    private static Bitmap handwritingBitmap;

    /**
     * A character's index in this string selects the slice of scoreNumberBitmap it is drawn from;
     * each slice is textSizeSmall pixels wide.
     */
    private static final String DIGITS = ".0123456789";

    /**
     * Underline and digit strip used by drawScore, decoded per view in loadResources.
     */
    private Bitmap scoreBottomLine;
    private Bitmap scoreNumberBitmap;

    /**
     * Scale from page pixels to content pixels, set by setPages and changeZoom; setPages clamps it
     * to [minZoom, maxZoom] and changeZoom rejects values outside that range.
     */
    private float zoom;
    private float minZoom;
    private float maxZoom;
    /**
     * Longest side, in pixels, a page may have; larger source sizes are scaled down
     * proportionally.
     */
    private static final int MAX_SIZE = 2000;

    /**
     * Size of one page at zoom 1, taken from the first page file's dimensions after the MAX_SIZE
     * cap; every tile is laid out at this size.
     */
    Rect pageRect;
    /**
     * Copy of the first page's content-space bounds, against which drawScore tests visibility and
     * places the score.
     */
    private RectF firstPageRect = new RectF();

    /**
     * Tiles in display order, stacked from top to bottom by layoutPages.
     */
    List<PageTile> pages = new ArrayList<>();
    /**
     * Cells drawn over the pages, rebuilt by buildItems on each setPages call.
     */
    private List<QuizCell> items = new ArrayList<>();
    /**
     * Student answers; buildItems and findQuestion match them to questions where getIndex() equals
     * the question number.
     */
    private List<StudentAnswer> questions = new ArrayList<>();
    /**
     * Set only by setAnswerPages and not reset by setPages. When true, cells of styles 2, 3 and 5
     * are sized from the student's answer instead of the question's, and the score is drawn.
     */
    boolean answerMode = false;
    private float totalScore;
    /**
     * Integer part of totalScore as text, e.g. 87.5 becomes "87".
     */
    private String scoreText;

    /**
     * Page size at the current zoom, recomputed by layoutPages; getMaxScrollX reads the width.
     */
    private float scaledPageWidth, scaledPageHeight;

    /**
     * lastTouch holds the point of the last applied drag step; downTouch holds where the touch
     * began and is used to tell a tap from a drag.
     */
    private PointF lastTouch = new PointF();
    private PointF downTouch = new PointF();
    /**
     * Question number of the cell pressed on touch-down; clearSelection reports it and then sets
     * it to -1.
     */
    private int selectedId;

    /**
     * Obtained on the first touch event after each release and recycled on ACTION_UP.
     */
    private VelocityTracker velocityTracker;

    private ZoomTouchHandler gestureHelper;
    private Toast pageToast;
    private Context context;
    /**
     * Cached result of getVisiblePageIndex; -1 means not yet computed or no page visible, and
     * scrollTo resets it.
     */
    private int visiblePageIndex;
    private Scroller scroller;
    /**
     * Viewport in content coordinates; scrollTo sets it to null so that the next getViewportRect
     * call rebuilds it from the new offset.
     */
    private RectF viewportCache;

    Paint strokePaint;
    Paint bitmapPaint;
    Paint orangeTextPaint;
    Paint whiteTextPaint;
    private PageImageLoader imageLoader;

    /**
     * Odd count derived from the screen height in initView, lowered in setPages when the page-size
     * estimate allows fewer images.
     */
    int imageLoadCount;

    public QuizPaperView(Context context) {
        super(context);
        selectionNotifier = new EventDispatcher(int.class);
        imageLoader = new PageImageLoader(this);
        clickNotifier = new EventDispatcher();
        this.context = context;
        initView();
    }

    public QuizPaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectionNotifier = new EventDispatcher(int.class);
        imageLoader = new PageImageLoader(this);
        clickNotifier = new EventDispatcher();
        this.context = context;
        initView();
    }

    public QuizPaperView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        selectionNotifier = new EventDispatcher(int.class);
        imageLoader = new PageImageLoader(this);
        clickNotifier = new EventDispatcher();

        this.context = context;
        selectedId = -1;

        initView();
    }

    /**
     * Replaces the given bitmap with a copy at half the page size and recycles the input, so only
     * the returned bitmap may be used. For example, a 1000x2000 pageRect gives 500x1000. A null
     * input comes back unchanged, and pageRect must already be set.
     */
    final Bitmap scaleHalf(Bitmap bitmap) {
        if (bitmap != null) {
            Bitmap temp = Bitmap.createScaledBitmap(bitmap,
                    pageRect.width() / HALF_FACTOR,
                    pageRect.height() / HALF_FACTOR,
                    true);
            bitmap.recycle();
            bitmap = temp;
        }
        return bitmap;
    }

    /**
     * 根据图片文件路径加载与页面尺寸相同的Bitmap
     */
    final Bitmap loadScaledBitmap(String filename) {
        // Decodes at full resolution and rescales only when the size differs from pageRect; the
        // decoded original is then recycled. A missing or undecodable file gives null.
        Bitmap result = BitmapFactory.decodeFile(filename);
        if (result != null &&
                (result.getWidth() != pageRect.width() || result.getHeight() != pageRect.height())) {
            // Create a scaled bitmap to fit our size requirements.
            Bitmap temp = Bitmap.createScaledBitmap(result, pageRect.width(), pageRect.height(), true);
            result.recycle();
            result = temp;
        }
        return result;
    }

    /**
     * Touch points arrive in view coordinates, and adding the scroll offset moves them into
     * content coordinates, where cell bounds live. The result is the first cell in list order that
     * contains the point, or null.
     */
    private QuizCell findItemAt(float scrollX, float scrollY) {
        scrollX += getScrollX();
        scrollY += getScrollY();
        QuizCell result = null;
        for (QuizCell i : items) {
            if (i.contains(new PointF(scrollX, scrollY))) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Applies the same MAX_SIZE cap and zoom set-up that setPages does inline. For example, a
     * 3000x1500 page scales by 2000/3000 to 2000x1000.
     */
    private void configurePageSize(int viewWidth, int viewHeight) {
        int largest = Math.max(viewWidth, viewHeight);
        if (largest > MAX_SIZE) {
            float scale = (float) MAX_SIZE / largest;
            if (largest == viewWidth) {
                viewWidth = MAX_SIZE;
                viewHeight = (int) ((float) viewHeight * scale);
            } else {
                viewWidth = (int) ((float) viewWidth * scale);
                viewHeight = MAX_SIZE;
            }
        }
        pageRect = new Rect(0, 0, viewWidth, viewHeight);
        // Counts width*height*4 per image. For a 1000x2000 page, imageSize is 8,000,000 and
        // remaining is 67,108,864 - 8,000,000 = 59,108,864, so 59,108,864 / 2,000,000 + 1 = 30
        // images. A larger imageLoadCount drops to 30, then to 29 to stay odd.
        int imageSize = pageRect.width() * pageRect.height() * 4;
        int memoryRemaining = 67108864 - imageSize;
        int imagesAllowedInMemory = memoryRemaining / (imageSize / 4) + 1;
        if (imageLoadCount > imagesAllowedInMemory) {
            imageLoadCount = imagesAllowedInMemory;
            if (imageLoadCount % 2 == 0) {
                imageLoadCount--;
            }
        }
        zoom = 1.0F;
        // maxZoom comes from the page's longer side and minZoom from its shorter side. Zoom starts
        // at 1 and is clamped to minZoom first and to maxZoom second, so maxZoom wins if the two
        // bounds cross.
        maxZoom = (float) SheetDimens.maxHeight / Math.max(pageRect.width(), pageRect.height());
        minZoom = (float) SheetDimens.maxWidth / Math.min(pageRect.width(), pageRect.height());
        if (zoom < minZoom) {
            zoom = minZoom;
        }
        if (zoom > maxZoom) {
            zoom = maxZoom;
        }
    }

    private void drawScore(Canvas canvas) {
        // The total is drawn only when no answer with data size 3 or 5 still has duration -1, and
        // only while the first page overlaps the viewport.
        boolean isSubmitFinished = true;
        //主观题全部批改后，才能显示分数
        for (int i = 0; i < questions.size(); ++i) {
            if ((questions.get(i).getAnswer().getDataSize() == 3 || questions.get(i).getAnswer().getDataSize() == 5)
                    && questions.get(i).getDuration() == -1) {
                isSubmitFinished = false;
                break;
            }
        }
        if (isSubmitFinished && RectF.intersects(firstPageRect, getViewportRect())) {
            // The digit run ends 100 px left of the first page's right edge. With a right edge of
            // 1000, textSizeSmall 20 and "85", textStartX is 1000 - 40 - 100 = 860, so the digits
            // span 860 to 900.
            int textStartX = (int) firstPageRect.right - scoreText.length() * SheetDimens.textSizeSmall
                    - 100;
            int textStartY = (int) firstPageRect.top + 20;
            Rect dst = new Rect();

            //绘画底线
            dst.left = textStartX - (SheetDimens.textSizeLarge - scoreText.length() * SheetDimens.textSizeSmall) / 2;
            dst.top = textStartY + SheetDimens.textSizeMedium + 5;
            dst.right = dst.left + SheetDimens.textSizeLarge;
            dst.bottom = dst.top + SheetDimens.strokeWidth;
            canvas.drawBitmap(scoreBottomLine, null, dst, bitmapPaint);

            //绘画分数
            for (int i = 0; i < scoreText.length(); ++i) {
                // '0' sits at index 1 of DIGITS, so with textSizeSmall 20 it is copied from x 20
                // to 40 of the strip.
                int n = DIGITS.indexOf(scoreText.charAt(i), 0);
                dst = new Rect();
                dst.left = textStartX;
                dst.top = textStartY;
                dst.right = dst.left + SheetDimens.textSizeSmall;
                dst.bottom = dst.top + SheetDimens.textSizeMedium;

                Rect src = new Rect();
                src.left = n * SheetDimens.textSizeSmall;
                src.right = src.left + SheetDimens.textSizeSmall;
                src.top = 0;
                src.bottom = src.top + SheetDimens.textSizeMedium;

                canvas.drawBitmap(scoreNumberBitmap, src, dst, bitmapPaint);

                textStartX += SheetDimens.textSizeSmall;
                // Each later digit is drawn 5 px higher than the one before, so the number rises
                // to the right.
                textStartY -= 5;
            }
        }
    }

    private void recordLastTouch(MotionEvent event) {
        lastTouch.x = event.getX();
        lastTouch.y = event.getY();
    }

    /**
     * Creates one cell per question and links it to the first student answer whose index equals
     * the question number, or null if there is none. Positions here are raw page coordinates;
     * refreshItemBounds later applies zoom and the page offset.
     */
    private void buildItems(List<Question> items) {
        this.items.clear();
        if (items != null) {
            for (int i = 0; i < items.size(); ++i) {
                QuizCell quizCell = new QuizCell(this);
                quizCell.question = items.get(i);

                int n = quizCell.question.getNumber();
                StudentAnswer foundItem = null;
                for (int index = 0; index < this.questions.size(); index++) {
                    if (this.questions.get(index).getIndex() == n) {
                        foundItem = this.questions.get(index);
                        break;
                    }
                }
                quizCell.answer = foundItem;

                // The large item size is the default. Styles 0 and 1 shrink only when the
                // question's own answer is gradable. Styles 2, 3 and 5 check the student's answer
                // in answer mode and the question's answer otherwise.
                quizCell.bounds.left = quizCell.question.getPosition().x;
                quizCell.bounds.top = quizCell.question.getPosition().y;
                quizCell.bounds.right = quizCell.bounds.left + SheetDimens.largeItemWidth;
                quizCell.bounds.bottom = quizCell.bounds.top + SheetDimens.largeItemHeight;

                switch (quizCell.question.getStyle()) {

                    case 0:
                        quizCell.defaultBitmap = choiceBitmap;
                        if ((quizCell.question.getAnswer() != null) && quizCell.question.getAnswer().isGradable()) {
                            quizCell.bounds.right = quizCell.bounds.left + SheetDimens.smallItemWidth;
                            quizCell.bounds.bottom = quizCell.bounds.top + SheetDimens.smallItemHeight;
                        }
                        break;

                    case 1:
                        quizCell.defaultBitmap = trueFalseBitmap;
                        if (quizCell.question.getAnswer() != null && quizCell.question.getAnswer().isGradable()) {
                            quizCell.bounds.right = quizCell.bounds.left + SheetDimens.smallIconWidth;
                            quizCell.bounds.bottom = quizCell.bounds.top + SheetDimens.smallIconHeight;
                        }
                        break;

                    case 2:
                        quizCell.defaultBitmap = fillBlankBitmap;
                        // In answer mode, a missing or ungradable student answer keeps the large
                        // default size.
                        if (answerMode) {
                            if (quizCell.answer == null || quizCell.answer.getAnswer() == null) {
                                break;
                            }

                            if (!quizCell.answer.getAnswer().isGradable()) {
                                break;
                            }
                            quizCell.bounds.right = quizCell.bounds.left + SheetDimens.largeIconWidth;
                            quizCell.bounds.bottom = quizCell.bounds.top + SheetDimens.largeIconHeight;
                        } else if (quizCell.question.getAnswer() != null && quizCell.question.getAnswer().isGradable()) {
                            quizCell.bounds.right = quizCell.bounds.left + SheetDimens.largeIconWidth;
                            quizCell.bounds.bottom = quizCell.bounds.top + SheetDimens.largeIconHeight;
                        }
                        break;

                    case 3:
                        quizCell.defaultBitmap = essayBitmap;
                        if (answerMode) {
                            if (quizCell.answer == null || quizCell.answer.getAnswer() == null) {
                                break;
                            }

                            if (!quizCell.answer.getAnswer().isGradable()) {
                                break;
                            }

                            quizCell.bounds.right = quizCell.bounds.left + SheetDimens.largeMarginX;
                            quizCell.bounds.bottom = quizCell.bounds.top + SheetDimens.largeMarginY;
                        } else if (quizCell.question.getAnswer() != null && quizCell.question.getAnswer().isGradable()) {
                            quizCell.bounds.right = quizCell.bounds.left + SheetDimens.largeMarginX;
                            quizCell.bounds.bottom = quizCell.bounds.top + SheetDimens.largeMarginY;
                        }
                        break;

                    case 5:
                        // A missing or ungradable answer leaves pictureBitmap null and keeps the
                        // default size.
                        quizCell.defaultBitmap = handwritingBitmap;
                        if (answerMode) {
                            if (quizCell.answer == null || quizCell.answer.getAnswer() == null) {
                                quizCell.pictureBitmap = null;
                                break;
                            }

                            if (!quizCell.answer.getAnswer().isGradable()) {
                                quizCell.pictureBitmap = null;
                                break;
                            }

                            quizCell.bounds.right = quizCell.bounds.left + SheetDimens.smallMarginX;
                            quizCell.bounds.bottom = quizCell.bounds.top + SheetDimens.smallMarginY;

                            // The image is decoded once from the path in getText() with
                            // inSampleSize 8, which reads one pixel per 8x8 block. It is stored
                            // back with setImage so that later rebuilds and loadItemImage reuse it
                            // instead of decoding again.
                            HandWrittingAnswer handAnswer = quizCell.answer.getAnswer().asOtherAnswer();
                            Bitmap bitmap = handAnswer.getImage();
                            if (bitmap == null) {
                                if (handAnswer.isGradable()) {
                                    BitmapFactory.Options opt = new BitmapFactory.Options();
                                    opt.inSampleSize = 8;
                                    bitmap = BitmapFactory.decodeFile(handAnswer.getText(), opt);
                                    handAnswer.setImage(bitmap);
                                }
                            }
                            quizCell.pictureBitmap = bitmap;
                        } else if (quizCell.question.getAnswer() != null && quizCell.question.getAnswer().isGradable()) {
                            quizCell.bounds.right = quizCell.bounds.left + SheetDimens.smallMarginX;
                            quizCell.bounds.bottom = quizCell.bounds.top + SheetDimens.smallMarginY;

                            HandWrittingAnswer handAnswer = quizCell.question.getAnswer().asOtherAnswer();

                            Bitmap bitmap = handAnswer.getImage();
                            if (bitmap == null) {
                                if (handAnswer.isGradable()) {
                                    BitmapFactory.Options opt = new BitmapFactory.Options();
                                    opt.inSampleSize = 8;
                                    bitmap = BitmapFactory.decodeFile(handAnswer.getText(), opt);
                                    handAnswer.setImage(bitmap);
                                }
                            }
                            quizCell.pictureBitmap = bitmap;
                        } else {
                            quizCell.pictureBitmap = null;
                        }
                        break;
                }

                // The score area sits directly right of the cell, smallPadding wide and
                // tinyPadding high, so it follows any resizing above.
                quizCell.scoreBounds.left = quizCell.bounds.right;
                quizCell.scoreBounds.top = quizCell.bounds.top;
                quizCell.scoreBounds.right = quizCell.scoreBounds.left + SheetDimens.smallPadding;
                quizCell.scoreBounds.bottom = quizCell.scoreBounds.top + SheetDimens.tinyPadding;

                int width = (int) quizCell.bounds.width();
                int height = (int) quizCell.bounds.height();
                this.items.add(quizCell);
            }
        }
    }

    /**
     * Unlike loadScaledBitmap, this always rescales to half the page size, even when the file
     * already has that size, and recycles the decoded original.
     */
    final Bitmap loadHalfBitmap(String filename) {
        Bitmap result = BitmapFactory.decodeFile(filename);
        int destWidth = pageRect.width() / HALF_FACTOR;
        int destHeight = pageRect.height() / HALF_FACTOR;

        if (result != null) {
            // Create a scaled bitmap to fit our size requirements.
            Bitmap temp = Bitmap.createScaledBitmap(result, destWidth, destHeight, true);
            result.recycle();
            result = temp;
        }
        return result;
    }

    /**
     * Uses the same hit test as findItemAt. A hit sets the cell's inverted flag and records its
     * number for the tap to report on release. Other cells' flags are left as they are here;
     * clearPressedState clears them all.
     */
    private void selectItemAt(float scrollX, float scrollY) {
        scrollX += getScrollX();
        scrollY += getScrollY();
        QuizCell result = null;
        for (QuizCell i : items) {
            if (i.contains(new PointF(scrollX, scrollY))) {
                result = i;
                break;
            }
        }
        if (result != null) {
            result.inverted = true;
            selectedId = result.question.getNumber();
            invalidate();
        }
    }

    private void recordDownTouch(MotionEvent event) {
        downTouch.x = event.getX();
        downTouch.y = event.getY();
    }

    /**
     * Inclusive range test, the same one changeZoom applies.
     */
    private boolean isZoomValid(float factor) {
        return (factor <= maxZoom) && (factor >= minZoom);
    }

    /**
     * Scrolls so that the page's top-left corner meets the view's top-left corner, subject to
     * clamping in scrollTo; pageNum must be a valid index.
     */
    private void scrollToPage(int pageNum) {
        scrollTo((int) (pages.get(pageNum).bounds.left), (int) (pages.get(pageNum).bounds.top));
    }

    /**
     * Returns the first answer whose getIndex() equals number, or null.
     */
    private StudentAnswer findQuestion(int number) {
        StudentAnswer foundItem = null;
        for (int i = 0; i < this.questions.size(); i++) {
            if (this.questions.get(i).getIndex() == number) {
                foundItem = this.questions.get(i);
                break;
            }
        }
        return foundItem;
    }

    /**
     * Starts an animated scroll of half the view height, down for 1 and up for -1; computeScroll
     * applies each step, and scrollTo clamps at the ends.
     */
    private void scrollVertically(int direction) {
        scroller.startScroll(getScrollX(), getScrollY(),
                0, direction * getHeight() / 2);
        invalidate();
    }

    /**
     * Same test drawScore uses: false as soon as any answer with data size 3 or 5 still has
     * duration -1, and true for an empty list.
     */
    private boolean allAnswered() {
        boolean allAnswered = true;
        for (int i = 0; i < this.questions.size(); ++i) {
            if ((this.questions.get(i).getAnswer().getDataSize() == 3 || this.questions.get(i).getAnswer().getDataSize() == 5)
                    && this.questions.get(i).getDuration() == -1) {
                allAnswered = false;
                break;
            }
        }
        return allAnswered;
    }

    private int getPageCount() {
        return pages.size();
    }

    /**
     * Moves like reading lines of text. While horizontal room remains in the given direction, it
     * scrolls half the view width sideways. At the edge it returns to the opposite side and steps
     * vertically by 1/50 of the visible page's height. For example, direction 1 at maxScrollX 400
     * with a 2000 px page gives dx -400 and dy 40; with no visible page nothing scrolls.
     */
    private void scrollLineByLine(int direction) {
        int scrollAmountX = 0;
        int scrollAmountY = 0;
        Log.d("<<XHL>>", "lineByLineMoveTo");
        if (((direction == 1) && (getScrollX() != getMaxScrollX()))
                || ((direction != 1) && (getScrollX() != 0))) {
            scroller.startScroll(getScrollX(), getScrollY(),
                    direction * getWidth() / 2, scrollAmountY);
        } else {
            int visiblePage = getVisiblePageIndex();
            if (visiblePage != -1) {
                RectF rect = pages.get(visiblePage).bounds;
                scrollAmountX = 0 - getMaxScrollX();
                scrollAmountY = (int) (direction * rect.height() / 50.0F);
                scroller.startScroll(getScrollX(), getScrollY(),
                        direction * scrollAmountX, scrollAmountY);
            }
        }
        invalidate();
    }

    /**
     * Decodes the cell icons and score bitmaps and loads the state drawables into the shared
     * static fields.
     */
    private void loadResources() {
        choiceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.answer_sheet_choice_question);
        trueFalseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.answer_sheet_true_false_question);
        fillBlankBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.answer_sheet_fill_in_blank_question);
        essayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.answer_sheet_essay_question);
        handwritingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.answer_sheet_handwriting_question);

        scoreStyle = getResources().getDrawable(R.drawable.ques_score_style);
        scoreStyleWrong = getResources().getDrawable(R.drawable.ques_score_style_wrong);
        scoreStyleHalfRight = getResources().getDrawable(R.drawable.ques_score_style_halfright);
        buttonNormal = getResources().getDrawable(R.drawable.ques_button_style_normal);
        buttonPressed = getResources().getDrawable(R.drawable.ques_button_style_pressed);
        buttonNormalWrong = getResources().getDrawable(R.drawable.ques_button_style_normal_wrong);
        buttonPressedWrong = getResources().getDrawable(R.drawable.ques_button_style_pressed_wrong);
        buttonNormalHalfRight = getResources().getDrawable(R.drawable.ques_button_style_normal_halfright);
        buttonPressedHalfRight = getResources().getDrawable(R.drawable.ques_button_style_pressed_halfright);
        rightSymbol = getResources().getDrawable(R.drawable.as_rightsymbol);
        errorSymbol = getResources().getDrawable(R.drawable.as_errosymbol);
        foldingCorrect = getResources().getDrawable(R.drawable.folding_view_bk_correct);
        foldingNotAllCorrect = getResources().getDrawable(R.drawable.folding_view_bk_not_all_correct);
        foldingWrong = getResources().getDrawable(R.drawable.folding_view_bk_wrong);

        scoreBottomLine = BitmapFactory.decodeResource(getResources(), R.drawable.score_bottom_line);
        scoreNumberBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.score_number);
    }

    /**
     * Shows a 1-based "current/total" label, e.g. index 0 of 5 pages reads "1/5", anchored at the
     * top-right corner of the view's on-screen rectangle.
     */
    private void showPageToast(int n) {
        Rect rec = new Rect();
        // 得到view在全屏坐标系统中的位置
        getGlobalVisibleRect(rec);
        pageToast.setGravity(Gravity.LEFT | Gravity.TOP, rec.right, rec.top);
        pageToast.setText(n + 1 + "/" + pages.size());
        pageToast.show();
    }

    private void initView() {
        // Builds the scroller, the paints, the gesture helper and a single reusable Toast, then
        // derives imageLoadCount and loads resources.
        scroller = new Scroller(this.getContext());
        setBackgroundColor(Color.GRAY);

        strokePaint = new Paint();
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2.0F);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);

        orangeTextPaint = new Paint();
        orangeTextPaint.setColor(getResources().getColor(R.color.orange));
        orangeTextPaint.setTextAlign(Paint.Align.CENTER);
        Typeface foldingViewTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        orangeTextPaint.setTypeface(foldingViewTypeface);
        orangeTextPaint.setTextSize(DensityUtil.dpToPx(context, 16.0F));
        orangeTextPaint.setAntiAlias(true);
        orangeTextPaint.setFilterBitmap(true);

        whiteTextPaint = new Paint();
        whiteTextPaint.setColor(getResources().getColor(R.color.white));
        whiteTextPaint.setTextAlign(Paint.Align.LEFT);
        Typeface cropListViewTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        whiteTextPaint.setTypeface(cropListViewTypeface);
        whiteTextPaint.setTextSize(DensityUtil.ScreenMetrics.density * 16.0F);
        whiteTextPaint.setAntiAlias(true);
        whiteTextPaint.setFilterBitmap(true);

        gestureHelper = new ZoomTouchHandler(this);
        pageToast = Toast.makeText(this.getContext(), "0/0", Toast.LENGTH_SHORT);

        // Screen height divided by SheetDimens.maxWidth, plus 2, made odd. For example, 1920 / 800
        // + 2 = 4, which is raised to 5.
        final int screenHeight = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        imageLoadCount = (screenHeight / SheetDimens.maxWidth) + 2;
        if (imageLoadCount % 2 == 0) {
            imageLoadCount++;
        }

        loadResources();

        Log.d("<<XHL>>", "QuizPaperView Image load count is " + imageLoadCount);
    }

    /**
     * Centres the pages horizontally, with the left edge at 0 when the scaled page is wider than
     * the view, and stacks them from y 0 with a zoom-scaled gap. For example, a view 1080 wide and
     * a scaled width of 800 give x 140. Does nothing when there are no pages.
     */
    final void layoutPages() {
        if (!pages.isEmpty()) {
            scaledPageWidth = ((float) pageRect.width()) * zoom;
            scaledPageHeight = ((float) pageRect.height()) * zoom;

            float gap = SheetDimens.lineSpacing * zoom;
            float x = (getWidth() - scaledPageWidth) / 2.0F;
            x = x < 0 ? 0 : x;
            float y = 0;
            for (PageTile page : pages) {
                page.bounds.left = x;
                page.bounds.right = page.bounds.left + scaledPageWidth;
                page.bounds.top = y;
                page.bounds.bottom = page.bounds.top + scaledPageHeight;
                y = page.bounds.bottom + gap;
            }
        }
    }

    /**
     * Adds only positive getDuration() values, so entries at -1 add nothing; for example, 5, -1
     * and 3.5 give 8.5.
     */
    private float totalScoreSum() {
        float totalScore = 0.0f;
        if (questions.size() != 0) {
            for (int i = 0; i < this.questions.size(); i++) {
                StudentAnswer foundItem = this.questions.get(i);
                if (foundItem.getDuration() > 0.0f) {
                    totalScore += foundItem.getDuration();
                }
            }
        }
        return totalScore;
    }

    /**
     * Built on first use from the scroll offset and view size. scrollTo clears it, and after a
     * layout change onLayout's scrollBy(0, 0) reaches scrollTo, so a stale size is not kept.
     */
    final RectF getViewportRect() {
        if (viewportCache == null) {
            viewportCache = new RectF(
                    getScrollX(),
                    getScrollY(),
                    getScrollX() + getWidth(),
                    getScrollY() + getHeight());
        }
        return viewportCache;
    }

    /**
     * Both minimum scroll offsets are 0, so content never scrolls past its top or left edge.
     */
    private static int getMinOffsetX() {
        return 0;
    }

    /**
     * Copies the first page's bounds for drawScore and isFirstPageVisible; refreshItemBounds makes
     * the same copy itself.
     */
    private void updateFirstPageRect() {
        if (!pages.isEmpty()) {
            firstPageRect.left = pages.get(0).bounds.left;
            firstPageRect.top = pages.get(0).bounds.top;
            firstPageRect.right = pages.get(0).bounds.right;
            firstPageRect.bottom = pages.get(0).bounds.bottom;
        }
    }

    private boolean isFirstPageVisible() {
        return RectF.intersects(firstPageRect, getViewportRect());
    }

    private static int getMinOffsetY() {
        return 0;
    }

    /**
     * Horizontal range is the scaled page width minus the view width, and never below 0; all pages
     * share one width.
     */
    private int getMaxScrollX() {
        int maxX = 0;
        if (!pages.isEmpty()) {
            maxX = (int) scaledPageWidth - getWidth();
            maxX = maxX < 0 ? 0 : maxX;
        }
        return maxX;
    }

    /**
     * Vertical range ends when the last page's bottom reaches the view's bottom. For example, a
     * last bottom of 5000 and a view height of 1200 allow up to 3800.
     */
    private int getMaxScrollY() {
        int maxY = 0;
        if (!pages.isEmpty()) {
            maxY = (int) pages.get(pages.size() - 1).bounds.bottom - getHeight();
            maxY = maxY < 0 ? 0 : maxY;
        }
        return maxY;
    }

    /**
     * Answers and score are set before setPages because buildItems matches cells against
     * this.questions while building them.
     */
    final public void setAnswerPages(List<String> paths, List<Question> items, List<StudentAnswer> answerData) {
        this.answerMode = true;
        this.questions = answerData;
        this.totalScore = totalScoreSum();
        this.scoreText = String.valueOf((int) totalScore);
        setPages(paths, items);
    }

    /**
     * Each call cancels any pending loader run and starts a new 500 ms delay. During continuous
     * scrolling, the loader therefore runs only once the offset has stayed unchanged for half a
     * second.
     */
    private void scheduleImageLoad() {
        if (!pages.isEmpty()) {
            Log.d("<<XHL>>", "createImages");
            removeCallbacks(imageLoader);
            postDelayed(imageLoader, 500L);
        }
    }

    private void stopScroll() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }

    /**
     * Width or height is 0 until the first layout, and layout work is deferred until then.
     */
    private boolean isSized() {
        return (getWidth() != 0) && (getHeight() != 0);
    }

    /**
     * Recycles the old tile bitmaps before clearing the list, so nothing else may still draw them.
     * Each path is stored as its tile's label.
     */
    final public void setPages(List<String> paths, List<Question> items) {
        for (PageTile i : pages) {
            if (i.bitmap != null) {
                i.bitmap.recycle();
                i.bitmap = null;
            }
        }
        pages.clear();
        if (paths != null) {
            for (int i = 0; i < paths.size(); ++i) {
                PageTile page = new PageTile(this);
                page.label = paths.get(i);
                page.bounds = new RectF();
                pages.add(page);
            }

            // inJustDecodeBounds fills only outWidth and outHeight without decoding pixels, and
            // every page is laid out at this first page's size.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(pages.get(0).label, options);

            int viewWidth = options.outWidth;
            int viewHeight = options.outHeight;
            int largest = Math.max(viewWidth, viewHeight);

            if (largest > MAX_SIZE) {
                float scale = (float) MAX_SIZE / largest;
                if (largest == viewWidth) {
                    viewWidth = MAX_SIZE;
                    viewHeight = (int) ((float) viewHeight * scale);
                } else {
                    viewWidth = (int) ((float) viewWidth * scale);
                    viewHeight = MAX_SIZE;
                }
            }

            pageRect = new Rect(0, 0, viewWidth, viewHeight);
            // Same memory cap as configurePageSize, counting width*height*4 per image.
            int imageSize = pageRect.width() * pageRect.height() * 4;
            int memoryRemaining = 67108864 - imageSize;
            int imagesAllowedInMemory = memoryRemaining / (imageSize / 4) + 1;
            if (imageLoadCount > imagesAllowedInMemory) {
                imageLoadCount = imagesAllowedInMemory;
                if (imageLoadCount % 2 == 0) {
                    imageLoadCount--;
                }
            }

            zoom = 1.0F;
            // Clamped to minZoom first and then to maxZoom, as in configurePageSize.
            maxZoom = (float) SheetDimens.maxHeight / Math.max(pageRect.width(), pageRect.height());
            minZoom = (float) SheetDimens.maxWidth / Math.min(pageRect.width(), pageRect.height());
            if (zoom < minZoom) {
                zoom = minZoom;
            }
            if (zoom > maxZoom) {
                zoom = maxZoom;
            }
        }
        // Cells are built after pageRect is set. Without a size yet, layout and cell bounds wait
        // for the posted PaperRefreshTask, and onLayout also lays out again on its first size
        // change.
        buildItems(items);
        if (isSized()) {
            layoutPages();
            refreshItemBounds();
            scrollTo(0, 0);
        } else {
            post(new PaperRefreshTask(this));
        }
    }

    /**
     * clearPressedState dispatches -1 first and the selected number follows, so listeners receive
     * the tapped number last; selectedId then returns to -1.
     */
    private void clearSelection() {
        clearPressedState();
        if (-1 != selectedId) {
            selectionNotifier.dispatch(new Object[]{selectedId});
        }
        selectedId = -1;
        invalidate();
    }

    /**
     * Clears every cell's highlight and sends -1. This runs on each drag step past the threshold
     * as well as on release.
     */
    private void clearPressedState() {
        for (QuizCell i : items) {
            i.inverted = false;
        }
        selectionNotifier.dispatch(new Object[]{-1});
    }

    /**
     * Runs on every touch-down, so touching the sheet closes the soft keyboard.
     */
    private void hideKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Recomputes the total after answer durations change. It does not invalidate, so the new value
     * appears on the next draw.
     */
    public final void updateScore() {
        totalScore = totalScoreSum();
        scoreText = String.valueOf((int) totalScore);
    }

    /**
     * Keeps the content point at the view centre fixed. Going from zoom 1 to 2 with scrollY 0 and
     * height 1000 moves centre 500 to 1000, so scrollY becomes 500. Values outside [minZoom,
     * maxZoom] are ignored. layoutPages and refreshItemBounds do not scroll, so getScrollX and
     * getScrollY still hold the pre-zoom offset.
     */
    public final void changeZoom(float zoom) {
        if (zoom <= maxZoom && zoom >= minZoom) {
            Log.d("<<XHL>>", "QuizPaperView changeZoom");
            float oldZoom = this.zoom;
            float zoomRatio = zoom / oldZoom;
            this.zoom = zoom;
            layoutPages();
            refreshItemBounds();
            scrollTo((int) (zoomRatio * ((float) (getScrollX() + getWidth() / 2)) - getWidth() / 2),
                    (int) (zoomRatio * ((float) (getScrollY() + getHeight() / 2)) - getHeight() / 2));
            invalidate();
        }
    }

    /**
     * Loads or reuses the handwriting image for every cell with this number, using the same 1/8
     * sampling as buildItems. In answer mode a cell without a student answer is skipped; otherwise
     * the question's own answer is read as a handwriting answer.
     */
    public final void loadItemImage(int number) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).question.getNumber() == number) {
                if (answerMode) {
                    if (items.get(i).answer != null && items.get(i).answer.getAnswer() != null) {
                        HandWrittingAnswer handAnswer = items.get(i).answer.getAnswer().asOtherAnswer();
                        Bitmap bitmap = handAnswer.getImage();
                        if (bitmap == null && handAnswer.isGradable()) {
                            BitmapFactory.Options opt = new BitmapFactory.Options();
                            opt.inSampleSize = 8;
                            bitmap = BitmapFactory.decodeFile(handAnswer.getText(), opt);
                            handAnswer.setImage(bitmap);
                        }
                        items.get(i).pictureBitmap = bitmap;
                    }
                } else {
                    HandWrittingAnswer handAnswer = items.get(i).question.getAnswer().asOtherAnswer();
                    Bitmap bitmap = handAnswer.getImage();
                    if (bitmap == null && handAnswer.isGradable()) {
                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        opt.inSampleSize = 8;
                        bitmap = BitmapFactory.decodeFile(handAnswer.getText(), opt);
                        handAnswer.setImage(bitmap);
                    }
                    items.get(i).pictureBitmap = bitmap;
                }
            }
        }
    }

    /**
     * Computed lazily and cached until scrollTo resets it; only pages whose isOnScreen() is true
     * are candidates.
     */
    final public int getVisiblePageIndex() {
        if (-1 == visiblePageIndex) {
            if (!pages.isEmpty()) {
                List<Integer> visiblePages = new ArrayList<>();
                for (int i = 0; i < pages.size(); ++i) {
                    if (pages.get(i).isOnScreen()) {
                        visiblePages.add(i);
                    }
                }
                // With more than two pages visible, the middle one is chosen; for example, visible
                // pages 4, 5 and 6 give 5.
                if (visiblePages.size() > 2) {
                    visiblePageIndex = visiblePages.get(visiblePages.size() / 2);
                } else if (visiblePages.size() == 2) {
                    // With two visible, the one taking more of the viewport wins. For a viewport
                    // from 0 to 1000, the first page ending at 700 and the second starting at 720,
                    // 1000 - 700 = 300 is not above 720 - 0 = 720, so the first page is chosen.
                    if (getViewportRect().bottom - pages.get(visiblePages.get(0)).bounds.bottom <=
                            pages.get(visiblePages.get(1)).bounds.top - getViewportRect().top) {
                        visiblePageIndex = visiblePages.get(0);
                    } else {
                        visiblePageIndex = visiblePages.get(1);
                    }
                } else if (visiblePages.size() == 1) {
                    visiblePageIndex = visiblePages.get(0);
                } else {
                    visiblePageIndex = -1;
                }
            } else {
                visiblePageIndex = -1;
            }
        }
        return visiblePageIndex;
    }

    /**
     * Returns the cell's bounds in view coordinates by subtracting the scroll offset, or an empty
     * rect at 0,0 if no cell has that number.
     */
    public final RectF getItemBounds(int number) {
        RectF rect = new RectF();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).question.getNumber() == number) {
                rect.left = items.get(i).bounds.left - this.getScrollX();
                rect.top = items.get(i).bounds.top - this.getScrollY();
                rect.right = rect.left + items.get(i).bounds.width();
                rect.bottom = rect.top + items.get(i).bounds.height();
                break;
            }
        }
        return rect;
    }

    public final float getZoom() {
        return zoom;
    }

    @Override
    public void computeScroll() {
        // Each draw pass calls this while the scroller runs; scrollTo applies the step, and the
        // resulting redraw calls it again until the animation finishes.
        if (scroller.computeScrollOffset()) {
            int newX = scroller.getCurrX();
            int newY = scroller.getCurrY();
            scrollTo(newX, newY);
        }
    }

    /**
     * Maps each page position to content coordinates as position times zoom plus the first page's
     * top-left corner. For example, x 100 at zoom 1.5 on a page starting at 140 gives 290. Cell
     * sizes come from fixed SheetDimens values and do not scale with zoom.
     */
    public final void refreshItemBounds() {
        if (!pages.isEmpty()) {
            int pageOffsetX = (int) pages.get(0).bounds.left;
            int pageOffsetY = (int) pages.get(0).bounds.top;
            if (!pages.isEmpty()) {
                firstPageRect.left = pages.get(0).bounds.left;
                firstPageRect.top = pages.get(0).bounds.top;
                firstPageRect.right = pages.get(0).bounds.right;
                firstPageRect.bottom = pages.get(0).bounds.bottom;
            }

            for (QuizCell i : items) {
                i.bounds.left = i.question.getPosition().x * zoom + pageOffsetX;
                i.bounds.top = i.question.getPosition().y * zoom + pageOffsetY;
                i.bounds.right = i.bounds.left + SheetDimens.largeItemWidth;
                i.bounds.bottom = i.bounds.top + SheetDimens.largeItemHeight;
                switch (i.question.getStyle()) {
                    // Styles 0 and 1 keep the large default size on every refresh.
                    case 0:

                        break;
                    case 1:

                        break;
                    case 2:
                        if (answerMode) {
                            if (i.answer == null || i.answer.getAnswer() == null) {
                                break;
                            }
                            if (!i.answer.getAnswer().isGradable()) {
                                break;
                            }
                            // Style 2 grows to the large icon size only when the gradable answer,
                            // read through asChoiceAnswer, has non-empty text.
                            if (i.answer.getAnswer() != null && i.answer.getAnswer().isGradable()
                                    && i.answer.getAnswer().asChoiceAnswer().getText().length() > 0) {
                                i.bounds.right = i.bounds.left + SheetDimens.largeIconWidth;
                                i.bounds.bottom = i.bounds.top + SheetDimens.largeIconHeight;
                            }
                        } else if (i.question.getAnswer() != null && i.question.getAnswer().isGradable()) {
                            if (i.question.getAnswer().asChoiceAnswer().getText().length() > 0) {
                                i.bounds.right = i.bounds.left + SheetDimens.largeIconWidth;
                                i.bounds.bottom = i.bounds.top + SheetDimens.largeIconHeight;
                            }
                        }
                        break;
                    case 3:
                        if (answerMode) {
                            if (i.answer == null || i.answer.getAnswer() == null) {
                                break;
                            }

                            if (!i.answer.getAnswer().isGradable()) {
                                break;
                            }
                            // Style 3 grows to the large margin size only when the gradable
                            // answer, read through asFillAnswer, has non-empty text.
                            if (i.answer.getAnswer() != null && i.answer.getAnswer().isGradable()
                                    && i.answer.getAnswer().asFillAnswer().getText().length() > 0) {
                                i.bounds.right = i.bounds.left + SheetDimens.largeMarginX;
                                i.bounds.bottom = i.bounds.top + SheetDimens.largeMarginY;
                            }
                        } else if (i.question.getAnswer() != null && i.question.getAnswer().isGradable()) {
                            if (i.question.getAnswer().asFillAnswer().getText().length() > 0) {
                                i.bounds.right = i.bounds.left + SheetDimens.largeMarginX;
                                i.bounds.bottom = i.bounds.top + SheetDimens.largeMarginY;
                            }
                        }
                        break;
                    case 5:
                        if (answerMode) {
                            if (i.answer == null || i.answer.getAnswer() == null) {
                                break;
                            }
                            if (!i.answer.getAnswer().isGradable()) {
                                break;
                            }
                            // Style 5 takes the small margin size whenever the relevant answer
                            // exists and is gradable, with no text check.
                            i.bounds.right = i.bounds.left + SheetDimens.smallMarginX;
                            i.bounds.bottom = i.bounds.top + SheetDimens.smallMarginY;
                        } else if (i.question.getAnswer() != null && i.question.getAnswer().isGradable()) {
                            i.bounds.right = i.bounds.left + SheetDimens.smallMarginX;
                            i.bounds.bottom = i.bounds.top + SheetDimens.smallMarginY;
                        }
                        break;
                }

                // The score area is re-placed after sizing so that it stays right of the cell.
                i.scoreBounds.left = i.bounds.right;
                i.scoreBounds.top = i.bounds.top;
                i.scoreBounds.right = i.scoreBounds.left + SheetDimens.smallPadding;
                i.scoreBounds.bottom = i.scoreBounds.top + SheetDimens.tinyPadding;

            }
            invalidate();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN of the four D-pad keys is consumed; up/down scroll half a view and
        // left/right move line by line. Key-up events and other keys go to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    scrollVertically(-1);
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    scrollVertically(1);
                    return true;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    scrollLineByLine(-1);
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    scrollLineByLine(1);
                    return true;
                default:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only pages overlapping the viewport are drawn, with a border even when the bitmap is not
        // loaded yet; every cell is drawn, and the score last so that it sits on top.
        for (PageTile i : pages) {
            if (i.isOnScreen()) {
                if (i.bitmap != null) {
                    canvas.drawBitmap(i.bitmap, null, i.bounds, i.paperView.bitmapPaint);
                }
                canvas.drawRect(i.bounds, i.paperView.strokePaint);
            }
        }
        for (QuizCell i : items) {
            i.draw(canvas);
        }
        if (answerMode) {
            drawScore(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // After a size change, pages and cells are laid out again; scrollBy(0, 0) routes through
        // scrollTo to re-clamp the offset and clear the caches.
        if (changed) {
            layoutPages();
            refreshItemBounds();
            scrollBy(0, 0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Shows the page counter on every scroll step of a drag or fling once the view has a size,
        // using the same format and anchor as showPageToast.
        if (isSized()) {
            int foundPage = getVisiblePageIndex();
            if (-1 != foundPage) {
                Rect rec = new Rect();
                // 得到view在全屏坐标系统中的位置
                getGlobalVisibleRect(rec);
                pageToast.setGravity(
                        Gravity.LEFT | Gravity.TOP,
                        rec.right,
                        rec.top);
                pageToast.setText(foundPage + 1 + "/" + pages.size());
                pageToast.show();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // The gesture helper sees each event first; if it consumes the event, no scroll or
        // selection happens.
        if (!gestureHelper.onTouchEvent(event)) {
            // After a pinch ends, lastTouch is reset to the current point so the next drag step
            // does not jump by the distance moved during the zoom.
            if (gestureHelper.isZoomEnded()) {
                recordLastTouch(event);
                gestureHelper.resetZoomEnded(false);
            }
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A new touch notifies click listeners, closes the keyboard, stops any fling
                    // and highlights the cell under the finger.
                    clickNotifier.dispatch();
                    hideKeyboard();
                    stopScroll();
                    Log.d("<<XHL>>", "onTouchEvent down");
                    recordLastTouch(event);
                    recordDownTouch(event);
                    selectItemAt(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Scrolls only once the finger has moved more than scaledTextSize from the
                    // last applied point, then jumps by the whole distance. With a threshold of
                    // 20, a 25 px move scrolls 25 px. Any drag step clears the highlight.
                    if ((Math.abs(lastTouch.x - event.getX()) > SheetDimens.scaledTextSize)
                            || (Math.abs(lastTouch.y - event.getY()) > SheetDimens.scaledTextSize)) {
                        Log.d("<<XHL>>", "onTouchEvent move");
                        scrollBy((int) (lastTouch.x - event.getX()), (int) (lastTouch.y - event.getY()));
                        recordLastTouch(event);
                        clearPressedState();
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    Log.d("<<XHL>>", "onTouchEvent up");
                    velocityTracker.computeCurrentVelocity(1000);
                    Log.d("<<XHL>>", "scroll x = " + getScrollX() + "scroll y = " + getScrollY() +
                            "x velocity = " + (int) -velocityTracker.getXVelocity() +
                            "y = " + (int) -velocityTracker.getYVelocity());
                    // Velocity is negated because content scrolls opposite to the finger, and the
                    // fling is bounded by the same limits scrollTo enforces.
                    scroller.fling(getScrollX(), getScrollY(),
                            (int) -velocityTracker.getXVelocity(), (int) -velocityTracker.getYVelocity(),
                            getMinOffsetX(), getMaxScrollX(),
                            getMinOffsetY(), getMaxScrollY());
                    velocityTracker.recycle();
                    velocityTracker = null;

                    // Movement beyond the threshold from the down point counts as a drag and only
                    // clears highlights; a tap reports the selected number through clearSelection.
                    if ((Math.abs(downTouch.x - event.getX()) > SheetDimens.scaledTextSize)
                            || (Math.abs(downTouch.y - event.getY()) > SheetDimens.scaledTextSize)) {
                        clearPressedState();
                    } else {
                        float x = event.getX();
                        float y = event.getY();
                        clearSelection();
                    }
                    invalidate();
                    break;
            }
        }
        // Always returns true, so the view keeps receiving the rest of each gesture.
        return true;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamps to the scroll range first. For example, with maxScrollY 3000, a request of 3500
        // becomes 3000 and -20 becomes 0. The caches are then cleared and image loading is
        // rescheduled.
        x = Math.min(Math.max(x, getMinOffsetX()), getMaxScrollX());
        y = Math.min(Math.max(y, getMinOffsetY()), getMaxScrollY());
        viewportCache = null;
        visiblePageIndex = -1;
        Log.d("<<XHL>>", "x = " + x + "y = " + y);
        super.scrollTo(x, y);
        scheduleImageLoad();
    }

}
