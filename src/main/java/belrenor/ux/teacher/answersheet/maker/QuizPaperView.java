/*
 * Shows an answer sheet as a scrollable, zoomable stack of page bitmaps and lets the user place,
 * drag, select, renumber and remove question markers on it. The pages list holds the content pages
 * followed by one trailing blank page, and that blank page carries the screenshot, picture and
 * photo buttons. refreshLayout turns the current scale into content size, page bounds, button
 * bounds and marker bounds, in that order, and onDraw paints them. Marker positions are stored
 * unscaled, relative to the first page with the gaps between pages removed, and every relayout
 * maps them back to screen bounds. Touch input goes to pinch zoom first, then to taps, drags and
 * flings, which drive selection, listener callbacks and the three button events. Added images are
 * decoded, turned upright, resized and saved as page files, and calls that read the screen size
 * pass the activity set by setActivity.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Scroller;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.ui.FolderViewHolder;
import belrenor.ux.minibar.FrmMinibarRemoteCommand;
import belrenor.ux.teacher.answersheet.AnswerItem;
import belrenor.ux.teacher.answersheet.AnswerSheetUtils;
import belrenor.ux.teacher.answersheet.ChoiceAnswer;
import belrenor.ux.teacher.answersheet.ChoiceQuestion;
import belrenor.ux.teacher.answersheet.CompleteAnswer;
import belrenor.ux.teacher.answersheet.CompleteQuestion;
import belrenor.ux.teacher.answersheet.EssayAnswer;
import belrenor.ux.teacher.answersheet.EssayQuestion;
import belrenor.ux.teacher.answersheet.HandWrittingAnswer;
import belrenor.ux.teacher.answersheet.HandWrittingQuestion;
import belrenor.ux.teacher.answersheet.Question;
import belrenor.ux.teacher.answersheet.StudentAnswer;
import belrenor.ux.teacher.answersheet.TrueFalseAnswer;
import belrenor.ux.teacher.answersheet.TrueFalseQuestion;
import belrenor.ux.whiteboard.Point2;

/**
 * getWidth and getHeight in the layout code are the view's own size. Content coordinates are view
 * coordinates plus the scroll offset, which is why the touch handlers add getScrollX and
 * getScrollY before any hit test.
 */
public class QuizPaperView extends View {
   /**
    * Column order of the digit strip in scoreNumberBitmap. drawScore finds a character's column by
    * its index in the same string, so '.' is column 0 and '0' is column 1.
    */
   private static final String DIGITS_WITH_DOT = ".0123456789";
   private static final float MARGIN_DP = 10.0F;
   private static final int MODE_SINGLE = 1;
   private static final int MODE_DOUBLE = 2;
   /**
    * The type icons and decorations are static, so each instance's initViews or reloadResources
    * overwrites the set that every instance draws with. Markers keep references to these bitmaps,
    * which is why clearItems only drops the references.
    */
   private static Bitmap choiceBitmap;
   private static Bitmap trueFalseBitmap;
   private static Bitmap fillBlankBitmap;
   private static Bitmap essayBitmap;
   private static Bitmap handwritingBitmap;
   static Drawable addPageDrawable;
   static Drawable addPageTouchDrawable;
   static Drawable editPageDrawable;
   static Drawable editPageTouchDrawable;
   public static Bitmap scoreStyleBitmap;
   public static Drawable scoreStyleDrawable;
   public static Drawable buttonNormal;
   public static Drawable buttonPressed;
   public static Drawable rightSymbol;
   public static Drawable wrongSymbol;
   public static Drawable foldCorrectDrawable;
   public static Drawable foldNotAllCorrectDrawable;
   public static Drawable quesButtonNormal;
   public static Drawable quesButtonPressed;
   public static Drawable foldWrong;
   private String pageTitle;
   private String pageNotice;
   private VelocityTracker velocityTracker;
   private Scroller scroller;
   /**
    * rows, columns, maxRows and maxColumns, like maxItems, minItems and rowSpan below, are
    * per-type defaults that createItem reads; they are not grid or range limits. resetDefaults
    * sets these four back to 1, 1, 10 and 10.
    */
   private int columns;
   private int rows;
   private int maxRows;
   private int maxColumns;
   /**
    * Page the selected marker was on when it was picked. moveSelectedItem keeps clamping to this
    * page for the whole drag, because nothing updates it during the move.
    */
   private int selectedPageIndex;
   private PaperMarkItem screenshotButton;
   private PaperMarkItem pictureButton;
   private PaperMarkItem photoButton;
   /**
    * Content page index last hit by addItemAtTouch.
    */
   private int selectedPage;
   /**
    * 1 when loadImages added the first path itself after finding only the blank page, else 0.
    */
   int insertIntoEmpty;
   /**
    * Target page size set by computeBitmapSize. decodeScaled, decodeHalfSize and scaleHalf need it
    * set before they are called.
    */
   Rect pageRect;
   /**
    * Cache behind visibleRect, cleared by scrollTo.
    */
   private RectF scrollRect;
   /**
    * Cache behind getCurrentPageIndex; -1 forces a new search.
    */
   private int cachedCurrentPage;
   /**
    * Zoom range. setZoom clamps scale into it, and computeBitmapSize both sets it and clamps into
    * it.
    */
   private float maxScale;
   private float minScale;
   /**
    * Width over height of the button panel's display size; blank page heights in resizePage and
    * onConfigurationChanged are derived from it.
    */
   private float sizeRatio;
   private boolean touchInside;
   /**
    * Unscaled size of the first content page, or of the first image after fitting. Blank pages
    * take this width, and the double tap uses it for its fit-to-width zoom.
    */
   float pageWidth;
   float pageHeight;
   private float contentWidth;
   private float contentHeight;
   Paint boundPaint;
   Paint bitmapPaint;
   Paint orangeTextPaint;
   Paint whiteTextPaint;
   /**
    * Odd page count set in initViews and capped by memory in computeBitmapSize.
    */
   int cachePageCount;
   private PinchZoomHandler touchHelper;
   private Toast hintToast;
   private EventDispatcher cloudValue;
   /**
    * Question number of the selected marker, or -1 for none. Numbers are not list indexes once
    * markers are removed or sorted.
    */
   private int selectedItemId;
   private int maxItems;
   private int minItems;
   private int rowSpan;
   /**
    * Button panel size divided by minScale, set in refreshLayout. addPageFromFile uses
    * pageDisplayWidth as the smallest width for the first page.
    */
   public float pageDisplayWidth;
   public float pageDisplayHeight;
   private PaperEventListener listener;
   Activity activity;
   private Bitmap bottomLineBitmap;
   private Bitmap scoreNumberBitmap;
   private float totalScore;
   private String scoreText;
   private RectF firstPageRect = new RectF();
   /**
    * Content pages in order, then exactly one trailing blank page that holds the buttons. Loops
    * that stop at size() - 1 skip that page, and new images are inserted just before it.
    */
   List<PageItem> pages = new ArrayList<>();
   /**
    * Markers in drawing and hit-test order; sortItems reorders them.
    */
   private List<QuestionMarkItem> itemViews = new ArrayList<>();
   /**
    * Summed by computeTotalScore and updateScoreText for the score display.
    */
   private List<StudentAnswer> studentAnswers = new ArrayList<>();
   private boolean changed = false;
   /**
    * Current zoom. Page sizes and marker positions are multiplied by it, while the gaps between
    * pages are not.
    */
   float scale = 1.0F;
   /**
    * Down position used for the move threshold. Scrolling moves it along with each step, while
    * lastPoint keeps the real down position for the tap test on touch-up.
    */
   private PointF downPoint = new PointF();
   private PointF lastPoint = new PointF();
   private Point scrollPoint = new Point();
   /**
    * Posted with a delay by scheduleRefresh.
    */
   private PageBitmapUpdater refreshTask = new PageBitmapUpdater(this);
   /**
    * Fires with the deselected marker's number when a selection ends without a drag.
    */
   public EventDispatcher selectedIdEvent = new EventDispatcher(int.class);
   /**
    * Time and content position of the last tap that could start a double tap.
    */
   private long lastTapTime;
   private double lastTapX;
   private double lastTapY;
   private int zeroCounter;
   /**
    * Each of the three events fires on a tap released on the matching button.
    */
   public final EventDispatcher screenshotEvent;
   public final EventDispatcher pictureEvent;
   public final EventDispatcher photoEvent;
   /**
    * -1 means no placement. Any other value is the type code that createItem gets for new markers.
    */
   private int editMode;
   /**
    * Set by moveSelectedItem and cleared by deselectItem. While it is set, a touch-up doesn't
    * start a fling.
    */
   private boolean itemDragging;
   /**
    * Set when a touch-down stopped a running scroll animation, and cleared at touch-up.
    */
   private boolean flinging;
   private ExecutorService executor;
   List<PageItem> cachedPages;
   /** Pages made by ImageProcessTask, and how many paths of its list are done. */
   List<PageItem> pageList = new ArrayList<>();
   int loadSingle;
   Context context;

   /**
    * All three constructors set the same fields. context is stored before initViews because
    * initViews reads it for text sizes and strings, and getContext must be an Activity because
    * initViews casts it.
    */
   public QuizPaperView(Context context) {
      super(context);
      new EventDispatcher(new Class[0]);
      this.lastTapTime = 0L;
      this.lastTapX = 0.0D;
      this.lastTapY = 0.0D;
      this.zeroCounter = 0;
      this.screenshotEvent = new EventDispatcher(new Class[0]);
      this.pictureEvent = new EventDispatcher(new Class[0]);
      this.photoEvent = new EventDispatcher(new Class[0]);
      this.editMode = -1;
      this.itemDragging = false;
      this.flinging = false;
      // One worker thread, so the ImageProcessTask jobs queued by loadImages run one at a time, in
      // the order they were submitted.
      this.executor = Executors.newFixedThreadPool(1);
      this.cachedPages = new ArrayList<>();
      this.context = context;
      this.initViews();
   }

   public QuizPaperView(Context context, AttributeSet set) {
      super(context, set);
      new EventDispatcher(new Class[0]);
      this.lastTapTime = 0L;
      this.lastTapX = 0.0D;
      this.lastTapY = 0.0D;
      this.zeroCounter = 0;
      this.screenshotEvent = new EventDispatcher(new Class[0]);
      this.pictureEvent = new EventDispatcher(new Class[0]);
      this.photoEvent = new EventDispatcher(new Class[0]);
      this.editMode = -1;
      this.itemDragging = false;
      this.flinging = false;
      this.executor = Executors.newFixedThreadPool(1);
      this.cachedPages = new ArrayList<>();
      this.context = context;
      this.initViews();
   }

   public QuizPaperView(Context context, AttributeSet set, int defStyle) {
      super(context, set, defStyle);
      new EventDispatcher(new Class[0]);
      this.lastTapTime = 0L;
      this.lastTapX = 0.0D;
      this.lastTapY = 0.0D;
      this.zeroCounter = 0;
      this.screenshotEvent = new EventDispatcher(new Class[0]);
      this.pictureEvent = new EventDispatcher(new Class[0]);
      this.photoEvent = new EventDispatcher(new Class[0]);
      this.editMode = -1;
      this.itemDragging = false;
      this.flinging = false;
      this.executor = Executors.newFixedThreadPool(1);
      this.cachedPages = new ArrayList<>();
      this.context = context;
      this.initViews();
   }

   /**
    * Writes each page's bounds in content coordinates from the current scale. relayoutItems, the
    * button layout and every page hit test read those bounds, so refreshLayout runs this before
    * them.
    */
   private void layoutPages() {
      if(!this.pages.isEmpty()) {
         if(this.pages.size() == 1) {
            PageItem page = this.pages.get(0);
            // A sheet holding only the blank page keeps it unscaled at the corner gap, whatever
            // the zoom.
            page.bounds.left = PaperLayout.bottomGap;
            page.bounds.top = PaperLayout.bottomGap;
            page.bounds.right = page.bounds.left + (float)page.pageImage.getWidth();
            page.bounds.bottom = (float)page.pageImage.getHeight() + page.bounds.top;
         } else {
            // Pages stack from the top down, each topGap below the previous one, and the gaps
            // don't scale with the zoom.
            float currentLeft = PaperLayout.bottomGap;
            float currentTop = PaperLayout.bottomGap;
            int viewWidth = this.getWidth();

            for(PageItem page : this.pages) {
               float pageWidth = (float)page.pageImage.getWidth() * this.scale;
               float pageHeight = (float)page.pageImage.getHeight() * this.scale;
               // A page narrower than the view is centered, but never placed closer to the left
               // than bottomGap. E.g. view 1000 and page 600 give left 200, while page 990 gives
               // 5, which is raised to bottomGap when that is larger.
               if((float)viewWidth > pageWidth) {
                  page.bounds.left = ((float)viewWidth - pageWidth) / 2.0F;
                  if(page.bounds.left < currentLeft) {
                     page.bounds.left = currentLeft;
                  }
               } else {
                  page.bounds.left = currentLeft;
               }

               page.bounds.right = pageWidth + page.bounds.left;
               page.bounds.top = currentTop;
               page.bounds.bottom = page.bounds.top + pageHeight;
               // The flag square is 2*rightGap on a side and centered on the page's bottom-right
               // corner. The star square has the same size and sits directly above it, smallGap
               // apart.
               page.flagRect.left = (int)(page.bounds.right - (float)PaperLayout.rightGap);
               page.flagRect.top = (int)(page.bounds.bottom - (float)PaperLayout.rightGap);
               page.flagRect.right = page.flagRect.left + PaperLayout.rightGap * 2;
               page.flagRect.bottom = page.flagRect.top + PaperLayout.rightGap * 2;
               page.starRect.left = page.flagRect.left;
               page.starRect.top = page.flagRect.top - (PaperLayout.rightGap << 1) - PaperLayout.smallGap;
               page.starRect.right = page.starRect.left + PaperLayout.rightGap * 2;
               page.starRect.bottom = page.starRect.top + PaperLayout.rightGap * 2;
               currentTop = page.bounds.bottom + PaperLayout.topGap;
            }
         }
      }
   }

   /**
    * Gives each marker numbered itemId its handwriting thumbnail. The thumbnail is decoded once,
    * at 1/8 of each side, from the file path held in the answer text, and cached on the answer so
    * later calls reuse it.
    */
   private void loadItemBitmaps(int itemId) {
      for(int i = 0; i < this.itemViews.size(); ++i) {
         if(this.itemViews.get(i).question.getNumber() == itemId) {
            HandWrittingAnswer ha = this.itemViews.get(i).question.getAnswer().asOtherAnswer();
            Bitmap image = ha.getImage();
            if(image == null && ha.isGradable()) {
               BitmapFactory.Options opt = new BitmapFactory.Options();
               opt.inSampleSize = 8;
               image = BitmapFactory.decodeFile(ha.getText(), opt);
               ha.setImage(image);
            }

            this.itemViews.get(i).checkedImage = image;
         }
      }
   }

   /**
    * Sets the content size that maxScrollX and maxScrollY subtract the view size from, so it must
    * follow any change of scale or pages.
    */
   private void computeContentSize() {
      this.contentWidth = 0.0F;
      this.contentHeight = 0.0F;
      int viewWidth = this.getWidth();
      int viewHeight = this.getHeight();
      // With only the blank page the content equals the view, so both scroll limits are 0.
      if(this.pages.size() == 1) {
         this.contentWidth = (float)viewWidth;
         this.contentHeight = (float)viewHeight;
      } else {
         int pageCount = this.pages.size();

         // Width is the widest content page plus bottomGap on both sides; the trailing blank page
         // adds height only. E.g. scale 1, two 800x1000 pages, a 700x900 blank page, topGap 20 and
         // bottomGap 10 give width 820 and height 1020 + 1020 + 900 + 20 = 2960.
         for(int i = 0; i < pageCount - 1; ++i) {
            PageItem pageItem = this.pages.get(i);
            float pWidth = (float)pageItem.pageImage.getWidth() * this.scale + (float)(PaperLayout.bottomGap << 1);
            float pHeight = (float)pageItem.pageImage.getHeight() * this.scale;
            if(this.contentWidth < pWidth) {
               this.contentWidth = pWidth;
            }

            this.contentHeight += pHeight + PaperLayout.topGap;
         }

         PageItem lastPageItem = this.pages.get(pageCount - 1);
         this.contentHeight += (float)lastPageItem.pageImage.getHeight() * this.scale;
         // Pads the top and bottom with bottomGap and never lets the content be smaller than the
         // view, so the scroll limits stay at 0 or above.
         this.contentHeight = PaperLayout.bottomGap + this.contentHeight + PaperLayout.bottomGap;
         if(this.contentHeight < (float)viewHeight) {
            this.contentHeight = (float)viewHeight;
         }

         if(this.contentWidth < (float)viewWidth) {
            this.contentWidth = (float)viewWidth;
         }
      }
   }

   /**
    * Shows the 1-based page index over the count of content pages and stays silent on the blank
    * page. E.g. index 1 of four pages shows "2/3". The toast is placed at the view's global
    * top-right.
    */
   private void showPageToast(int pageIndex) {
      int pageTotal = this.getPageCount() - 1;
      if(pageIndex != pageTotal) {
         Rect rect = new Rect();
         this.getGlobalVisibleRect(rect);
         this.hintToast.setGravity(51, rect.right, rect.top);
         this.hintToast.setText(pageIndex + 1 + "/" + pageTotal);
         this.hintToast.show();
      }
   }

   /**
    * Recomputes marker bounds from stored positions using scale and the first page's offset only,
    * without the per-page topGap that relayoutItems adds. It also copies the first page bounds
    * into firstPageRect for drawScore.
    */
   private void updateScoreRects() {
      if(!this.pages.isEmpty()) {
         int offsetX = (int)this.pages.get(0).bounds.left;
         int offsetY = (int)this.pages.get(0).bounds.top;
         if(!this.pages.isEmpty()) {
            this.firstPageRect.left = this.pages.get(0).bounds.left;
            this.firstPageRect.top = this.pages.get(0).bounds.top;
            this.firstPageRect.right = this.pages.get(0).bounds.right;
            this.firstPageRect.bottom = this.pages.get(0).bounds.bottom;
         }

         for(QuestionMarkItem item : this.itemViews) {
            item.bounds.left = item.question.getPosition().x * this.scale + (float)offsetX;
            item.bounds.top = item.question.getPosition().y * this.scale + (float)offsetY;
            item.bounds.right = item.bounds.left + (float)PaperLayout.defaultRightInset;
            item.bounds.bottom = item.bounds.top + (float)PaperLayout.defaultBottomInset;
            // A gradable answer widens the marker to its per-style size. Styles 2 and 3 also need
            // non-empty answer text, and style 4 or any other value keeps the default size.
            switch(item.question.getStyle()) {
            case 0:
               if(null != item.question.getAnswer() && item.question.getAnswer().isGradable()) {
                  item.bounds.right = item.bounds.left + (float)PaperLayout.case0RightInset;
                  item.bounds.bottom = item.bounds.top + (float)PaperLayout.case0BottomInset;
               }
               break;
            case 1:
               if(null != item.question.getAnswer() && item.question.getAnswer().isGradable()) {
                  item.bounds.right = item.bounds.left + (float)PaperLayout.case1RightInset;
                  item.bounds.bottom = item.bounds.top + (float)PaperLayout.case1BottomInset;
               }
               break;
            case 2:
               if(null != item.question.getAnswer() && item.question.getAnswer().isGradable() && item.question.getAnswer().asChoiceAnswer().getText().length() > 0) {
                  item.bounds.right = item.bounds.left + (float)PaperLayout.case2RightInset;
                  item.bounds.bottom = item.bounds.top + (float)PaperLayout.case2BottomInset;
               }
               break;
            case 3:
               if(null != item.question.getAnswer() && item.question.getAnswer().isGradable() && item.question.getAnswer().asFillAnswer().getText().length() > 0) {
                  item.bounds.right = item.bounds.left + (float)PaperLayout.case3RightInset;
                  item.bounds.bottom = item.bounds.top + (float)PaperLayout.case3BottomInset;
               }
               break;
            case 5:
               if(null != item.question.getAnswer() && item.question.getAnswer().isGradable()) {
                  item.bounds.right = item.bounds.left + (float)PaperLayout.case5RightInset;
                  item.bounds.bottom = item.bounds.top + (float)PaperLayout.case5BottomInset;
               }
               break;
            default:
               break;
            }

            // The number strip starts one pixel inside the marker's right edge, so the two rects
            // overlap by one pixel.
            item.numberBounds.left = item.bounds.right - 1.0F;
            item.numberBounds.top = item.bounds.top;
            item.numberBounds.right = item.numberBounds.left + (float)PaperLayout.numberRightInset;
            item.numberBounds.bottom = item.numberBounds.top + (float)PaperLayout.spareInset;
            Log.v("Score", "Score height:" + item.numberBounds.top);
         }

         this.invalidate();
      }
   }

   /**
    * Starts an animated scroll of half the view height, upward for direction -1. The scroller's
    * position is applied in computeScroll during drawing, so invalidate is what starts the frames.
    */
   private void scrollVertical(int direction) {
      int dy = this.getHeight() * direction / 2;
      this.scroller.startScroll(this.getScrollX(), this.getScrollY(), 0, dy);
      this.invalidate();
   }

   /**
    * Maps every marker's stored position to screen bounds. x is scaled from the first page's left
    * edge; y is scaled from its top and gains topGap for each page above, found by subtracting
    * unscaled page heights.
    */
   private void relayoutItems() {
      if(!this.pages.isEmpty()) {
         int offsetX = (int)this.pages.get(0).bounds.left;
         int offsetY = (int)this.pages.get(0).bounds.top;

         for(QuestionMarkItem item : this.itemViews) {
            float remainY = item.question.getPosition().y;
            int pageIndex = 0;

            // count the pages that lie above the item to add their gaps
            for(int i = 0; i < this.pages.size() - 1; ++i) {
               // E.g. page heights 1000 and 1000 with y 1500: 500 remains after page 0, so
               // pageIndex becomes 1, and page 1 leaves -500, which ends the count. The blank page
               // is never counted.
               remainY -= (float)this.pages.get(i).pageImage.getHeight();
               if(!(remainY >= 0.0F)) {
                  break;
               }

               ++pageIndex;
            }

            float left = (float)offsetX + item.question.getPosition().x * this.scale;
            // The final top is offsetY + y*scale + topGap*pageIndex, the inverse of how addItemAt
            // and addItemAtTouch store positions.
            placeItemOnPage(item, (float)offsetY + item.question.getPosition().y * this.scale + (float)(PaperLayout.topGap * pageIndex), left);
         }
      }
   }

   /**
    * Keeps firstPageRect, the rect that drawScore and isPageVisible test, in step with the first
    * page after layout.
    */
   private void updatePageBounds() {
      if(!this.pages.isEmpty()) {
         this.firstPageRect.left = this.pages.get(0).bounds.left;
         this.firstPageRect.top = this.pages.get(0).bounds.top;
         this.firstPageRect.right = this.pages.get(0).bounds.right;
         this.firstPageRect.bottom = this.pages.get(0).bounds.bottom;
      }
   }

   /**
    * Recycles every page bitmap and empties the list, leaving no blank page; callers add one
    * afterwards.
    */
   private void recyclePages() {
      for(PageItem pageItem : this.pages) {
         if(pageItem.pageImage != null) {
            pageItem.pageImage.recycle();
            pageItem.pageImage = null;
         }
      }

      this.pages.clear();
   }

   /**
    * Only the references are dropped, because marker images point at the shared static type
    * bitmaps, which other markers still draw.
    */
   private void clearItems() {
      Iterator<QuestionMarkItem> it = this.itemViews.iterator();

      while(it.hasNext()) {
         it.next().image = null;
      }

      this.itemViews.clear();
   }

   /**
    * Debounces refreshTask. Each call cancels the pending run and posts it again 500 ms out, so a
    * burst of calls leads to one run after the last call.
    */
   private void scheduleRefresh() {
      if(!this.pages.isEmpty()) {
         this.removeCallbacks(this.refreshTask);
         this.postDelayed(this.refreshTask, 500L);
      }
   }

   /**
    * Both branches recycle and remove the last page, which callers use to drop the trailing blank
    * page before adding a new one. An empty list throws.
    */
   private void removeLastPage() {
      if(this.pages.size() == 1) {
         this.pages.get(0).pageImage.recycle();
         this.pages.remove(0);
      } else {
         int lastPageIndex = this.pages.size() - 1;
         this.pages.get(lastPageIndex).pageImage.recycle();
         this.pages.remove(lastPageIndex);
      }
   }

   private List<Question> collectItems() {
      List<Question> list = new ArrayList<>();

      for(QuestionMarkItem item : this.itemViews) {
         list.add(item.question);
      }

      return list;
   }

   /**
    * Scroll limits are the content size minus the view size. Both are 0 with no pages, and
    * scrollTo clamps to them.
    */
   private int maxScrollY() {
      return this.pages.isEmpty()?0:(int)(this.contentHeight - (float)this.getHeight());
   }

   private int getRows() {
      return this.rows;
   }

   private static int getDefaultValue() {
      return 0;
   }

   private int maxScrollX() {
      return this.pages.isEmpty()?0:(int)(this.contentWidth - (float)this.getWidth());
   }

   /**
    * Adds up getDuration of each student answer, ignoring zero and negative values; e.g. 2, -1 and
    * 3.5 give 5.5.
    */
   private float computeTotalScore() {
      float sc = 0.0F;
      if(this.studentAnswers.size() != 0) {
         sc = 0.0F;

         for(int i = 0; i < this.studentAnswers.size(); ++i) {
            StudentAnswer score = this.studentAnswers.get(i);
            if(score.getDuration() > 0.0F) {
               sc += score.getDuration();
            }
         }
      }

      return sc;
   }

   private int getColumns() {
      return this.columns;
   }

   private static int getNoneType() {
      return 0;
   }

   /**
    * Visible area in content coordinates. It is built once and reused until the next scrollTo
    * drops it.
    */
   final RectF visibleRect() {
      if(this.scrollRect == null) {
         this.scrollRect = new RectF((float)this.getScrollX(), (float)this.getScrollY(), (float)(this.getScrollX() + this.getWidth()), (float)(this.getScrollY() + this.getHeight()));
      }

      return this.scrollRect;
   }

   private void hideKeyboard() {
      InputMethodManager imm = (InputMethodManager)this.context.getSystemService("input_method");
      imm.hideSoftInputFromWindow(this.getWindowToken(), 2);
   }

   /**
    * Numbers markers 1..n in list order and writes the same value as the label. reindexItems
    * instead numbers from 0 and leaves labels alone.
    */
   private void renumberItems() {
      int num = 1;

      for(QuestionMarkItem item : this.itemViews) {
         item.question.setNumber(num);
         item.question.setLabel(String.valueOf(num));
         ++num;
      }
   }

   private void initViews() {
      this.screenshotButton = new PaperMarkItem(this);
      this.pictureButton = new PaperMarkItem(this);
      this.photoButton = new PaperMarkItem(this);
      this.scroller = new Scroller(this.getContext());
      this.setBackgroundColor(-7829368);
      this.boundPaint = new Paint();
      this.boundPaint.setColor(this.getResources().getColor(R.color.answersheet_page_bound_color));
      this.boundPaint.setStyle(Paint.Style.STROKE);
      this.boundPaint.setStrokeWidth(2.0F * DensityUtil.ScreenMetrics.density);
      this.bitmapPaint = new Paint();
      this.bitmapPaint.setAntiAlias(true);
      this.bitmapPaint.setFilterBitmap(true);
      this.orangeTextPaint = new Paint();
      this.orangeTextPaint.setColor(this.getResources().getColor(R.color.orange));
      this.orangeTextPaint.setTextAlign(Paint.Align.CENTER);
      Typeface boldTypeface = Typeface.create(Typeface.SANS_SERIF, 1);
      this.orangeTextPaint.setTypeface(boldTypeface);
      this.orangeTextPaint.setTextSize(DensityUtil.spToPx(this.context, 16.0F));
      this.orangeTextPaint.setAntiAlias(true);
      this.orangeTextPaint.setFilterBitmap(true);
      this.whiteTextPaint = new Paint();
      this.whiteTextPaint.setColor(this.getResources().getColor(R.color.white));
      this.whiteTextPaint.setTextAlign(Paint.Align.LEFT);
      Typeface plainTypeface = Typeface.create(Typeface.SANS_SERIF, 0);
      this.whiteTextPaint.setTypeface(plainTypeface);
      this.whiteTextPaint.setTextSize(DensityUtil.spToPx(this.context, 16.0F));
      this.whiteTextPaint.setAntiAlias(true);
      this.whiteTextPaint.setFilterBitmap(true);
      this.touchHelper = new PinchZoomHandler(this);
      // One toast is reused; onScrollChanged changes its text and position instead of creating new
      // toasts.
      this.hintToast = Toast.makeText(this.getContext(), "0/0", 0);
      // Roughly how many of the smallest pages fit the display height, plus two, then made odd.
      // E.g. 1920 / 400 = 4, plus 2 is 6, raised to 7. computeBitmapSize may lower it later.
      this.cachePageCount = ((Activity)this.getContext()).getWindowManager().getDefaultDisplay().getHeight() / PaperLayout.minPageWidth + 2;
      if(this.cachePageCount % 2 == 0) {
         ++this.cachePageCount;
      }

      choiceBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.answer_sheet_choice_question);
      trueFalseBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.answer_sheet_true_false_question);
      fillBlankBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.answer_sheet_fill_in_blank_question);
      essayBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.answer_sheet_essay_question);
      handwritingBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.answer_sheet_handwriting_question);
      scoreStyleBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ques_score_style);
      scoreStyleDrawable = this.getResources().getDrawable(R.drawable.ques_score_style);
      buttonNormal = this.getResources().getDrawable(R.drawable.button_style6_normal);
      buttonPressed = this.getResources().getDrawable(R.drawable.button_style6_pressed);
      rightSymbol = this.getResources().getDrawable(R.drawable.as_rightsymbol);
      wrongSymbol = this.getResources().getDrawable(R.drawable.as_errosymbol);
      foldCorrectDrawable = this.getResources().getDrawable(R.drawable.folding_view_bk_correct);
      foldNotAllCorrectDrawable = this.getResources().getDrawable(R.drawable.folding_view_bk_not_all_correct);
      foldWrong = this.getResources().getDrawable(R.drawable.folding_view_bk_wrong);
      quesButtonNormal = this.getResources().getDrawable(R.drawable.ques_button_style_normal);
      quesButtonPressed = this.getResources().getDrawable(R.drawable.ques_button_style_pressed);
      addPageDrawable = this.getResources().getDrawable(R.drawable.answer_sheet_add_page);
      addPageTouchDrawable = this.getResources().getDrawable(R.drawable.answer_sheet_add_page_touch);
      editPageDrawable = this.getResources().getDrawable(R.drawable.answer_sheet_edit_page);
      editPageTouchDrawable = this.getResources().getDrawable(R.drawable.answer_sheet_edit_page_touch);
      this.bottomLineBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.score_bottom_line);
      this.scoreNumberBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.score_number);
      this.screenshotButton.icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.answer_sheet_maker_screenshot);
      this.screenshotButton.text = this.context.getResources().getString(R.string.answersheet_maker_screenshot);
      this.pictureButton.icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.answer_sheet_maker_picture);
      this.pictureButton.text = this.context.getResources().getString(R.string.answersheet_maker_select_picture);
      this.photoButton.icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.answer_sheet_maker_photo);
      this.photoButton.text = this.context.getResources().getString(R.string.answersheet_maker_select_photo);
      this.pageTitle = this.context.getResources().getString(R.string.answersheet_maker_default_page_title);
      this.pageNotice = this.context.getResources().getString(R.string.answersheet_maker_default_page_notify);
      this.selectedItemId = -1;
      this.resetDefaults();
      // Default zoom range. computeBitmapSize, setScale, reset and onConfigurationChanged replace
      // it.
      this.maxScale = 3.0F;
      this.minScale = 0.7F;
      this.scrollPoint.x = 0;
      this.scrollPoint.y = 0;
   }

   /**
    * Per-type defaults for createItem: choice questions get style 4 and score 1, true/false score
    * 1, completion style 1 and score 1*1, essay score 10 and handwriting score 10.
    */
   private void resetDefaults() {
      this.maxItems = 4;
      this.minItems = 1;
      this.rowSpan = 1;
      this.rows = 1;
      this.columns = 1;
      this.maxRows = 10;
      this.maxColumns = 10;
   }

   /**
    * Repeats the resource loading of initViews without touching buttons, paints or state.
    */
   private void reloadResources() {
      choiceBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.answer_sheet_choice_question);
      trueFalseBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.answer_sheet_true_false_question);
      fillBlankBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.answer_sheet_fill_in_blank_question);
      essayBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.answer_sheet_essay_question);
      handwritingBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.answer_sheet_handwriting_question);
      scoreStyleBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ques_score_style);
      scoreStyleDrawable = this.getResources().getDrawable(R.drawable.ques_score_style);
      buttonNormal = this.getResources().getDrawable(R.drawable.button_style6_normal);
      buttonPressed = this.getResources().getDrawable(R.drawable.button_style6_pressed);
      rightSymbol = this.getResources().getDrawable(R.drawable.as_rightsymbol);
      wrongSymbol = this.getResources().getDrawable(R.drawable.as_errosymbol);
      foldCorrectDrawable = this.getResources().getDrawable(R.drawable.folding_view_bk_correct);
      foldNotAllCorrectDrawable = this.getResources().getDrawable(R.drawable.folding_view_bk_not_all_correct);
      foldWrong = this.getResources().getDrawable(R.drawable.folding_view_bk_wrong);
      quesButtonNormal = this.getResources().getDrawable(R.drawable.ques_button_style_normal);
      quesButtonPressed = this.getResources().getDrawable(R.drawable.ques_button_style_pressed);
      addPageDrawable = this.getResources().getDrawable(R.drawable.answer_sheet_add_page);
      addPageTouchDrawable = this.getResources().getDrawable(R.drawable.answer_sheet_add_page_touch);
      editPageDrawable = this.getResources().getDrawable(R.drawable.answer_sheet_edit_page);
      editPageTouchDrawable = this.getResources().getDrawable(R.drawable.answer_sheet_edit_page_touch);
      this.bottomLineBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.score_bottom_line);
      this.scoreNumberBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.score_number);
   }

   /**
    * True when any part of the first page is on screen.
    */
   private boolean isPageVisible() {
      RectF visibleRect = this.visibleRect();
      return RectF.intersects(this.firstPageRect, visibleRect);
   }

   /**
    * Width and height stay 0 until the first layout pass. Callers then defer their work with post
    * instead of laying out against a zero-sized view.
    */
   private boolean hasSize() {
      return this.getWidth() != 0 && this.getHeight() != 0;
   }

   private void resetDragState() {
      this.screenshotButton.selected = false;
      this.pictureButton.selected = false;
      this.photoButton.selected = false;
      this.invalidate();
   }

   // 1..9: where the item lies against the page area, row by row from top left
   private int getRegion(QuestionMarkItem item, int pageIndex, RectF pageBounds) {
      PageItem pItem = this.pages.get(pageIndex);
      float top = pItem.bounds.top + pageBounds.top;
      float left = pItem.bounds.left + pageBounds.left;
      float right = pageBounds.width() + left;
      float bottom = pageBounds.height() + top;
      // The area is pageBounds shifted by the page's top-left on screen, and its edges count as
      // inside. E.g. with the area spanning left 100, right 700, top 50 and bottom 950, an item at
      // (80, 500) is in region 4 and one at (400, 960) in region 8.
      return item.bounds.top < top?(item.bounds.left < left?1:(item.bounds.left > right?3:2)):(item.bounds.top > bottom?(item.bounds.left < left?7:(item.bounds.left > right?9:8)):(item.bounds.left < left?4:(item.bounds.left > right?6:5)));
   }

   /**
    * Replaces the bitmap with a copy at half of pageRect's size and recycles the original, so
    * callers must not use the argument afterwards. null passes through unchanged.
    */
   Bitmap scaleHalf(Bitmap bitmap) {
      Bitmap scaled = bitmap;
      if(null != bitmap) {
         scaled = Bitmap.createScaledBitmap(bitmap, this.pageRect.width() / 2, this.pageRect.height() / 2, true);
         bitmap.recycle();
      }

      return scaled;
   }

   /**
    * First marker in list order whose containsPoint accepts the point, or null.
    */
   private QuestionMarkItem findItemAt(float x, float y) {
      if(!this.itemViews.isEmpty()) {
         for(QuestionMarkItem itemView : this.itemViews) {
            if(itemView.containsPoint(new PointF(x, y))) {
               return itemView;
            }
         }
      }

      return null;
   }

   /**
    * Scrolls so the content point that lay under the finger before a zoom change lies under it
    * again. Gaps don't scale, so bottomGap times the page count is taken off before rescaling and
    * added back after.
    */
   void scrollToPoint(float screenX, float screenY, float absX, float absY, float oldScale) {
      int index = this.pageIndexOf(screenX, screenY) + 1;
      // E.g. old scale 1, new scale 2, absX 300 and screenX 100: the point moves to 600, and
      // scrolling to 500 puts it back at screen x 100.
      float dx = absX / oldScale * this.scale - screenX;
      float dy = (absY - (float)(PaperLayout.bottomGap * index)) / oldScale * this.scale;
      this.scrollTo((int)dx, (int)((float)(index * PaperLayout.bottomGap) + dy - screenY));
   }

   private void drawBottomText(Canvas canvas) {
      Paint paint = new Paint();
      paint.setAntiAlias(true);
      Typeface typeface = Typeface.create(Typeface.SANS_SERIF, 0);
      paint.setTypeface(typeface);
      paint.setTextSize(DensityUtil.spToPx(this.context, 20.0F));
      paint.setTextAlign(Paint.Align.LEFT);
      canvas.drawText(this.pageNotice, this.screenshotButton.iconRect.left, this.screenshotButton.bounds.top - 30.0F * DensityUtil.ScreenMetrics.density, paint);
   }

   /**
    * Rewrites the stored positions of markers whose top-left lies on page index, measured against
    * oldPageRect, an area given relative to that page. Markers outside the area snap to its
    * nearest edge or corner, and markers inside are shifted by its offset. pageHeight is the first
    * page's height on screen.
    */
   private void adjustItemsInPage(RectF oldPageRect, int index) {
      float oldLeft = oldPageRect.left;
      float oldTop = oldPageRect.top;
      float pageHeight = this.pages.get(0).bounds.height();

      for(int i = 0; i < this.itemViews.size(); ++i) {
         QuestionMarkItem item = this.itemViews.get(i);
         if(this.pages.get(index).bounds.contains(item.bounds.left, item.bounds.top)) {
            switch(this.getRegion(item, index, oldPageRect)) {
            case 1:
               // Regions 1, 4 and 7 pin x to tinyGap, and 3, 6 and 9 pin it to the area width less
               // the marker width and half the number strip. Regions 1 to 3 put y at the area's
               // top on this page, and 7 to 9 at its bottom less the marker height; e.g. area
               // height 1000 on page 1 gives y 1000 for region 2.
               item.question.setPosition(PaperLayout.tinyGap, oldPageRect.height() * (float)index);
               break;
            case 2:
               item.question.setPosition(item.question.getPosition().x - oldLeft, oldPageRect.height() * (float)index);
               break;
            case 3:
               item.question.setPosition(oldPageRect.width() - (float)PaperLayout.defaultRightInset - (float)(PaperLayout.numberRightInset / 2), oldPageRect.height() * (float)index);
               break;
            case 4:
               item.question.setPosition(PaperLayout.tinyGap, item.question.getPosition().y - oldTop - (pageHeight - oldPageRect.height()) * (float)index);
               break;
            case 5:
               item.question.setPosition(item.question.getPosition().x - oldLeft, item.question.getPosition().y - oldTop - (pageHeight - oldPageRect.height()) * (float)index);
               break;
            case 6:
               item.question.setPosition(oldPageRect.width() - (float)PaperLayout.defaultRightInset - (float)(PaperLayout.numberRightInset / 2), item.question.getPosition().y - oldTop - (pageHeight - oldPageRect.height()) * (float)index);
               break;
            case 7:
               item.question.setPosition(PaperLayout.tinyGap, oldPageRect.height() - (float)PaperLayout.defaultBottomInset + oldPageRect.height() * (float)index);
               break;
            case 8:
               item.question.setPosition(item.question.getPosition().x - oldLeft, oldPageRect.height() - (float)PaperLayout.defaultBottomInset + oldPageRect.height() * (float)index);
               break;
            case 9:
               item.question.setPosition(oldPageRect.width() - (float)PaperLayout.defaultRightInset - (float)(PaperLayout.numberRightInset / 2), oldPageRect.height() - (float)PaperLayout.defaultBottomInset + oldPageRect.height() * (float)index);
               break;
            default:
               break;
            }
         }
      }
   }

   private void saveDownPoint(MotionEvent event) {
      this.downPoint.x = event.getX();
      this.downPoint.y = event.getY();
   }

   /**
    * Leaves selectedPageIndex as it was when no page contains the marker's top-left.
    */
   private void updateCurrentPage(QuestionMarkItem item) {
      for(int i = 0; i < this.pages.size(); ++i) {
         if(this.pages.get(i).bounds.contains(item.bounds.left, item.bounds.top)) {
            this.selectedPageIndex = i;
            break;
         }
      }
   }

   /**
    * Sets a marker's screen bounds at the given corner with the per-style size, and for style 5
    * loads the handwriting thumbnail. Unlike updateScoreRects, styles 0 and 1 keep the default
    * size here.
    */
   private static void placeItemOnPage(QuestionMarkItem item, float top, float left) {
      item.bounds.top = top;
      item.bounds.left = left;
      item.bounds.right = item.bounds.left + (float)PaperLayout.defaultRightInset;
      item.bounds.bottom = item.bounds.top + (float)PaperLayout.defaultBottomInset;
      switch(item.question.getStyle()) {
      case 2:
         if(null != item.question.getAnswer() && item.question.getAnswer().isGradable() && item.question.getAnswer().asChoiceAnswer().getText().length() > 0) {
            item.bounds.right = item.bounds.left + (float)PaperLayout.case2RightInset;
            item.bounds.bottom = item.bounds.top + (float)PaperLayout.case2BottomInset;
         }
         break;
      case 3:
         if(null != item.question.getAnswer() && item.question.getAnswer().isGradable() && item.question.getAnswer().asFillAnswer().getText().length() > 0) {
            item.bounds.right = item.bounds.left + (float)PaperLayout.case3RightInset;
            item.bounds.bottom = item.bounds.top + (float)PaperLayout.case3BottomInset;
         }
         break;
      case 5:
         HandWrittingAnswer ha = item.question.getAnswer().asOtherAnswer();
         if(null != ha && ha.isGradable()) {
            item.bounds.right = item.bounds.left + (float)PaperLayout.case5RightInset;
            item.bounds.bottom = item.bounds.top + (float)PaperLayout.case5BottomInset;
            item.checkedImage = ha.getImage();
            if(item.checkedImage == null && ha.isGradable()) {
               BitmapFactory.Options opt = new BitmapFactory.Options();
               // inSampleSize 8 decodes at 1/8 of each side, 1/64 of the pixels. The result is
               // cached on the answer, so the file is read only once.
               opt.inSampleSize = 8;
               item.checkedImage = BitmapFactory.decodeFile(ha.getText(), opt);
               ha.setImage(item.checkedImage);
            }
         } else {
            item.checkedImage = null;
         }
         break;
      default:
         break;
      }

      // The number strip sits at the right, overlapping the marker by one pixel, numberRightInset
      // wide and spareInset tall.
      item.numberBounds.left = item.bounds.right - 1.0F;
      item.numberBounds.top = item.bounds.top;
      item.numberBounds.right = item.numberBounds.left + (float)PaperLayout.numberRightInset;
      item.numberBounds.bottom = item.numberBounds.top + (float)PaperLayout.spareInset;
   }

   /**
    * Fires the event of the pressed button in a fixed priority, picture then photo then
    * screenshot, and clears that press. The same logic runs inline in onTouchEvent.
    */
   private boolean performButtonClick() {
      boolean processed = true;
      if(this.pictureButton.selected) {
         this.pictureButton.selected = false;
         this.pictureEvent.dispatch(new Object[0]);
      } else if(this.photoButton.selected) {
         this.photoButton.selected = false;
         this.photoEvent.dispatch(new Object[0]);
      } else if(this.screenshotButton.selected) {
         this.screenshotButton.selected = false;
         this.screenshotEvent.dispatch(new Object[0]);
      } else {
         processed = false;
      }

      this.invalidate();
      return processed;
   }

   /**
    * Ends a selection. After a drag, the listener gets onPageChanged with the dragged number and
    * false is returned. Otherwise a selected marker triggers onPageChanged(-1), a redraw and
    * selectedIdEvent with its number, and true is returned. The id goes back to -1 in both cases.
    */
   private boolean deselectItem() {
      boolean processed = false;
      QuestionMarkItem selectedItem = this.getItemById(this.selectedItemId);
      if(this.itemDragging) {
         if(null != this.listener) {
            this.listener.onPageChanged(this.selectedItemId);
         }

         selectedItem.selected = false;
         this.selectedItemId = -1;
         this.itemDragging = false;
      } else if(null != selectedItem) {
         if(null != this.listener) {
            this.listener.onPageChanged(-1);
         }

         selectedItem.selected = false;
         this.invalidate();
         this.selectedIdEvent.dispatch(new Object[]{Integer.valueOf(this.selectedItemId)});
         this.selectedItemId = -1;
         processed = true;
      }

      return processed;
   }

   private static void doNothing() {
   }

   /**
    * flinging is set so the following touch-up, which belongs to the touch that stopped the fling,
    * isn't treated as a tap.
    */
   private void stopFling() {
      if(!this.scroller.isFinished()) {
         this.scroller.abortAnimation();
         this.flinging = true;
      }
   }

   /**
    * Same sum as computeTotalScore, stored together with its text. The text truncates, e.g. 7.9
    * becomes "7", and drawScore needs this to have been called first.
    */
   private void updateScoreText() {
      float sc = 0.0F;
      if(this.studentAnswers.size() != 0) {
         sc = 0.0F;

         for(int i = 0; i < this.studentAnswers.size(); ++i) {
            StudentAnswer score = this.studentAnswers.get(i);
            if(score.getDuration() > 0.0F) {
               sc += score.getDuration();
            }
         }
      }

      this.totalScore = sc;
      this.scoreText = String.valueOf((int)this.totalScore);
   }

   /**
    * Returns 0 when no page contains the point, so a miss can't be told apart from the first page.
    * The blank page is included in the search.
    */
   private int pageIndexOf(float x, float y) {
      for(int i = 0; i < this.pages.size(); ++i) {
         if(this.pages.get(i).bounds.contains(x, y)) {
            return i;
         }
      }

      return 0;
   }

   /**
    * Searches content pages only and returns -1 for markers on the blank page or off every page.
    */
   private int pageIndexOf(QuestionMarkItem item) {
      for(int i = 0; i < this.pages.size() - 1; ++i) {
         if(this.pages.get(i).bounds.contains(item.bounds.left, item.bounds.top)) {
            return i;
         }
      }

      return -1;
   }

   /**
    * Rotates by the EXIF angle and recycles the source when a new bitmap comes back. Rotation 0 or
    * a null bitmap returns the input unchanged.
    */
   static Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
      if(rotation != 0 && rotation != 0 && bitmap != null) {
         Matrix matrix = new Matrix();
         matrix.setRotate((float)rotation, (float)bitmap.getWidth(), (float)bitmap.getHeight());

         try {
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if(bitmap != rotated) {
               bitmap.recycle();
               bitmap = rotated;
            }
         } catch (OutOfMemoryError oom) {
            ;
         }
      }

      return bitmap;
   }

   /**
    * Decodes fileName and makes it exactly pageRect's size, recycling the decoded bitmap when a
    * scaled copy was needed. Returns null when the file can't be decoded.
    */
   Bitmap decodeScaled(String fileName) {
      Bitmap scaled = null;
      Bitmap bitmap = BitmapFactory.decodeFile(fileName);
      if(bitmap == null) {
         scaled = null;
      } else if(bitmap.getWidth() == this.pageRect.width() && bitmap.getHeight() == this.pageRect.height()) {
         scaled = bitmap;
      } else {
         scaled = Bitmap.createScaledBitmap(bitmap, this.pageRect.width(), this.pageRect.height(), true);
         bitmap.recycle();
      }

      return scaled;
   }

   /**
    * Sets min, max and current scale to the same value, so setZoom can't change the zoom until the
    * range is reset.
    */
   private void setScale(float scale) {
      this.minScale = scale;
      this.maxScale = scale;
      this.scale = scale;
   }

   /**
    * Draws scoreText as digit images near the first page's top-right, only while that page is
    * visible.
    */
   private void drawScore(Canvas canvas) {
      RectF visibleRect = this.visibleRect();
      if(RectF.intersects(this.firstPageRect, visibleRect)) {
         // The digit run starts where it will end 100 dp left of the page's right edge; each digit
         // is markHeight wide and gradeWidth tall.
         int sx = (int)(this.firstPageRect.right - (float)(this.scoreText.length() * PaperLayout.markHeight) - 100.0F * DensityUtil.ScreenMetrics.density);
         int sy = (int)(this.firstPageRect.top + 20.0F * DensityUtil.ScreenMetrics.density);
         Rect lineRect = new Rect();
         // Centers the panelWidth-wide underline under the digit run, 5 dp below the first digit.
         lineRect.left = sx - (PaperLayout.panelWidth - this.scoreText.length() * PaperLayout.markHeight) / 2;
         lineRect.top = (int)((float)(PaperLayout.gradeWidth + sy) + DensityUtil.ScreenMetrics.density * 5.0F);
         lineRect.right = lineRect.left + PaperLayout.panelWidth;
         lineRect.bottom = lineRect.top + PaperLayout.sideGap;
         canvas.drawBitmap(this.bottomLineBitmap, (Rect)null, lineRect, this.bitmapPaint);

         for(int i = 0; i < this.scoreText.length(); ++i) {
            // Index in the strip order of DIGITS_WITH_DOT; e.g. '7' is 8, so its source column
            // starts at 8*markHeight.
            int digitValue = ".0123456789".indexOf(this.scoreText.charAt(i), 0);
            Rect dPos = new Rect();
            dPos.left = sx;
            dPos.top = sy;
            dPos.right = dPos.left + PaperLayout.markHeight;
            dPos.bottom = dPos.top + PaperLayout.gradeWidth;
            Rect srcRect = new Rect();
            srcRect.left = digitValue * PaperLayout.markHeight;
            srcRect.right = srcRect.left + PaperLayout.markHeight;
            srcRect.top = 0;
            srcRect.bottom = srcRect.top + PaperLayout.gradeWidth;
            canvas.drawBitmap(this.scoreNumberBitmap, srcRect, dPos, this.bitmapPaint);
            sx += PaperLayout.markHeight;
            // Each following digit moves one slot right and 5 dp up.
            sy = (int)((float)sy - DensityUtil.ScreenMetrics.density * 5.0F);
         }
      }
   }

   private void saveLastPoint(MotionEvent event) {
      this.lastPoint.x = event.getX();
      this.lastPoint.y = event.getY();
   }

   /**
    * Starts an image import. A single path is added at once. If only the blank page is then
    * present, the first path is added here and insertIntoEmpty becomes 1; otherwise it is 0. The
    * whole list then goes to ImageProcessTask on the worker thread, with InsertResultHandler
    * holding the start time.
    */
   private void loadImages(List<String> addList) {
      long startTime = System.currentTimeMillis();
      if(addList.size() == 1) {
         this.addPageFromFile(addList.get(0));
      }

      if(this.pages.size() == 1) {
         this.addPageFromFile(addList.get(0));
         this.insertIntoEmpty = 1;
      } else {
         this.insertIntoEmpty = 0;
      }

      InsertResultHandler result = new InsertResultHandler(this, startTime);
      this.executor.execute(new ImageProcessTask(this, addList, result));
   }

   /**
    * Builds a page bitmap the way addBlankPage draws one, without creating a page.
    */
   private Bitmap createBlankPage(int width, int height) {
      Bitmap pageContent = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
      Canvas cvs = new Canvas(pageContent);
      Rect rect = new Rect();
      rect.left = 0;
      rect.top = 0;
      rect.right = width;
      rect.bottom = height;
      Paint paint = new Paint();
      paint.setColor(-1);
      cvs.drawRect(rect, paint);
      paint.setAntiAlias(true);
      Typeface typeface = Typeface.create(Typeface.SANS_SERIF, 0);
      paint.setTypeface(typeface);
      paint.setStyle(Paint.Style.FILL);
      paint.setPathEffect(null);
      paint.setTextSize(DensityUtil.spToPx(this.context, 48.0F));
      paint.setARGB(255, 232, 232, 232);
      Rect pageTitleRect = new Rect();
      // Pages taller than 460 dp put the title band 75 dp from the top, shorter ones 40 dp. The
      // title is centered with its baseline at the band's middle; e.g. density 2 and height 1000
      // give a band from 150 to 270 and a baseline at 210.
      if((float)height > 460.0F * DensityUtil.ScreenMetrics.density) {
         pageTitleRect.top = (int)(75.0F * DensityUtil.ScreenMetrics.density);
      } else {
         pageTitleRect.top = (int)(40.0F * DensityUtil.ScreenMetrics.density);
      }

      pageTitleRect.left = (int)(DensityUtil.ScreenMetrics.density * 30.0F);
      pageTitleRect.right = (int)((float)width - DensityUtil.ScreenMetrics.density * 30.0F);
      pageTitleRect.bottom = (int)((float)pageTitleRect.top + 60.0F * DensityUtil.ScreenMetrics.density);
      paint.setTextAlign(Paint.Align.CENTER);
      cvs.drawText(this.pageTitle, (float)((pageTitleRect.left + pageTitleRect.right) / 2), (float)((pageTitleRect.bottom + pageTitleRect.top) / 2), paint);
      return pageContent;
   }

   /**
    * Decodes at full size first, then scales to half of pageRect and recycles the full bitmap.
    * Integer halving drops odd pixels, e.g. 1001 becomes 500.
    */
   Bitmap decodeHalfSize(String fileName) {
      Bitmap bitmap = BitmapFactory.decodeFile(fileName);
      int w = this.pageRect.width() / 2;
      int h = this.pageRect.height() / 2;
      Bitmap scaled = bitmap;
      if(null != bitmap) {
         scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
         bitmap.recycle();
      }

      return scaled;
   }

   /**
    * Appends one page per path, decoded at full size, and takes pageWidth and pageHeight from the
    * first page. paths must be non-empty and its first file must decode.
    */
   private void addPagesFromPaths(List<String> pagePaths) {
      if(pagePaths != null) {
         for(int i = 0; i < pagePaths.size(); ++i) {
            PageItem pageItem = new PageItem(this);
            pageItem.pageLabel = pagePaths.get(i);
            pageItem.bounds = new RectF();
            pageItem.pageImage = BitmapFactory.decodeFile(pageItem.pageLabel);
            this.pages.add(pageItem);
         }

         this.pageWidth = (float)this.pages.get(0).pageImage.getWidth();
         this.pageHeight = (float)this.pages.get(0).pageImage.getHeight();
      }
   }

   private boolean isScaleInRange(float scale) {
      return scale <= this.maxScale && scale >= this.minScale;
   }

   /**
    * Flags the first content page whose flag area contains the point; the size - 1 bound skips the
    * blank page.
    */
   private boolean markPageSelected(float x, float y) {
      boolean processed = false;
      int size = this.pages.size();

      for(int i = 0; i < size - 1; ++i) {
         if(this.pages.get(i).hitFlag(x, y)) {
            this.pages.get(i).flagged = true;
            processed = true;
            break;
         }
      }

      if(processed) {
         this.invalidate();
      }

      return processed;
   }

   /**
    * Maps EXIF orientation 3, 6 and 8 to 180, 90 and 270 degrees. Any other value, a missing tag
    * (read as 1) or a read error gives 0.
    */
   static int readExifRotation(String src) {
      int rotation = 0;

      try {
         ExifInterface exifInterface = new ExifInterface(src);
         int orientation = exifInterface.getAttributeInt("Orientation", 1);
         switch(orientation) {
         case 3:
            rotation = 180;
            break;
         case 6:
            rotation = 90;
            break;
         case 8:
            rotation = 270;
            break;
         default:
            break;
         }
      } catch (IOException e) {
         e.printStackTrace();
      }

      return rotation;
   }

   /**
    * Builds a question of the kind that matches type 0, 1, 2, 3 or 5, with a freshly reset answer
    * of the same kind; any other type gives null.
    */
   private Question createItem(int type, int num) {
      Question q;
      AnswerItem answer;
      switch(type) {
      case 0:
         q = new ChoiceQuestion(num);
         ((ChoiceQuestion)q).setStyle(this.maxItems);
         answer = new ChoiceAnswer();
         q.setScore(this.minItems);
         break;
      case 1:
         q = new TrueFalseQuestion(num);
         answer = new TrueFalseAnswer();
         q.setScore(this.rowSpan);
         break;
      case 2:
         q = new CompleteQuestion(num);
         answer = new CompleteAnswer();
         q.asCompletion().setStyle(this.rows);
         q.setScore(this.columns * this.rows);
         break;
      case 3:
         q = new EssayQuestion(num);
         answer = new EssayAnswer();
         q.setScore(this.maxRows);
         break;
      case 5:
         q = new HandWrittingQuestion(num);
         answer = new HandWrittingAnswer();
         q.setScore(this.maxColumns);
         break;
      default:
         answer = null;
         q = null;
         break;
      }

      // The answer is reset and attached only when a question was made, so type 4 yields null
      // without an answer.
      if(q != null) {
         answer.reset();
         q.setAnswer(answer);
      }

      return q;
   }

   /**
    * Wraps each question in a marker with the icon for its style; styles without a case keep a
    * null image. Bounds stay unset until relayoutItems runs.
    */
   private void addItems(List<Question> questions) {
      if(questions != null) {
         for(int i = 0; i < questions.size(); ++i) {
            QuestionMarkItem item = new QuestionMarkItem(this);
            item.question = questions.get(i);
            switch(item.question.getStyle()) {
            case 0:
               item.image = choiceBitmap;
               break;
            case 1:
               item.image = trueFalseBitmap;
               break;
            case 2:
               item.image = fillBlankBitmap;
               break;
            case 3:
               item.image = essayBitmap;
               break;
            case 5:
               item.image = handwritingBitmap;
               break;
            default:
               break;
            }

            this.itemViews.add(item);
         }
      }
   }

   /**
    * Clears the flag on the first content page hit and tells the listener through onZoomStart.
    */
   private boolean unmarkPageSelected(float x, float y) {
      boolean processed = false;
      int size = this.pages.size();

      for(int i = 0; i < size - 1; ++i) {
         if(this.pages.get(i).hitFlag(x, y)) {
            this.pages.get(i).flagged = false;
            processed = true;
            break;
         }
      }

      if(processed && this.listener != null) {
         this.listener.onZoomStart();
      }

      return processed;
   }

   /**
    * Sets pageRect to w by h, shrunk so the longer side is at most maxCanvasHeight with the aspect
    * ratio kept; e.g. 4000x3000 with a limit of 2000 becomes 2000x1500.
    */
   private void computeBitmapSize(int w, int h) {
      int maxSize = Math.max(w, h);
      if(maxSize > PaperLayout.maxCanvasHeight) {
         float ratio = (float)PaperLayout.maxCanvasHeight / (float)maxSize;
         if(maxSize == w) {
            w = PaperLayout.maxCanvasHeight;
            h = (int)((float)h * ratio);
         } else {
            w = (int)((float)w * ratio);
            h = PaperLayout.maxCanvasHeight;
         }
      }

      this.pageRect = new Rect(0, 0, w, h);
      // keep the cached pages within 64 MB of 4-byte pixels
      int pageBytes = this.pageRect.width() * this.pageRect.height() << 2;
      // E.g. 1000x1000: pageBytes is 4,000,000, and (67,108,864 - 4,000,000) / 1,000,000 + 1 = 64.
      // A larger count is cut to 64 and then to 63 to stay odd.
      int maxCachedPages = (67108864 - pageBytes) / (pageBytes / 4) + 1;
      if(this.cachePageCount > maxCachedPages) {
         this.cachePageCount = maxCachedPages;
         if(this.cachePageCount % 2 == 0) {
            --this.cachePageCount;
         }
      }

      // Zoom starts at 1 and is pulled into the range. When minScale exceeds maxScale, the second
      // check wins and scale ends at maxScale.
      this.scale = 1.0F;
      this.maxScale = (float)PaperLayout.maxCanvasWidth / (float)Math.max(this.pageRect.width(), this.pageRect.height());
      this.minScale = (float)PaperLayout.minPageWidth / (float)Math.min(this.pageRect.width(), this.pageRect.height());
      if(this.scale < this.minScale) {
         this.scale = this.minScale;
      }

      if(this.scale > this.maxScale) {
         this.scale = this.maxScale;
      }
   }

   /**
    * Bookmarks the first content page whose star area contains the point, then redraws.
    */
   private boolean markPageLongPressed(float x, float y) {
      boolean processed = false;
      int size = this.pages.size();

      for(int i = 0; i < size - 1; ++i) {
         if(this.pages.get(i).hitStar(x, y)) {
            this.pages.get(i).bookmarked = true;
            processed = true;
            break;
         }
      }

      if(processed) {
         this.invalidate();
      }

      return processed;
   }

   /**
    * Moves the stored y of markers whose top-left lies on the page by that page's unscaled height,
    * truncated to int: direction 1 moves them up, 2 down. Markers are picked by their current
    * screen bounds, so this must run before pages are reordered and laid out again.
    */
   private void shiftPageItems(int pageIndex, int direction) {
      PageItem page = this.pages.get(pageIndex);
      int shiftAmount = (int)(page.bounds.height() / this.scale);

      for(QuestionMarkItem mark : this.itemViews) {
         if(page.bounds.contains(mark.bounds.left, mark.bounds.top)) {
            if(direction == 1) {
               mark.question.getPosition().y -= (float)shiftAmount;
            }

            if(direction == 2) {
               mark.question.getPosition().y += (float)shiftAmount;
            }
         }
      }
   }

   /**
    * Clears the bookmark on the first content page hit and reports that page's index to the
    * listener through onPageSelected.
    */
   private boolean unmarkPageLongPressed(float x, float y) {
      boolean processed = false;
      int size = this.pages.size();

      int i;
      for(i = 0; i < size - 1; ++i) {
         if(this.pages.get(i).hitStar(x, y)) {
            this.pages.get(i).bookmarked = false;
            processed = true;
            break;
         }
      }

      if(processed && this.listener != null) {
         this.listener.onPageSelected(i);
      }

      return processed;
   }

   /**
    * Presses the first button containing the point, with the same priority as performButtonClick.
    * The point must be in content coordinates.
    */
   private boolean handleButtonDown(float x, float y) {
      boolean processed = true;
      if(this.pictureButton.containsPoint(new PointF(x, y))) {
         this.pictureButton.selected = true;
      } else if(this.photoButton.containsPoint(new PointF(x, y))) {
         this.photoButton.selected = true;
      } else if(this.screenshotButton.containsPoint(new PointF(x, y))) {
         this.screenshotButton.selected = true;
      } else {
         processed = false;
      }

      if(processed) {
         this.invalidate();
      }

      return processed;
   }

   private void setSelectedPageAt(float x, float y) {
      this.selectedPageIndex = this.pageIndexOf(x, y);
   }

   /**
    * Existing items are renumbered 0..n-1 first, so the new item's number n is unique. Only
    * content pages accept items, and the position is stored unscaled, relative to the first page
    * with the gaps of the pages above removed.
    */
   private boolean addItemAt(float x, float y) {
      // -1 means no type is chosen, so nothing is placed and false is returned. With a type set,
      // the touch counts as handled even when it lands off the pages.
      boolean processed = false;
      if(-1 != this.editMode) {
         processed = true;

         for(int i = 0; i < this.itemViews.size(); ++i) {
            this.itemViews.get(i).question.setNumber(i);
         }

         int count = this.itemViews.size();

         for(int pageIndex = 0; pageIndex < this.pages.size() - 1; ++pageIndex) {
            PageItem page = this.pages.get(pageIndex);
            if(page.bounds.contains(x, y)) {
               QuestionMarkItem item = new QuestionMarkItem(this);
               item.question = this.createItem(this.editMode, count);
               // E.g. first page at (20, 10), scale 2 and a touch at (420, 2050) on page 1 with
               // topGap 20 store (200, 1010).
               item.question.setPosition((x - this.pages.get(0).bounds.left) / this.scale, (y - this.pages.get(0).bounds.top - (float)(pageIndex * PaperLayout.topGap)) / this.scale);
               item.image = getBitmapOfType(this.editMode);
               // Screen bounds start at the touch point with the default size and no number strip;
               // the next relayoutItems applies the per-style sizes.
               item.bounds.left = x;
               item.bounds.top = y;
               item.bounds.right = item.bounds.left + (float)PaperLayout.defaultRightInset;
               item.bounds.bottom = item.bounds.top + (float)PaperLayout.defaultBottomInset;
               this.itemViews.add(item);
               Rect invRect = new Rect();
               invRect.left = (int)item.bounds.left;
               invRect.top = (int)item.bounds.top;
               invRect.right = (int)item.bounds.right;
               invRect.bottom = (int)item.bounds.bottom;
               this.invalidate(invRect);
               break;
            }
         }
      }

      return processed;
   }

   /**
    * With a type chosen, reports through onScroll a tap on a content page outside the star and
    * flag zone, and always returns true. Without a type it returns false.
    */
   private boolean checkDropOutside(float x, float y) {
      boolean processed = false;
      if(-1 != this.editMode) {
         Rect hitRect = new Rect();

         for(int i = 0; i < this.pages.size() - 1; ++i) {
            RectF pageBounds = this.pages.get(i).bounds;
            Rect starRect = this.pages.get(i).starRect;
            // The zone spans the star and flag squares plus 20 px to the left and top, and reaches
            // 2*rightGap below the flag.
            hitRect.left = starRect.left - 20;
            hitRect.top = starRect.top - 20;
            hitRect.right = starRect.right;
            hitRect.bottom = starRect.bottom + (PaperLayout.rightGap << 2) + PaperLayout.smallGap;
            if(pageBounds.contains(x, y) && !hitRect.contains((int)x, (int)y)) {
               processed = true;
               break;
            }
         }

         if(processed && null != this.listener) {
            this.listener.onScroll(x, y);
         }

         return true;
      }

      return processed;
   }

   /**
    * Selects the first marker whose bounds contain the point, records its number and page, and
    * tells the listener through onPageLoaded.
    */
   private boolean selectItemAt(float x, float y) {
      boolean processed = false;

      for(int i = 0; i < this.itemViews.size(); ++i) {
         QuestionMarkItem item = this.itemViews.get(i);
         if(item.bounds.contains(x, y)) {
            item.selected = true;
            this.selectedItemId = item.question.getNumber();
            this.selectedPageIndex = this.pageIndexOf(x, y);
            if(null != this.listener) {
               this.listener.onPageLoaded(this.selectedItemId);
            }

            this.invalidate();
            processed = true;
            break;
         }
      }

      return processed;
   }

   /**
    * Drags the selected marker so its center follows the point, clamped to the text bounds of the
    * page it was selected on. The stored position moves by the same screen distance divided by
    * scale. A selected marker must exist.
    */
   private void moveSelectedItem(float x, float y) {
      if(null != this.listener) {
         PaperEventListener currentListener = this.listener;
         int currentItemId = this.selectedItemId;
      }

      this.itemDragging = true;
      QuestionMarkItem selectedItem = this.getItemById(this.selectedItemId);
      RectF bound = this.pages.get(this.selectedPageIndex).computeTextBounds(selectedItem.question);
      // Half the default size is taken off so the finger sits at the marker's center.
      float adjustedX = x - (float)(PaperLayout.defaultRightInset / 2);
      float adjustedY = y - (float)(PaperLayout.defaultBottomInset / 2);
      if(adjustedX < bound.left) {
         adjustedX = bound.left + PaperLayout.tinyGap;
      }

      if(adjustedX > bound.right) {
         adjustedX = bound.right;
      }

      if(adjustedY < bound.top) {
         adjustedY = bound.top;
      }

      if(adjustedY > bound.bottom) {
         adjustedY = bound.bottom;
      }

      PointF p = selectedItem.question.getPosition();
      PointF last = new PointF();
      last.x = selectedItem.bounds.left;
      last.y = selectedItem.bounds.top;
      // E.g. scale 2, old left 400 and new left 420: p.x grows by 10.
      p.x -= (last.x - adjustedX) / this.scale;
      p.y -= (last.y - adjustedY) / this.scale;
      placeItemOnPage(selectedItem, adjustedY, adjustedX);
      selectedItem.question.setPosition(p);
      this.invalidate();
   }

   /**
    * Student answer whose index equals itemId, or null.
    */
   private StudentAnswer findScoreById(int itemId) {
      for(int i = 0; i < this.studentAnswers.size(); ++i) {
         if(this.studentAnswers.get(i).getIndex() == itemId) {
            return this.studentAnswers.get(i);
         }
      }

      return null;
   }

   /**
    * Per-type marker height here and width below; types without a case give 0.
    */
   private static int getItemHeightOfType(int type) {
      int height = 0;
      switch(type) {
      case 0:
         height = PaperLayout.case0BottomInset;
         break;
      case 1:
         height = PaperLayout.case1BottomInset;
         break;
      case 2:
         height = PaperLayout.case2BottomInset;
         break;
      case 3:
         height = PaperLayout.case3BottomInset;
         break;
      case 5:
         height = PaperLayout.case5BottomInset;
         break;
      default:
         break;
      }

      return height;
   }

   private static int getItemWidthOfType(int type) {
      int width = 0;
      switch(type) {
      case 0:
         width = PaperLayout.case0RightInset;
         break;
      case 1:
         width = PaperLayout.case1RightInset;
         break;
      case 2:
         width = PaperLayout.case2RightInset;
         break;
      case 3:
         width = PaperLayout.case3RightInset;
         break;
      case 5:
         width = PaperLayout.case5RightInset;
         break;
      default:
         break;
      }

      return width;
   }

   /**
    * Shared icon for a type code, or null for codes without a case.
    */
   private static Bitmap getBitmapOfType(int type) {
      Bitmap image = null;
      switch(type) {
      case 0:
         image = choiceBitmap;
         break;
      case 1:
         image = trueFalseBitmap;
         break;
      case 2:
         image = fillBlankBitmap;
         break;
      case 3:
         image = essayBitmap;
         break;
      case 5:
         image = handwritingBitmap;
         break;
      default:
         break;
      }

      return image;
   }

   /**
    * Marker bounds moved into view coordinates by the scroll offset, or an empty rect when no
    * marker has that number.
    */
   private RectF getItemRectOnScreen(int itemId) {
      RectF rect = new RectF();

      for(int i = 0; i < this.itemViews.size(); ++i) {
         if(this.itemViews.get(i).question.getNumber() == itemId) {
            rect.left = this.itemViews.get(i).bounds.left - (float)this.getScrollX();
            rect.top = this.itemViews.get(i).bounds.top - (float)this.getScrollY();
            rect.right = this.itemViews.get(i).bounds.width() + rect.left;
            rect.bottom = this.itemViews.get(i).bounds.height() + rect.top;
            break;
         }
      }

      return rect;
   }

   private void resetScaleLimits() {
      this.minScale = 0.7F;
      this.maxScale = 3.0F;
   }

   /**
    * The same button layout that refreshLayout runs inline.
    */
   private void layoutButtons() {
      if(!this.pages.isEmpty()) {
         float margin = DensityUtil.ScreenMetrics.density * 10.0F;
         int pageCount = this.pages.size();
         PageItem lastPage = this.pages.get(pageCount - 1);
         float middleHeight = PaperLayout.markWidth * 4.0F + 3.0F * margin;
         float textWidth1 = this.pictureButton.textPaint.measureText(this.pictureButton.text);
         float textWidth2 = this.photoButton.textPaint.measureText(this.photoButton.text);
         float textWidth3 = this.screenshotButton.textPaint.measureText(this.screenshotButton.text);
         float panelWidth = FolderViewHolder.minFloat(FolderViewHolder.minFloat(textWidth1, textWidth2), textWidth3) + DensityUtil.ScreenMetrics.density * 40.0F + DensityUtil.ScreenMetrics.density * 40.0F;
         this.pageDisplayWidth = panelWidth / this.minScale;
         this.pageDisplayHeight = middleHeight / 4.0F * 5.0F / this.minScale;
         this.sizeRatio = this.pageDisplayWidth / this.pageDisplayHeight;
         this.screenshotButton.bounds.left = lastPage.bounds.left + (lastPage.bounds.width() - panelWidth) / 2.0F;
         this.screenshotButton.bounds.right = panelWidth + this.screenshotButton.bounds.left;
         this.screenshotButton.bounds.top = (lastPage.bounds.height() - middleHeight) / 2.0F + lastPage.bounds.top + margin + PaperLayout.markWidth;
         this.screenshotButton.bounds.bottom = this.screenshotButton.bounds.top + PaperLayout.markWidth;
         this.pictureButton.bounds.left = this.screenshotButton.bounds.left;
         this.pictureButton.bounds.right = this.screenshotButton.bounds.right;
         this.pictureButton.bounds.top = this.screenshotButton.bounds.bottom + margin;
         this.pictureButton.bounds.bottom = this.pictureButton.bounds.top + PaperLayout.markWidth;
         this.photoButton.bounds.left = this.pictureButton.bounds.left;
         this.photoButton.bounds.right = this.pictureButton.bounds.right;
         this.photoButton.bounds.top = margin + this.pictureButton.bounds.bottom;
         this.photoButton.bounds.bottom = this.photoButton.bounds.top + PaperLayout.markWidth;
      }
   }

   /**
    * Left and right key paging. It scrolls half the view width sideways until it reaches the edge.
    * At the edge it jumps to the opposite edge and moves 1/50 of the current page's height, down
    * for direction 1 and up for -1; e.g. a 1000 px page moves 20 px.
    */
   private void scrollPage(int direction) {
      int dx;
      if(direction == 1) {
         if(this.getScrollX() != this.maxScrollX()) {
            dx = this.getWidth() * direction / 2;
            this.scroller.startScroll(this.getScrollX(), this.getScrollY(), dx, 0);
         } else {
            int pageIndex = this.getCurrentPageIndex();
            if(-1 != pageIndex) {
               RectF pageBounds = this.pages.get(pageIndex).bounds;
               // dx*direction gives -maxScrollX for direction 1, back to x 0, and +maxScrollX for
               // -1, to the right edge.
               dx = 0 - this.maxScrollX();
               int dy = (int)(pageBounds.height() * (float)direction / 50.0F);
               this.scroller.startScroll(this.getScrollX(), this.getScrollY(), dx * direction, dy);
            }
         }
      } else if(this.getScrollX() != 0) {
         dx = this.getWidth() * direction / 2;
         this.scroller.startScroll(this.getScrollX(), this.getScrollY(), dx, 0);
      } else {
         int pageIndex = this.getCurrentPageIndex();
         if(-1 != pageIndex) {
            RectF pageBounds = this.pages.get(pageIndex).bounds;
            dx = 0 - this.maxScrollX();
            int dy = (int)(pageBounds.height() * (float)direction / 50.0F);
            this.scroller.startScroll(this.getScrollX(), this.getScrollY(), dx * direction, dy);
         }
      }

      this.invalidate();
   }

   public final int getSelectedPage() {
      return this.selectedPage;
   }

   /**
    * Ignored while only the blank page exists. Otherwise it clamps to the zoom range and lays
    * everything out again.
    */
   public final void setZoom(float zoomLevel) {
      if(this.pages.size() != 1) {
         if(zoomLevel < this.minScale) {
            this.scale = this.minScale;
         } else if(zoomLevel > this.maxScale) {
            this.scale = this.maxScale;
         } else {
            this.scale = zoomLevel;
         }

         this.refreshLayout();
      }
   }

   /**
    * Places a marker from an already unscaled position, e.g. from saved data. The screen top is
    * the first page's top + y*scale + topGap*pageIndex, so pageIndex must be the page that y falls
    * on.
    */
   public final void addItemAtPoint(float x, float y, int type, int pageIndex, int number) {
      QuestionMarkItem item = new QuestionMarkItem(this);
      item.question = this.createItem(type, number);
      item.question.setPosition(x, y);
      item.image = getBitmapOfType(type);
      item.bounds.left = this.pages.get(0).bounds.left + x * this.scale;
      item.bounds.top = this.pages.get(0).bounds.top + y * this.scale + (float)(PaperLayout.topGap * pageIndex);
      item.bounds.right = item.bounds.left + (float)PaperLayout.defaultRightInset;
      item.bounds.bottom = item.bounds.top + (float)PaperLayout.defaultBottomInset;
      item.checkedImage = null;
      item.numberBounds.left = item.bounds.right - 1.0F;
      item.numberBounds.top = item.bounds.top;
      item.numberBounds.right = item.numberBounds.left + (float)PaperLayout.numberRightInset;
      item.numberBounds.bottom = item.numberBounds.top + (float)PaperLayout.spareInset;
      Log.v("Score", "Score height:" + item.numberBounds.top);
      this.itemViews.add(item);
      Rect invRect = new Rect();
      invRect.left = (int)item.bounds.left;
      invRect.top = (int)item.bounds.top;
      invRect.right = (int)item.bounds.right;
      invRect.bottom = (int)item.bounds.bottom;
      this.invalidate(invRect);
   }

   /**
    * Swaps the blank page for one of the given width and a height of width/sizeRatio. The height
    * is capped at the screen height less the sub bar, one pixel and both gaps; e.g. width 600 and
    * ratio 0.8 ask for 750.
    */
   public final void resizePage(int width) {
      this.removeLastPage();
      float newHeight = (float)width / this.sizeRatio;
      Point2 size = MakerUtils.getSizeWithoutStatusBar(this.activity);
      int barHeight = (int)this.getContext().getResources().getDimension(R.dimen.standardSubBarHeight);
      int h = size.y - barHeight - 1 - (PaperLayout.bottomGap << 1);
      this.addBlankPage(width, (int)(newHeight > (float)h ? (float)h : newHeight));
   }

   /**
    * Places a marker centered on a touch inside a content page, pushed back inside the page edges,
    * and stores its position unscaled with the gaps of the pages above removed.
    */
   public final void addItemAtTouch(int type, float x, float y, int number) {
      float firstLeft = this.pages.get(0).bounds.left;
      float firstTop = this.pages.get(0).bounds.top;

      for(int pageIndex = 0; pageIndex < this.pages.size() - 1; ++pageIndex) {
         PageItem page = this.pages.get(pageIndex);
         if(page.bounds.contains(x, y)) {
            this.selectedPage = pageIndex;
            int halfNumber = PaperLayout.numberRightInset / 2;
            int itemWidth = PaperLayout.defaultRightInset;
            int itemHeight = PaperLayout.defaultBottomInset;
            RectF pageBounds = new RectF();
            pageBounds.left = page.bounds.left;
            pageBounds.top = page.bounds.top;
            pageBounds.right = page.bounds.right;
            pageBounds.bottom = page.bounds.bottom;
            float x0 = x - (float)(itemWidth / 2);
            float y0 = y - (float)(itemHeight / 2) - (float)halfNumber;
            float x1 = (float)(itemWidth / 2) + x + (float)halfNumber;
            float y1 = (float)(itemHeight / 2) + y;
            // Left overflow moves the marker tinyGap inside the page. Right overflow, tested with
            // half the number strip added, places it flush with room left for that strip. E.g.
            // page left 20, touch x 30 and width 60 give x0 0, which becomes 20 + tinyGap.
            if(x0 <= pageBounds.left) {
               x0 = pageBounds.left + PaperLayout.tinyGap;
            } else if(x1 > pageBounds.right) {
               x0 = pageBounds.right - (float)halfNumber - (float)itemWidth;
            }

            // Top overflow leaves half a number strip above the marker; bottom overflow places it
            // flush with the page bottom.
            if(y0 <= pageBounds.top) {
               y0 = pageBounds.top + (float)halfNumber;
            } else if(y1 > pageBounds.bottom) {
               y0 = pageBounds.bottom - (float)itemHeight;
            }

            QuestionMarkItem item = new QuestionMarkItem(this);
            item.question = this.createItem(type, number);
            float offsetY = y0 - firstTop - (float)(pageIndex * PaperLayout.topGap);
            item.question.setPosition((x0 - firstLeft) / this.scale, offsetY / this.scale);
            item.image = getBitmapOfType(this.editMode);
            item.bounds.left = x0;
            item.bounds.top = y0;
            item.bounds.right = item.bounds.left + (float)PaperLayout.defaultRightInset;
            item.bounds.bottom = item.bounds.top + (float)PaperLayout.defaultBottomInset;
            item.checkedImage = null;
            item.numberBounds.left = item.bounds.right - 1.0F;
            item.numberBounds.top = item.bounds.top;
            item.numberBounds.right = item.numberBounds.left + (float)PaperLayout.numberRightInset;
            item.numberBounds.bottom = item.numberBounds.top + (float)PaperLayout.spareInset;
            Log.v("Score", "Score height:" + item.numberBounds.top);
            this.itemViews.add(item);
            Rect invRect = new Rect();
            invRect.left = (int)item.bounds.left;
            invRect.top = (int)item.bounds.top;
            invRect.right = (int)item.bounds.right;
            invRect.bottom = (int)item.bounds.bottom;
            this.invalidate(invRect);
            break;
         }
      }
   }

   /**
    * Appends the trailing page, a white RGB_565 bitmap with the title in light gray. Width and
    * height both 0 take the screen size without status bar, less both bottomGaps, and the height
    * also loses the sub bar and one pixel. Bounds come from the next layoutPages.
    */
   public final void addBlankPage(int width, int height) {
      PageItem pageItem = new PageItem(this);
      pageItem.setControlsHidden(true);
      if(width == 0 && height == 0) {
         Point2 screenSize = MakerUtils.getSizeWithoutStatusBar(this.activity);
         int barHeight = (int)this.getContext().getResources().getDimension(R.dimen.standardSubBarHeight);
         width = screenSize.x - (PaperLayout.bottomGap << 1);
         height = screenSize.y - barHeight - 1 - (PaperLayout.bottomGap << 1);
      }

      Bitmap pageContent = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
      Canvas cvs = new Canvas(pageContent);
      Rect rect = new Rect();
      rect.left = 0;
      rect.top = 0;
      rect.right = width;
      rect.bottom = height;
      Paint paint = new Paint();
      paint.setColor(-1);
      cvs.drawRect(rect, paint);
      paint.setAntiAlias(true);
      Typeface typeface = Typeface.create(Typeface.SANS_SERIF, 0);
      paint.setTypeface(typeface);
      paint.setStyle(Paint.Style.FILL);
      paint.setPathEffect(null);
      paint.setTextSize(DensityUtil.spToPx(this.context, 48.0F));
      paint.setARGB(255, 232, 232, 232);
      Rect pageTitleRect = new Rect();
      // Same title placement as createBlankPage.
      if((float)height > 460.0F * DensityUtil.ScreenMetrics.density) {
         pageTitleRect.top = (int)(75.0F * DensityUtil.ScreenMetrics.density);
      } else {
         pageTitleRect.top = (int)(40.0F * DensityUtil.ScreenMetrics.density);
      }

      pageTitleRect.left = (int)(DensityUtil.ScreenMetrics.density * 30.0F);
      pageTitleRect.right = (int)((float)width - DensityUtil.ScreenMetrics.density * 30.0F);
      pageTitleRect.bottom = (int)((float)pageTitleRect.top + 60.0F * DensityUtil.ScreenMetrics.density);
      paint.setTextAlign(Paint.Align.CENTER);
      cvs.drawText(this.pageTitle, (float)((pageTitleRect.left + pageTitleRect.right) / 2), (float)((pageTitleRect.bottom + pageTitleRect.top) / 2), paint);
      pageItem.pageImage = pageContent;
      this.pages.add(pageItem);
   }

   /**
    * Inserts a page and recomputes page bounds. Then each page from index up to, but not
    * including, the last content page shifts the markers lying in its new area down by its
    * unscaled height. Marker bounds still hold the previous layout at that point, and nothing is
    * redrawn or laid out here.
    */
   public final void insertPage(int index, PageItem newPage) {
      this.pages.add(index, newPage);
      this.layoutPages();

      for(int i = index; i < this.pages.size() - 2; ++i) {
         for(QuestionMarkItem mark : this.itemViews) {
            int shiftAmount = (int)(this.pages.get(i).bounds.height() / this.scale);
            if(this.pages.get(i).bounds.contains(mark.bounds.left, mark.bounds.top)) {
               mark.question.getPosition().y += (float)shiftAmount;
            }
         }
      }
   }

   public final void setActivity(Activity activity) {
      this.activity = activity;
   }

   /**
    * Like adjustItemsInPage, but for markers on any content page. The loop stops at the first
    * marker not on a content page, so later markers are left unchanged.
    */
   public final void adjustItemsAfterScroll(RectF oldPageRect) {
      float oldLeft = oldPageRect.left;
      float oldTop = oldPageRect.top;
      float pageHeight = this.pages.get(0).bounds.height();

      for(QuestionMarkItem questionMarkItem : this.itemViews) {
         int pageIndex = this.pageIndexOf(questionMarkItem);
         if(-1 == pageIndex) {
            break;
         }

         switch(this.getRegion(questionMarkItem, pageIndex, oldPageRect)) {
         case 1:
            questionMarkItem.question.setPosition(PaperLayout.tinyGap, (float)pageIndex * oldPageRect.height());
            break;
         case 2:
            questionMarkItem.question.setPosition(questionMarkItem.question.getPosition().x - oldLeft, (float)pageIndex * oldPageRect.height());
            break;
         case 3:
            questionMarkItem.question.setPosition(oldPageRect.width() - (float)PaperLayout.defaultRightInset - (float)(PaperLayout.numberRightInset / 2), (float)pageIndex * oldPageRect.height());
            break;
         case 4:
            questionMarkItem.question.setPosition(PaperLayout.tinyGap, questionMarkItem.question.getPosition().y - oldTop - (float)pageIndex * (pageHeight - oldPageRect.height()));
            break;
         case 5:
            questionMarkItem.question.setPosition(questionMarkItem.question.getPosition().x - oldLeft, questionMarkItem.question.getPosition().y - oldTop - (float)pageIndex * (pageHeight - oldPageRect.height()));
            break;
         case 6:
            questionMarkItem.question.setPosition(oldPageRect.width() - (float)PaperLayout.defaultRightInset - (float)(PaperLayout.numberRightInset / 2), questionMarkItem.question.getPosition().y - oldTop - (float)pageIndex * (pageHeight - oldPageRect.height()));
            break;
         case 7:
            questionMarkItem.question.setPosition(PaperLayout.tinyGap, (float)pageIndex * oldPageRect.height() + (oldPageRect.height() - (float)PaperLayout.defaultBottomInset));
            break;
         case 8:
            questionMarkItem.question.setPosition(questionMarkItem.question.getPosition().x - oldLeft, (float)pageIndex * oldPageRect.height() + (oldPageRect.height() - (float)PaperLayout.defaultBottomInset));
            break;
         case 9:
            questionMarkItem.question.setPosition(oldPageRect.width() - (float)PaperLayout.defaultRightInset - (float)(PaperLayout.numberRightInset / 2), (float)pageIndex * oldPageRect.height() + (oldPageRect.height() - (float)PaperLayout.defaultBottomInset));
            break;
         default:
            break;
         }
      }
   }

   /**
    * Adds an image file as a content page just before the blank page. The image is decoded, turned
    * upright from its EXIF tag and saved as a new PNG with a random UUID name in the image folder,
    * which is created if missing. The file must decode.
    */
   public final void addPageFromFile(String pagePath) {
      int rotation = readExifRotation(pagePath);
      Bitmap newBitmap = rotateBitmap(BitmapFactory.decodeFile(pagePath), rotation);
      int bitmapWidth = newBitmap.getWidth();
      int bitmapHeight = newBitmap.getHeight();
      PageItem newPage = new PageItem(this);
      String fileName = AnswerSheetUtils.imageDir + "/" + UUID.randomUUID().toString() + ".png";
      File file = new File(AnswerSheetUtils.imageDir);
      if(!file.exists()) {
         file.mkdirs();
      }

      newPage.pageLabel = fileName;
      Matrix m;
      Bitmap scaled;
      // The first image on an empty sheet sets the sheet's page size. Landscape images are fitted
      // to the longer available side and portrait ones to the shorter; e.g. 1000x1600 available
      // and a 3000x2000 image give a limit of 1600 and a 1600x1067 page.
      if(this.pages.size() == 1) {
         Point2 displaySize = MakerUtils.getSizeWithoutStatusBar(this.activity);
         int availWidth = displaySize.x - (PaperLayout.bottomGap << 1);
         int availHeight = displaySize.y - (PaperLayout.bottomGap << 1);
         int widthThres;
         int lowerBound;
         if(bitmapWidth > bitmapHeight) {
            widthThres = availWidth > availHeight?availWidth:availHeight;
            lowerBound = availWidth <= availHeight?availWidth:availHeight;
         } else {
            widthThres = availWidth < availHeight?availWidth:availHeight;
            lowerBound = availWidth >= availHeight?availWidth:availHeight;
         }

         float minWidth = this.pageDisplayWidth;
         // A bitmap wider than the limit is scaled down to it; one narrower than pageDisplayWidth
         // is scaled up to it; otherwise it is kept as it is.
         if(bitmapWidth > widthThres) {
            float ratio = (float)widthThres / (float)bitmapWidth;
            m = new Matrix();
            m.postScale(ratio, ratio);
            scaled = Bitmap.createBitmap(newBitmap, 0, 0, bitmapWidth, bitmapHeight, m, true);
            FrmMinibarRemoteCommand.saveBitmap(scaled, newPage.pageLabel);
            newPage.pageImage = scaled;
            this.pageWidth = (float)widthThres;
            this.pageHeight = ratio * (float)bitmapHeight;
         } else if((float)bitmapWidth < minWidth) {
            float ratio = minWidth / (float)bitmapWidth;
            m = new Matrix();
            m.postScale(ratio, ratio);
            scaled = Bitmap.createBitmap(newBitmap, 0, 0, bitmapWidth, bitmapHeight, m, true);
            FrmMinibarRemoteCommand.saveBitmap(scaled, newPage.pageLabel);
            newPage.pageImage = scaled;
            this.pageWidth = minWidth;
            this.pageHeight = ratio * (float)bitmapHeight;
         } else {
            FrmMinibarRemoteCommand.saveBitmap(newBitmap, newPage.pageLabel);
            newPage.pageImage = newBitmap;
            this.pageWidth = (float)bitmapWidth;
            this.pageHeight = (float)bitmapHeight;
         }

         // The old blank page is removed before the new page is added, so pages.size() - 1 at the
         // end is 0 once the new blank page is in, and the image lands first.
         this.removeLastPage();
         int orientation = MakerUtils.getScreenOrientation(this.activity, widthThres, lowerBound);
         // Every orientation adds a blank page of the new width and the usable screen height. Only
         // orientation 3 also fits the scale to the screen width and recomputes the content size.
         if(orientation == 1) {
            int width = (int)this.pageWidth;
            Point2 size = MakerUtils.getSizeWithoutStatusBar(this.activity);
            int barHeight = (int)this.getContext().getResources().getDimension(R.dimen.standardSubBarHeight);
            this.addBlankPage(width, size.y - barHeight - 1 - (PaperLayout.bottomGap << 1));
         } else if(orientation == 2) {
            int width = (int)this.pageWidth;
            Point2 size = MakerUtils.getSizeWithoutStatusBar(this.activity);
            int barHeight = (int)this.getContext().getResources().getDimension(R.dimen.standardSubBarHeight);
            this.addBlankPage(width, size.y - barHeight - 1 - (PaperLayout.bottomGap << 1));
         } else if(orientation == 3) {
            int width = (int)this.pageWidth;
            Point2 size = MakerUtils.getSizeWithoutStatusBar(this.activity);
            int barHeight = (int)this.getContext().getResources().getDimension(R.dimen.standardSubBarHeight);
            this.addBlankPage(width, size.y - barHeight - 1 - (PaperLayout.bottomGap << 1));
            this.scale = (float)(size.x - (PaperLayout.bottomGap << 1)) / this.pageWidth;
            this.computeContentSize();
         } else if(orientation == 4) {
            int width = (int)this.pageWidth;
            Point2 size = MakerUtils.getSizeWithoutStatusBar(this.activity);
            int barHeight = (int)this.getContext().getResources().getDimension(R.dimen.standardSubBarHeight);
            this.addBlankPage(width, size.y - barHeight - 1 - (PaperLayout.bottomGap << 1));
         }
      } else {
         // Later images are measured against the first page. Smaller ones are centered on a canvas
         // of the page size, and larger ones go through scaleBitmap and are then centered the same
         // way.
         this.pageWidth = (float)this.pages.get(0).pageImage.getWidth();
         this.pageHeight = (float)this.pages.get(0).pageImage.getHeight();
         if(!((float)bitmapWidth > this.pageWidth) && !((float)bitmapHeight > this.pageHeight)) {
            if((float)bitmapWidth == this.pageWidth && (float)bitmapHeight == this.pageHeight) {
               FrmMinibarRemoteCommand.saveBitmap(newBitmap, fileName);
               newPage.pageImage = newBitmap;
            } else {
               newBitmap = FrmMinibarRemoteCommand.padBitmapCentered(newBitmap, (int)this.pageWidth, (int)this.pageHeight);
               FrmMinibarRemoteCommand.saveBitmap(newBitmap, fileName);
               newPage.pageImage = newBitmap;
            }
         } else {
            scaled = FrmMinibarRemoteCommand.scaleBitmap(newBitmap, (int)this.pageWidth, (int)this.pageHeight);
            newBitmap = FrmMinibarRemoteCommand.padBitmapCentered(scaled, (int)this.pageWidth, (int)this.pageHeight);
            FrmMinibarRemoteCommand.saveBitmap(newBitmap, fileName);
            newPage.pageImage = newBitmap;
         }
      }

      this.pages.add(this.pages.size() - 1, newPage);
   }

   /**
    * Copies the image and label of each source page except the last into the page at the same
    * index; this list must be at least that long.
    */
   public final void copyPages(List<PageItem> sourcePages) {
      for(int i = 0; i < sourcePages.size() - 1; ++i) {
         this.pages.get(i).pageImage = sourcePages.get(i).pageImage;
         this.pages.get(i).pageLabel = sourcePages.get(i).pageLabel;
      }
   }

   /**
    * Replaces everything with pages from paths and markers from questions, then adds the blank
    * page with the first page's width. pageWidth keeps its old value when paths is null.
    */
   public final void setContent(List<String> paths, List<Question> questions) {
      this.recyclePages();
      this.clearItems();
      if(paths != null) {
         for(int i = 0; i < paths.size(); ++i) {
            PageItem pageItem = new PageItem(this);
            pageItem.pageLabel = paths.get(i);
            pageItem.bounds = new RectF();
            pageItem.pageImage = BitmapFactory.decodeFile(pageItem.pageLabel);
            this.pages.add(pageItem);
         }

         this.pageWidth = (float)this.pages.get(0).pageImage.getWidth();
         this.pageHeight = (float)this.pages.get(0).pageImage.getHeight();
      }

      Point2 screenSize = MakerUtils.getSizeWithoutStatusBar(this.activity);
      int barHeight = (int)this.getContext().getResources().getDimension(R.dimen.standardSubBarHeight);
      int blankHeight = screenSize.y - barHeight - 1 - (PaperLayout.bottomGap << 1);
      this.editMode = -1;
      this.addBlankPage((int)this.pageWidth, blankHeight);
      this.addItems(questions);
      // Starts at 4/5 of the screen width across the page, computed in integer math and not
      // checked against the zoom range. E.g. a 1080 px screen gives 864, and a 1200 px page gets
      // 0.72.
      this.scale = (float)((screenSize.x << 2) / 5) / this.pageWidth;
      if(this.hasSize()) {
         this.refreshLayout();
      } else {
         this.post(new ViewRefreshRunnable(this));
      }
   }

   public final void setListener(PaperEventListener listener) {
      this.listener = listener;
   }

   /**
    * Removes the first marker with the question's number and renumbers the rest 0..n-1.
    * removeItemById leaves the numbers as they are.
    */
   public final boolean removeItem(Question question) {
      boolean removed = false;

      for(int i = 0; i < this.itemViews.size(); ++i) {
         if(this.itemViews.get(i).question.getNumber() == question.getNumber()) {
            this.itemViews.remove(i);
            this.reindexItems();
            this.invalidate();
            removed = true;
            break;
         }
      }

      return removed;
   }

   /**
    * Returns to an empty sheet with one screen-sized blank page. Scale is restored after relayout,
    * which doesn't matter here because a single-page layout doesn't read scale.
    */
   public final void reset() {
      this.recyclePages();
      this.clearItems();
      this.resetDefaults();
      this.addBlankPage(0, 0);
      this.relayout();
      this.scrollTo(0, 0);
      this.scale = 1.0F;
      this.minScale = 0.7F;
      this.maxScale = 3.0F;
   }

   /**
    * Drops markers whose top-left is on the page, moves markers on later content pages up by its
    * unscaled height, then frees and removes the page. The shift runs first because it matches
    * markers against bounds from the current layout. The remaining markers keep their numbers.
    */
   public final void deletePage(int index) {
      PageItem page = this.pages.get(index);
      List<QuestionMarkItem> removedItems = new ArrayList<>();

      for(QuestionMarkItem item : this.itemViews) {
         if(page.bounds.contains(item.bounds.left, item.bounds.top)) {
            removedItems.add(item);
         }
      }

      this.itemViews.removeAll(removedItems);
      removedItems.clear();

      for(int i = index + 1; i < this.pages.size() - 1; ++i) {
         for(QuestionMarkItem item : this.itemViews) {
            int shiftAmount = (int)(page.bounds.height() / this.scale);
            if(this.pages.get(i).bounds.contains(item.bounds.left, item.bounds.top)) {
               item.question.getPosition().y -= (float)shiftAmount;
            }
         }
      }

      page.pageImage.recycle();
      this.pages.remove(index);
      this.refreshLayout();
      this.scrollTo(0, 0);
   }

   /**
    * Animated scroll over one second; its frames are applied through computeScroll.
    */
   public final void startScrollBy(int dx, int dy) {
      this.scroller.startScroll(this.getScrollX(), this.getScrollY(), dx, dy, 1000);
   }

   /**
    * Swaps in the new question object for the marker with the same number, lays out all markers
    * again and redraws that marker with its number strip. Returns false when no marker matches.
    */
   public final boolean updateItem(Question question) {
      for(QuestionMarkItem item : this.itemViews) {
         if(item.question.getNumber() != question.getNumber()) {
            continue;
         }

         item.question = question;
         this.relayoutItems();
         Rect invRect = new Rect();
         invRect.left = (int)item.bounds.left;
         invRect.top = (int)item.bounds.top;
         invRect.right = (int)item.numberBounds.right;
         invRect.bottom = (int)item.bounds.bottom;
         this.invalidate(invRect);
         return true;
      }

      return false;
   }

   public final int getMaxItems() {
      return this.maxItems;
   }

   public final boolean removeItemById(int itemId) {
      boolean removed = false;

      for(int i = 0; i < this.itemViews.size(); ++i) {
         if(this.itemViews.get(i).question.getNumber() == itemId) {
            this.itemViews.remove(i);
            this.invalidate();
            removed = true;
            break;
         }
      }

      return removed;
   }

   /**
    * Each draw step moves to the scroller's position through the overridden scrollTo, so clamping
    * and cache resets apply to animations as well.
    */
   @Override
   public void computeScroll() {
      if(this.scroller.computeScrollOffset()) {
         this.scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
      }
   }

   /**
    * Page treated as current, cached until the next scrollTo, or -1 when no page is visible.
    */
   public final int getCurrentPageIndex() {
      if(-1 == this.cachedCurrentPage) {
         if(!this.pages.isEmpty()) {
            List<Integer> visiblePages = new ArrayList<>();

            for(int i = 0; i < this.pages.size(); ++i) {
               if(this.pages.get(i).isVisible()) {
                  visiblePages.add(Integer.valueOf(i));
               }
            }

            // With three or more pages visible the middle one wins; e.g. pages 3, 4, 5 and 6 give
            // list index 2, which is page 5.
            if(visiblePages.size() > 2) {
               this.cachedCurrentPage = visiblePages.get(visiblePages.size() / 2);
            } else if(visiblePages.size() == 2) {
               // pick the page that shows more of itself
               if(this.visibleRect().bottom - this.pages.get(visiblePages.get(0)).bounds.bottom <= this.pages.get(visiblePages.get(1)).bounds.top - this.visibleRect().top) {
                  this.cachedCurrentPage = visiblePages.get(0);
               } else {
                  this.cachedCurrentPage = visiblePages.get(1);
               }
            } else if(visiblePages.size() == 1) {
               this.cachedCurrentPage = visiblePages.get(0);
            } else {
               this.cachedCurrentPage = -1;
            }
         } else {
            this.cachedCurrentPage = -1;
         }
      }

      return this.cachedCurrentPage;
   }

   public final String getPagePath(int index) {
      return this.pages.get(index).pageLabel;
   }

   /**
    * On key down, D-pad up and down scroll half a view vertically, and left and right
    * go through scrollPage. Other keys get the default handling.
    */
   @Override
   public boolean dispatchKeyEvent(KeyEvent event) {
      if(event.getAction() == KeyEvent.ACTION_DOWN) {
         switch(event.getKeyCode()) {
         case KeyEvent.KEYCODE_DPAD_UP:
            this.scrollVertical(-1);
            return true;
         case KeyEvent.KEYCODE_DPAD_DOWN:
            this.scrollVertical(1);
            return true;
         case KeyEvent.KEYCODE_DPAD_LEFT:
            this.scrollPage(-1);
            return true;
         case KeyEvent.KEYCODE_DPAD_RIGHT:
            this.scrollPage(1);
            return true;
         default:
            break;
         }
      }

      return super.dispatchKeyEvent(event);
   }

   public final int getPageCount() {
      return this.pages.size();
   }

   public final RectF getPageBounds(int index) {
      return this.pages.get(index).bounds;
   }

   /**
    * Returns the live list, so callers' changes act on the view's own pages but trigger no
    * relayout.
    */
   public final List<PageItem> getPages() {
      return this.pages;
   }

   public final Question getQuestionById(int itemId) {
      for(QuestionMarkItem item : this.itemViews) {
         if(item.question.getNumber() == itemId) {
            return item.question;
         }
      }

      return null;
   }

   /**
    * Paths of the content pages; the trailing blank page is left out.
    */
   public final List<String> getPagePaths() {
      List<String> list = new ArrayList<>();

      for(int i = 0; i < this.pages.size() - 1; ++i) {
         list.add(this.pages.get(i).pageLabel);
      }

      return list;
   }

   public final QuestionMarkItem getItemById(int itemId) {
      for(int i = 0; i < this.itemViews.size(); ++i) {
         if(this.itemViews.get(i).question.getNumber() == itemId) {
            return this.itemViews.get(i);
         }
      }

      return null;
   }

   public final List<Question> getQuestions() {
      List<Question> list = new ArrayList<>();

      for(int i = 0; i < this.itemViews.size(); ++i) {
         list.add(this.itemViews.get(i).question);
      }

      return list;
   }

   /**
    * Jumps so the page top sits topGap below the view top, clamped by scrollTo.
    */
   public final void scrollToPage(int index) {
      this.scrollTo((int)this.pages.get(index).bounds.left, (int)this.pages.get(index).bounds.top - PaperLayout.topGap);
   }

   public final int getEditMode() {
      return this.editMode;
   }

   /**
    * Vertical only, over one second, to bring the page's top to the view top.
    */
   public final void smoothScrollToPage(int index) {
      int dy = (int)(this.pages.get(index).bounds.top - (float)this.getScrollY());
      this.scroller.startScroll(this.getScrollX(), this.getScrollY(), 0, dy, 1000);
   }

   public final List<QuestionMarkItem> getItemViews() {
      return this.itemViews;
   }

   public final void setMaxItems(int maxItems) {
      this.maxItems = maxItems;
   }

   public final int getMinItems() {
      return this.minItems;
   }

   public final void setRows(int rows) {
      this.rows = rows;
   }

   public final int getMaxRows() {
      return this.maxRows;
   }

   public final void setEditMode(int editMode) {
      this.editMode = editMode;
   }

   public final int getMaxColumns() {
      return this.maxColumns;
   }

   public final void setMinItems(int minItems) {
      this.minItems = minItems;
   }

   public final int getRowSpan() {
      return this.rowSpan;
   }

   public final void setColumns(int columns) {
      this.columns = columns;
   }

   public final float getScale() {
      return this.scale;
   }

   public final void setMaxRows(int maxRows) {
      this.maxRows = maxRows;
   }

   /**
    * Rebuilds the blank page for the new screen, resets scale to 1, then restores the scroll
    * position for the new scale.
    */
   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      // With only the blank page, the page is simply rebuilt at screen size.
      if(this.pages.size() == 1) {
         this.removeLastPage();
         this.addBlankPage(0, 0);
         this.relayout();
      } else {
         // replace the trailing blank page with one that fits the new screen
         int lastIndex = this.pages.size() - 1;
         PageItem lastPage = this.pages.get(lastIndex);
         lastPage.pageImage.recycle();
         lastPage.pageImage = null;
         this.pages.remove(lastIndex);
         float saveWidth = (float)this.pages.get(0).pageImage.getWidth();
         Point2 screenSize = MakerUtils.getSizeWithoutStatusBar(this.activity);
         int statusHeight = (int)this.getContext().getResources().getDimension(R.dimen.standardSubBarHeight);
         int h = screenSize.y - statusHeight - 1 - (PaperLayout.bottomGap << 1);
         // The new blank page keeps the first page's width and takes width/sizeRatio as its
         // height, capped at the usable screen height.
         float saveHeight = saveWidth / this.sizeRatio;
         this.addBlankPage((int)saveWidth, (int)(saveHeight > (float)h ? (float)h : saveHeight));
         int saveScrollY = this.getScrollY();
         float saveScale = this.scale;
         int rotation = this.activity.getWindowManager().getDefaultDisplay().getRotation();
         // Display rotations 1 and 3 (90 and 270 degrees) also restore the default zoom range
         // before the scale reset.
         if(rotation != 0 && rotation != 2) {
            this.minScale = 0.7F;
            this.maxScale = 3.0F;
            this.scale = 1.0F;
            this.relayout();
         } else {
            this.scale = 1.0F;
            this.relayout();
         }

         // About 30 px per page above is treated as gap and kept out of the rescaling. E.g. scroll
         // 2100, page height 1000 and old scale 2 give (int)(2100/2000) + 1 = 2, so the offset is
         // 60 and the new scroll is (2100 - 60)/2 + 60 = 1080.
         int offset = ((int)((float)saveScrollY / (this.pageHeight * saveScale)) + 1) * 30;
         this.scrollTo(0, (int)((float)(saveScrollY - offset) / saveScale * this.scale) + offset);
      }
   }

   /**
    * Paints the pages, then the markers, then the three buttons and the notice, so markers lie
    * over pages and buttons over both. Every page, the blank one included, gets its 1-based number
    * at its bottom-left.
    */
   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      int index = 0;

      for(PageItem pageItem : this.pages) {
         ++index;
         pageItem.draw(canvas);
         Paint numPaint = new Paint();
         numPaint.setAntiAlias(true);
         numPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, 0));
         numPaint.setTextSize(DensityUtil.spToPx(pageItem.owner.context, 20.0F));
         numPaint.setColor(pageItem.owner.activity.getResources().getColor(R.color.dimGray));
         canvas.drawText("" + index, pageItem.bounds.left + DensityUtil.ScreenMetrics.density * 10.0F, pageItem.bounds.bottom - DensityUtil.ScreenMetrics.density * 10.0F, numPaint);
      }

      for(QuestionMarkItem item : this.itemViews) {
         item.draw(canvas);
      }

      this.screenshotButton.draw(canvas);
      this.pictureButton.draw(canvas);
      this.photoButton.draw(canvas);
      Paint noticePaint = new Paint();
      noticePaint.setAntiAlias(true);
      noticePaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, 0));
      noticePaint.setTextSize(DensityUtil.spToPx(this.context, 20.0F));
      noticePaint.setTextAlign(Paint.Align.LEFT);
      canvas.drawText(this.pageNotice, this.screenshotButton.iconRect.left, this.screenshotButton.bounds.top - 30.0F * DensityUtil.ScreenMetrics.density, noticePaint);
   }

   /**
    * A change of size or position lays everything out again, which also rebuilds the scroll
    * limits.
    */
   @Override
   protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
      if(changed) {
         this.refreshLayout();
      }
   }

   /**
    * Keeps scrollPoint in step and shows the current-page toast on every scroll step while the
    * view has a size.
    */
   @Override
   protected void onScrollChanged(int l, int t, int oldl, int oldt) {
      super.onScrollChanged(l, t, oldl, oldt);
      this.scrollPoint.x = l;
      this.scrollPoint.y = t;
      if(this.hasSize()) {
         int currentPage = this.getCurrentPageIndex();
         if(-1 != currentPage) {
            int lastPage = this.getPageCount() - 1;
            if(currentPage != lastPage) {
               Rect pageRange = new Rect();
               this.getGlobalVisibleRect(pageRange);
               this.hintToast.setGravity(51, pageRange.right, pageRange.top);
               this.hintToast.setText(currentPage + 1 + "/" + lastPage);
               this.hintToast.show();
            }
         }
      }
   }

   /**
    * Every event is consumed. On down it presses buttons, marks flags or stars, selects a marker
    * or detects a double tap. On move it drags the marker or scrolls. On up it fires buttons,
    * clears marks, ends selections or flings.
    */
   @Override
   public boolean onTouchEvent(MotionEvent event) {
      super.onTouchEvent(event);
      if(this.touchHelper.handleZoom(event)) {
         return true;
      } else {
         // After a zoom gesture the down point is reset to this event, so the next move isn't
         // measured from a point recorded before the zoom.
         if(this.touchHelper.isJustZoomed()) {
            this.saveDownPoint(event);
            this.touchHelper.setJustZoomed(false);
         }

         // Created lazily and recycled after a fling, so the tracker covers only the gesture that
         // ends in a fling.
         if(this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
         }

         this.velocityTracker.addMovement(event);
         switch(event.getAction()) {
         // ACTION_DOWN. A touch during a fling stops it and sets flinging, so the matching
         // touch-up isn't taken as a tap.
         case 0: {
            if(!this.scroller.isFinished()) {
               this.scroller.abortAnimation();
               this.flinging = true;
            }

            this.saveDownPoint(event);
            this.lastPoint.x = event.getX();
            this.lastPoint.y = event.getY();
            // Hit tests use content coordinates, the view point plus the scroll offset.
            float absX = event.getX() + (float)this.getScrollX();
            float absY = event.getY() + (float)this.getScrollY();
            boolean processed = false;
            if(this.pictureButton.containsPoint(new PointF(absX, absY))) {
               this.pictureButton.selected = true;
               processed = true;
            } else if(this.photoButton.containsPoint(new PointF(absX, absY))) {
               this.photoButton.selected = true;
               processed = true;
            } else if(this.screenshotButton.containsPoint(new PointF(absX, absY))) {
               this.screenshotButton.selected = true;
               processed = true;
            }

            if(processed) {
               this.invalidate();
            }

            // The chain short-circuits, so a flag hit skips the star test and so on. The double
            // tap is checked only when nothing was hit and no type is chosen for placing.
            if(!processed && !this.markPageSelected(absX, absY) && !this.markPageLongPressed(absX, absY) && !this.selectItemAt(absX, absY) && -1 == this.editMode) {
               // double tap toggles the zoom
               long interval = System.currentTimeMillis() - this.lastTapTime;
               this.lastTapTime = System.currentTimeMillis();
               double distance = Math.sqrt(Math.pow((double)absX - this.lastTapX, 2.0D) + Math.pow((double)absY - this.lastTapY, 2.0D));
               this.lastTapX = (double)absX;
               this.lastTapY = (double)absY;
               // Zoom that fits the page width to the screen width less both gaps.
               float fitScale = (float)(MakerUtils.getSizeWithoutStatusBar(this.activity).x - (PaperLayout.bottomGap << 1)) / this.pageWidth;
               float zoom = this.scale;
               // A second tap within 400 ms and 100 px toggles the zoom: between 1 and maxScale
               // when the fit zoom is exactly 1, otherwise between 1 and the fit zoom. The tapped
               // point stays under the finger.
               if(interval < 400L && distance < 100.0D) {
                  if(fitScale == 1.0F) {
                     if(this.scale == 1.0F) {
                        this.setZoom(this.maxScale);
                        this.scrollToPoint(event.getX(), event.getY(), absX, absY, zoom);
                     } else {
                        this.setZoom(1.0F);
                        this.scrollToPoint(event.getX(), event.getY(), absX, absY, zoom);
                     }
                  } else if(this.scale == 1.0F) {
                     this.setZoom(fitScale);
                     this.scrollToPoint(event.getX(), event.getY(), absX, absY, zoom);
                  } else {
                     this.setZoom(1.0F);
                     this.scrollToPoint(event.getX(), event.getY(), absX, absY, zoom);
                  }

                  // Zeroing the time keeps a third tap from counting as another double tap.
                  this.lastTapTime = 0L;
               }
            }
            break;
         }
         // ACTION_UP. Staying within 10 px of the down point on both axes counts as a tap; moving
         // farther counts as a drag or fling.
         case 1: {
            float absX = (float)this.getScrollX() + event.getX();
            float absY = (float)this.getScrollY() + event.getY();
            if(!(Math.abs(this.lastPoint.x - event.getX()) > 10.0F) && !(Math.abs(this.lastPoint.y - event.getY()) > 10.0F)) {
               boolean clicked = false;
               if(this.pictureButton.selected) {
                  this.pictureButton.selected = false;
                  this.pictureEvent.dispatch(new Object[0]);
                  clicked = true;
               } else if(this.photoButton.selected) {
                  this.photoButton.selected = false;
                  this.photoEvent.dispatch(new Object[0]);
                  clicked = true;
               } else if(this.screenshotButton.selected) {
                  this.screenshotButton.selected = false;
                  this.screenshotEvent.dispatch(new Object[0]);
                  clicked = true;
               }

               this.invalidate();
               // A tap on a pressed button, a flag or a star ends handling here. Otherwise, unless
               // the touch stopped a fling, it ends a selection, or if none was active calls
               // checkDropOutside.
               if(clicked || this.unmarkPageSelected(absX, absY) || this.unmarkPageLongPressed(absX, absY)) {
                  break;
               }

               if(!this.flinging) {
                  if(this.deselectItem()) {
                     break;
                  }

                  this.checkDropOutside(absX, absY);
               }
            } else {
               this.resetDragState();
               // A drag of the page flings with the measured velocity, negated because scrolling
               // moves opposite to the finger, and bounded by the scroll limits. A marker drag
               // doesn't fling.
               if(!this.itemDragging) {
                  this.velocityTracker.computeCurrentVelocity(1000);
                  this.scroller.fling(this.getScrollX(), this.getScrollY(), (int)(-this.velocityTracker.getXVelocity()), (int)(-this.velocityTracker.getYVelocity()), 0, this.maxScrollX(), 0, this.maxScrollY());
                  this.velocityTracker.recycle();
                  this.velocityTracker = null;
               }

               if(!this.flinging) {
                  this.deselectItem();
               }
            }

            // Reset for the next gesture.
            this.flinging = false;
            break;
         }
         // ACTION_MOVE. Nothing happens until the finger is more than 10 px from downPoint on
         // either axis.
         case 2: {
            float absX = (float)this.getScrollX() + event.getX();
            float absY = (float)this.getScrollY() + event.getY();
            if(Math.abs(this.downPoint.x - event.getX()) > 10.0F || Math.abs(this.downPoint.y - event.getY()) > 10.0F) {
               if(this.selectedItemId != -1) {
                  // A marker drag keeps downPoint in place, so the threshold stays measured from
                  // the original down point.
                  this.moveSelectedItem(absX, absY);
               } else {
                  // Scrolls by the movement since downPoint, then moves downPoint here so each
                  // step scrolls only the new distance; e.g. a down at y 500 and a move to 470
                  // scroll 30 px down.
                  this.scrollBy((int)(this.downPoint.x - event.getX()), (int)(this.downPoint.y - event.getY()));
                  this.saveDownPoint(event);
                  this.resetDragState();

                  // Each move step clears at most one mark, the first flagged or bookmarked page
                  // met.
                  for(PageItem page : this.pages) {
                     if(page.flagged) {
                        page.flagged = false;
                        break;
                     }

                     if(page.bookmarked) {
                        page.bookmarked = false;
                        break;
                     }
                  }
               }
            }
            break;
         }
         default:
            break;
         }

         return true;
      }
   }

   /**
    * Full layout in dependency order: content size from scale, page bounds, the button panel on
    * the blank page, then markers from the first page's bounds, then a redraw.
    */
   public final void refreshLayout() {
      this.computeContentSize();
      this.layoutPages();
      if(!this.pages.isEmpty()) {
         float margin = DensityUtil.ScreenMetrics.density * 10.0F;
         int pageCount = this.pages.size();
         PageItem lastPage = this.pages.get(pageCount - 1);
         // The panel is four button heights plus three margins. The buttons fill the lower three
         // slots, and the notice is drawn 30 dp above the screenshot button. E.g. markWidth 100
         // and margin 20 give a 460 px panel with buttons at 120, 240 and 360 from its top.
         float middleHeight = PaperLayout.markWidth * 4.0F + 3.0F * margin;
         float textWidth1 = this.pictureButton.textPaint.measureText(this.pictureButton.text);
         float textWidth2 = this.photoButton.textPaint.measureText(this.photoButton.text);
         float textWidth3 = this.screenshotButton.textPaint.measureText(this.screenshotButton.text);
         // The width combines the three text widths through minFloat and adds 40 dp twice.
         float panelWidth = FolderViewHolder.minFloat(FolderViewHolder.minFloat(textWidth1, textWidth2), textWidth3) + DensityUtil.ScreenMetrics.density * 40.0F + DensityUtil.ScreenMetrics.density * 40.0F;
         // addPageFromFile reads pageDisplayWidth as the smallest width for the first page, and
         // resizePage and onConfigurationChanged read sizeRatio for the blank page height.
         this.pageDisplayWidth = panelWidth / this.minScale;
         this.pageDisplayHeight = middleHeight / 4.0F * 5.0F / this.minScale;
         this.sizeRatio = this.pageDisplayWidth / this.pageDisplayHeight;
         this.screenshotButton.bounds.left = lastPage.bounds.left + (lastPage.bounds.width() - panelWidth) / 2.0F;
         this.screenshotButton.bounds.right = panelWidth + this.screenshotButton.bounds.left;
         this.screenshotButton.bounds.top = (lastPage.bounds.height() - middleHeight) / 2.0F + lastPage.bounds.top + margin + PaperLayout.markWidth;
         this.screenshotButton.bounds.bottom = this.screenshotButton.bounds.top + PaperLayout.markWidth;
         this.pictureButton.bounds.left = this.screenshotButton.bounds.left;
         this.pictureButton.bounds.right = this.screenshotButton.bounds.right;
         this.pictureButton.bounds.top = this.screenshotButton.bounds.bottom + margin;
         this.pictureButton.bounds.bottom = this.pictureButton.bounds.top + PaperLayout.markWidth;
         this.photoButton.bounds.left = this.pictureButton.bounds.left;
         this.photoButton.bounds.right = this.pictureButton.bounds.right;
         this.photoButton.bounds.top = margin + this.pictureButton.bounds.bottom;
         this.photoButton.bounds.bottom = this.photoButton.bounds.top + PaperLayout.markWidth;
      }

      this.relayoutItems();
      this.invalidate();
   }

   public final void setMaxColumns(int maxColumns) {
      this.maxColumns = maxColumns;
   }

   /**
    * Numbers markers 0..n-1 in list order and leaves labels untouched.
    */
   public final void reindexItems() {
      for(int i = 0; i < this.itemViews.size(); ++i) {
         this.itemViews.get(i).question.setNumber(i);
      }
   }

   public final void setRowSpan(int rowSpan) {
      this.rowSpan = rowSpan;
   }

   /**
    * Number of the last marker in list order, or -1 when there are none; after sortItems it equals
    * the marker count.
    */
   public final int getLastItemId() {
      int lastItemId;
      int count = this.itemViews.size();
      if(count == 0) {
         lastItemId = -1;
      } else {
         lastItemId = this.itemViews.get(count - 1).question.getNumber();
      }

      return lastItemId;
   }

   /**
    * Swaps a page with the one below it. The markers of both are shifted before the swap, because
    * shiftPageItems picks them by the current bounds that refreshLayout then replaces. Each page's
    * markers move by their own page's height.
    */
   public final void movePageDown(int index) {
      PageItem page = this.pages.get(index);
      this.shiftPageItems(index + 1, 1);
      this.shiftPageItems(index, 2);
      this.pages.remove(index);
      this.pages.add(index + 1, page);
      this.refreshLayout();
   }

   public final void sortItems() {
      // items on about the same line are ordered left to right, otherwise top to bottom
      for(int pass = 0; pass < this.itemViews.size() - 1; ++pass) {
         for(int i = 1; i < this.itemViews.size(); ++i) {
            float dx = this.itemViews.get(i - 1).question.getPosition().x - this.itemViews.get(i).question.getPosition().x;
            float dy = this.itemViews.get(i - 1).question.getPosition().y - this.itemViews.get(i).question.getPosition().y;
            if(Math.abs(dy) <= 24.0F * this.context.getApplicationContext().getResources().getDisplayMetrics().density) {
               // Neighbours within 24 dp vertically swap when 2*dy + dx > 0, where dy and dx are
               // previous minus next. E.g. previous (100, 510) and next (50, 500) give 20 + 50 >
               // 0, so they swap. Neighbours farther apart are ordered so the lower one comes
               // after.
               if(dy * 2.0F + dx > 0.0F) {
                  QuestionMarkItem tmpItem = this.itemViews.get(i - 1);
                  this.itemViews.set(i - 1, this.itemViews.get(i));
                  this.itemViews.set(i, tmpItem);
               }
            } else if(this.itemViews.get(i - 1).question.getPosition().y > this.itemViews.get(i).question.getPosition().y) {
               QuestionMarkItem tmpItem = this.itemViews.get(i - 1);
               this.itemViews.set(i - 1, this.itemViews.get(i));
               this.itemViews.set(i, tmpItem);
            }
         }
      }

      // After sorting, numbers and labels start at 1.
      int number = 0;

      for(QuestionMarkItem item : this.itemViews) {
         ++number;
         item.question.setNumber(number);
         item.question.setLabel(String.format("%d", Integer.valueOf(number)));
      }
   }

   /**
    * Mirror of movePageDown using the page above, so index must be at least 1.
    */
   public final void movePageUp(int index) {
      PageItem page = this.pages.get(index);
      this.shiftPageItems(index, 1);
      this.shiftPageItems(index - 1, 2);
      this.pages.remove(index);
      this.pages.add(index - 1, page);
      this.refreshLayout();
   }

   /**
    * Every scroll, scrollBy and scroller frames included, passes through here. The target is
    * clamped into the scroll limits, and the cached visible rect and current page are dropped.
    */
   @Override
   public void scrollTo(int x, int y) {
      int clampedX = Math.min(Math.max(x, 0), this.maxScrollX());
      int clampedY = Math.min(Math.max(y, 0), this.maxScrollY());
      this.scrollRect = null;
      this.cachedCurrentPage = -1;
      super.scrollTo(clampedX, clampedY);
   }

   /**
    * Lays out now when the view has a size; otherwise it posts ViewRefreshRunnable instead.
    */
   public final void relayout() {
      if(this.hasSize()) {
         this.refreshLayout();
      } else {
         this.post(new ViewRefreshRunnable(this));
      }
   }

   /**
    * Pulls a gradable marker left when its left edge passes the page's right edge less the marker
    * width and half the number strip; style 5 is also pulled up against the bottom in the same
    * way. The marker must lie on a content page. E.g. scale 2, page right 1000, width 200 and a
    * half strip of 20 give limit 780, so a left edge at 800 drops x by 10.
    */
   public final void clampItemInPage(int itemId) {
      QuestionMarkItem item = this.getItemById(itemId);
      int pageIndex = this.pageIndexOf(item);
      PageItem page = this.pages.get(pageIndex);
      // Non-gradable answers skip the clamp but still get the relayout and redraw.
      if(item.question.getAnswer().isGradable()) {
         switch(item.question.getStyle()) {
         case 0: {
            float left = item.bounds.left;
            float limit = page.bounds.right - (float)PaperLayout.case2RightInset - (float)(PaperLayout.numberRightInset / 2);
            if(left > limit) {
               item.question.setPosition(item.question.getPosition().x - (left - limit) / this.scale, item.question.getPosition().y);
            }
            break;
         }
         case 1: {
            float left = item.bounds.left;
            float limit = page.bounds.right - (float)PaperLayout.case2RightInset - (float)(PaperLayout.numberRightInset / 2);
            if(left > limit) {
               item.question.setPosition(item.question.getPosition().x - (left - limit) / this.scale, item.question.getPosition().y);
            }
            break;
         }
         case 2: {
            float left = item.bounds.left;
            float limit = page.bounds.right - (float)PaperLayout.case2RightInset - (float)(PaperLayout.numberRightInset / 2);
            if(left > limit) {
               item.question.setPosition(item.question.getPosition().x - (left - limit) / this.scale, item.question.getPosition().y);
            }
            break;
         }
         case 3: {
            float left = item.bounds.left;
            float limit = page.bounds.right - (float)PaperLayout.case3RightInset - (float)(PaperLayout.numberRightInset / 2);
            if(left > limit) {
               item.question.setPosition(item.question.getPosition().x - (left - limit) / this.scale, item.question.getPosition().y);
            }
            break;
         }
         // Each axis is clamped on its own, so a marker past the corner moves in both coordinates.
         case 5: {
            float left = item.bounds.left;
            float top = item.bounds.top;
            float limitX = page.bounds.right - (float)PaperLayout.case5RightInset - (float)(PaperLayout.numberRightInset / 2);
            float limitY = page.bounds.bottom - (float)PaperLayout.case5BottomInset;
            float overX = (left - limitX) / this.scale;
            float overY = (top - limitY) / this.scale;
            if(left > limitX && top > limitY) {
               item.question.setPosition(item.question.getPosition().x - overX, item.question.getPosition().y - overY);
            }

            if(left > limitX && top <= limitY) {
               item.question.setPosition(item.question.getPosition().x - overX, item.question.getPosition().y);
            }

            if(left <= limitX && top > limitY) {
               item.question.setPosition(item.question.getPosition().x, item.question.getPosition().y - overY);
            }
            break;
         }
         default:
            break;
         }
      }

      // Redraws the page area widened by the style 5 marker size, so a marker lying partly outside
      // the page is repainted too.
      this.relayoutItems();
      this.invalidate((int)page.bounds.left, (int)page.bounds.top, (int)page.bounds.right + PaperLayout.case5RightInset, (int)page.bounds.bottom + PaperLayout.case5BottomInset);
   }
}
