/*
 * Builds and drives the codraw whiteboard screen: the canvas, a bottom bar of buttons, a new-board
 * popup, a codraw menu popup, and a gallery popup supplied from outside. Button clicks go to small
 * listener classes that call back into package-visible fields and methods here, and most results
 * leave as EventDispatcher events. createView must run before bindListeners. setCanvasSaver and
 * setRecorder must run before the service connects or before the menu and history buttons are
 * used, because those paths use the store and recorder without checks. The store's dispatcher and
 * the New button both lead to slotUpdateCanvasChangeButton, which keeps back and forward in step
 * with the history.
 */
package belrenor.ux.whiteboard;

import android.app.Activity;
import android.app.Service;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Calendar;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;
import belrenor.network.CanvasId;
import belrenor.ui.FileDialog;
import belrenor.ui.StyleButton;

public final class WhiteboardCodrawPanel extends BaseController {
   /**
    * History store for saved canvases. It supplies previous and next ids and the save helpers, and
    * must be set through setCanvasSaver before use.
    */
   WhiteboardHistoryStore canvasSaver = null;
   /**
    * Controls the sharing session. Its running and suspended flags set the codraw menu's item
    * states each time the menu shows or the share button resets.
    */
   WhiteboardRecorder recorder = null;
   public EventDispatcher historyEvent = new EventDispatcher(new Class[0]);
   public EventDispatcher drawIndividualEvent = new EventDispatcher(new Class[0]);
   public EventDispatcher newBoardEvent = new EventDispatcher(new Class[0]);
   public EventDispatcher loadPhotoEvent = new EventDispatcher(new Class[0]);
   /**
    * This panel dispatches it only with true, from slotMoreCodrawClicked.
    */
   public EventDispatcher codrawToggledEvent = new EventDispatcher(new Class[]{Boolean.class});
   /**
    * Declared with one int parameter, which back and forward fill with the store's neighbouring
    * canvas id.
    */
   public EventDispatcher canvasHistoryIndexEvent = new EventDispatcher(new Class[]{Integer.TYPE});
   /**
    * Also marks whether moreMenu is open: it is checked while the menu shows and unchecked when
    * the menu is dismissed.
    */
   StyleButton shareButton;
   StyleButton newButton;
   private StyleButton saveButton;
   private StyleButton fullscreenButton;
   private StyleButton spareButton;
   private StyleButton galleryButton;
   private StyleButton extraButton;
   private ImageButton unusedImageButton;
   private ViewGroup bottomBar;
   SbCanvas canvas;
   PopupWindow newViewPopup;
   PopupWindow galleryPopup;
   /**
    * Its width and height size the gallery popup in LoadImageClickListener.
    */
   ViewGroup contentRegion;
   /**
    * Same view as bottomBar, since both come from wb_codraw_bot. Its height sets the menu's
    * vertical position.
    */
   ViewGroup bottomRegion;
   PopupWindow moreMenu;
   private StyleButton backButton;
   private StyleButton forwardButton;
   private HistoryGuideBar historyGuideBar;
   private TextView titleText;
   /**
    * Supplies moreMenu's view and item signal. Item clicks reach slotMoreCodrawClicked.
    */
   CodrawMenu codrawMenu;

   public WhiteboardCodrawPanel(Activity activity) {
      super(activity);
   }

   public static void noOp() {
   }

   public static void idle() {
   }

   public static void skip() {
   }

   public static void pass() {
   }

   private static void ignore() {
   }

   // Shows the codraw menu centred above the share button, or hides it.
   void showMoreMenu(boolean show) {
      Rect anchor = new Rect(0, 0, 0, 0);
      // Reads the share button's position on screen, which the menu is placed against.
      this.shareButton.getGlobalVisibleRect(anchor);
      // A top at or above the status bar height is raised to it, so the placement never starts
      // under the status bar.
      if(anchor.top <= WhiteboardConstants.statusBarHeight) {
         anchor.top = WhiteboardConstants.statusBarHeight;
      }

      if(show) {
         // Measuring with 0 specs (UNSPECIFIED) gives the menu's natural size even before it has
         // ever been laid out.
         this.moreMenu.getContentView().measure(0, 0);
         // Adds 20dp of height and 10dp of width, rounded to pixels. At density 1.5, 20*1.5+0.5 =
         // 30.5, which truncates to 30 px.
         int menuHeight = this.moreMenu.getContentView().getMeasuredHeight() + (int)(20.0F * DensityUtil.ScreenMetrics.density + 0.5);
         int menuWidth = this.moreMenu.getContentView().getMeasuredWidth() + (int)(10.0F * DensityUtil.ScreenMetrics.density + 0.5);
         // The x value centres the menu on the button: left 100, width 60 and menu width 200 give
         // 100-100+30 = 30. The y value puts the menu's bottom above the button by half the bar's
         // spare height plus menuOffset: top 900, menu 150, bar 80 and button 60 give
         // 900-150-10-menuOffset.
         this.moreMenu.showAtLocation(this.rootView, 0, anchor.left - menuWidth / 2 + anchor.width() / 2,
               anchor.top - menuHeight - (this.bottomRegion.getHeight() - anchor.height()) / 2 - WhiteboardConstants.menuOffset);
         // Refreshed on every show, so the items match the recorder's current flags.
         this.codrawMenu.setItemStates(this.recorder.isRunning(), this.recorder.isSuspended());
      } else {
         this.moreMenu.dismiss();
      }
   }

   void showSaveDialog() {
      Calendar now = Calendar.getInstance();
      // Builds the default name WB_year-month-day-hour-minute-second with no zero padding.
      // Calendar counts months from 0, hence the +1.
      String stamp = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH) + "-"
            + now.get(Calendar.HOUR_OF_DAY) + "-" + now.get(Calendar.MINUTE) + "-" + now.get(Calendar.SECOND);
      FileDialog dialog = FileDialog.createSaveDialog(this.activity, "WB_" + stamp, DensityUtil.getDirectory(DensityUtil.saveDir), 1472);
      // Existing connections on the result signal are cleared first, so the choice reaches only
      // slotSavePathSelect.
      dialog.resultMap.disconnectAll();
      dialog.resultMap.connect(this, "slotSavePathSelect");
      dialog.setFileName("WB_" + stamp);
      dialog.show();
   }

   private void requestCanvasLayout() {
      this.canvas.requestLayout();
      this.rootView.requestLayout();
   }

   private void dismissNewViewPopup() {
      this.newViewPopup.dismiss();
   }

   private void initNewViewPopup() {
      ViewGroup popupView = (ViewGroup)this.inflater.inflate(R.layout.whiteboard_new_view, (ViewGroup)null);
      StyleButton emptyButton = (StyleButton)popupView.findViewById(R.id.wb_btn_empty_wb);
      StyleButton loadImageButton = (StyleButton)popupView.findViewById(R.id.wb_btn_load_image);
      StyleButton loadPhotoButton = (StyleButton)popupView.findViewById(R.id.wb_btn_load_photo);
      emptyButton.setOnClickListener(new NewBoardClickListener(this));
      loadPhotoButton.setOnClickListener(new LoadPhotoClickListener(this));
      loadImageButton.setOnClickListener(new LoadImageClickListener(this));
      this.newViewPopup = new PopupWindow(popupView, -2, -2);
      this.newViewPopup.setOutsideTouchable(true);
      this.newViewPopup.setBackgroundDrawable(new BitmapDrawable());
      this.newViewPopup.setOnDismissListener(new NewViewDismissListener(this));
   }

   private void initMoreMenu() {
      this.codrawMenu = new CodrawMenu(this.activity);
      this.codrawMenu.itemListener.connect(this, "slotMoreCodrawClicked");
      this.moreMenu = new PopupWindow(this.codrawMenu.getView(), -2, -2, true);
      this.moreMenu.setBackgroundDrawable(this.resources.getDrawable(R.drawable.wb_menu_background));
      this.moreMenu.setTouchable(true);
      this.moreMenu.setOutsideTouchable(true);
      this.moreMenu.setOnDismissListener(new MoreMenuDismissListener(this));
   }

   public final ViewGroup getBottomBar() {
      return this.bottomBar;
   }

   public final SbCanvas getBoard() {
      return this.canvas;
   }

   public final ViewGroup getContentRegion() {
      return this.contentRegion;
   }

   @Override
   public final void createView() {
      this.rootView = (ViewGroup)this.inflater.inflate(R.layout.whiteboard_frm_codraw, (ViewGroup)null);
      this.shareButton = (StyleButton)this.rootView.findViewById(R.id.wb_btn_share);
      this.newButton = (StyleButton)this.rootView.findViewById(R.id.wb_btn_new);
      this.saveButton = (StyleButton)this.rootView.findViewById(R.id.wb_btn_save);
      this.galleryButton = (StyleButton)this.rootView.findViewById(R.id.wb_btn_gallery);
      this.fullscreenButton = (StyleButton)this.rootView.findViewById(R.id.wb_btn_fullscreen);
      this.rootView.findViewById(R.id.wb_btn_codraw);
      this.bottomBar = (ViewGroup)this.rootView.findViewById(R.id.wb_codraw_bot);
      this.backButton = (StyleButton)this.rootView.findViewById(R.id.wb_back);
      this.forwardButton = (StyleButton)this.rootView.findViewById(R.id.wb_forward);
      this.canvas = (SbCanvas)this.rootView.findViewById(R.id.wb_codraw_canvas);
      // Tags the canvas with the codraw slot of CanvasId. Its id is the key the history store uses
      // for previous and next lookups.
      this.canvas.setTextContent("lcr");
      this.canvas.setCanvasId(CanvasId.ELC_CANVAS_ID_CODRAW.ordinal());
      this.contentRegion = (ViewGroup)this.rootView.findViewById(R.id.wb_codraw_content_rgn);
      // Same id as bottomBar, so both fields hold one view.
      this.bottomRegion = (ViewGroup)this.rootView.findViewById(R.id.wb_codraw_bot);
      // This is the new-board popup. Its three buttons start an empty board, load an image from
      // the gallery, or load a photo.
      ViewGroup popupView = (ViewGroup)this.inflater.inflate(R.layout.whiteboard_new_view, (ViewGroup)null);
      StyleButton emptyButton = (StyleButton)popupView.findViewById(R.id.wb_btn_empty_wb);
      StyleButton loadImageButton = (StyleButton)popupView.findViewById(R.id.wb_btn_load_image);
      StyleButton loadPhotoButton = (StyleButton)popupView.findViewById(R.id.wb_btn_load_photo);
      emptyButton.setOnClickListener(new NewBoardClickListener(this));
      loadPhotoButton.setOnClickListener(new LoadPhotoClickListener(this));
      loadImageButton.setOnClickListener(new LoadImageClickListener(this));
      // Both sizes are -2 (WRAP_CONTENT). The popup is not focusable, and touches outside it close
      // it, with a background drawable set alongside so that takes effect.
      this.newViewPopup = new PopupWindow(popupView, -2, -2);
      this.newViewPopup.setOutsideTouchable(true);
      this.newViewPopup.setBackgroundDrawable(new BitmapDrawable());
      // Closing it by any route unchecks the New button.
      this.newViewPopup.setOnDismissListener(new NewViewDismissListener(this));
      this.codrawMenu = new CodrawMenu(this.activity);
      this.codrawMenu.itemListener.connect(this, "slotMoreCodrawClicked");
      // Unlike newViewPopup, this popup is focusable (last argument true), so it takes focus while
      // it is open.
      this.moreMenu = new PopupWindow(this.codrawMenu.getView(), -2, -2, true);
      this.moreMenu.setBackgroundDrawable(this.resources.getDrawable(R.drawable.wb_menu_background));
      this.moreMenu.setTouchable(true);
      this.moreMenu.setOutsideTouchable(true);
      this.moreMenu.setOnDismissListener(new MoreMenuDismissListener(this));
   }

   public final void setCanvasSaver(WhiteboardHistoryStore canvasSaver) {
      this.canvasSaver = canvasSaver;
   }

   public final void setRecorder(WhiteboardRecorder recorder) {
      this.recorder = recorder;
   }

   @Override
   public final void onServiceConnected(Service service) {
      // Every change the store signals re-runs slotUpdateCanvasChangeButton. canvasSaver must
      // already be set here.
      this.canvasSaver.dispatcher.connect(this, "slotUpdateCanvasChangeButton");
   }

   @Override
   public final void onVisibilityChanged(boolean visible) {
   }

   @Override
   public final void findViews() {
   }

   @Override
   public final void initData() {
   }

   @Override
   public final void bindListeners() {
      // Each listener keeps this panel and acts on its package fields. The buttons must already
      // exist from createView.
      this.shareButton.setOnClickListener(new ShareClickListener(this));
      this.newButton.setOnClickListener(new NewClickListener(this));
      this.saveButton.setOnClickListener(new SaveClickListener(this));
      this.fullscreenButton.setOnClickListener(new FullscreenClickListener(this));
      this.galleryButton.setOnClickListener(new GalleryClickListener(this));
      this.backButton.setOnClickListener(new BackClickListener(this));
      this.forwardButton.setOnClickListener(new ForwardClickListener(this));
   }

   @Override
   public final void onDestroy() {
      // Matches the connect made in onServiceConnected.
      this.canvasSaver.dispatcher.disconnect(this);
   }

   public final void updateFullscreenIcon() {
      Object icon;
      if(WhiteboardConstants.debugMode) {
         icon = this.activity.getResources().getDrawable(R.drawable.mt_restore);
      } else {
         icon = this.activity.getResources().getDrawable(R.drawable.mt_fullscreen);
      }

      // Converts 32dp to pixels with rounding: at density 2.0, 32*2+0.5 = 64.5, which truncates to
      // 64.
      int size = (int)(32.0F * DensityUtil.ScreenMetrics.density + 0.5F);
      ((Drawable)icon).setBounds(0, 0, size, size);
      // mutate gives this drawable its own state, so changes to it do not spread to other
      // drawables loaded from the same resource.
      Drawable mutated = ((Drawable)icon).mutate();
      // Placed in the top slot (the order is left, top, right, bottom), above the button's text.
      this.fullscreenButton.setCompoundDrawables((Drawable)null, mutated, (Drawable)null, (Drawable)null);
      this.fullscreenButton.setChecked(false);
   }

   public final void setGalleryPopup(PopupWindow popup) {
      // Must be called before the load-image choice or dismissPopups, since both use galleryPopup.
      this.galleryPopup = popup;
      this.galleryPopup.setOutsideTouchable(true);
   }

   public final void updateShareIcon(boolean codraw) {
      Object icon;
      // True shows the codraw icon and false shows the share icon. Sizing and mutate work as in
      // updateFullscreenIcon.
      if(codraw) {
         icon = this.activity.getResources().getDrawable(R.drawable.wb_btn_codraw);
      } else {
         icon = this.activity.getResources().getDrawable(R.drawable.wb_share);
      }

      int size = (int)(32.0F * DensityUtil.ScreenMetrics.density + 0.5F);
      ((Drawable)icon).setBounds(0, 0, size, size);
      Drawable mutated = ((Drawable)icon).mutate();
      this.shareButton.setCompoundDrawables((Drawable)null, mutated, (Drawable)null, (Drawable)null);
   }

   public final void resetShareButton() {
      // Unchecks the toggle without dismissing moreMenu, copies the recorder flags into the menu,
      // then resets the canvas.
      this.shareButton.setChecked(false);
      this.codrawMenu.setItemStates(this.recorder.isRunning(), this.recorder.isSuspended());
      this.canvas.resetCanvas();
   }

   public final void dismissPopups() {
      this.newViewPopup.dismiss();
      this.galleryPopup.dismiss();
   }

   public final void slotMoreCodrawClicked(CodrawItem item) {
      // Share toggles the recorder: it starts if idle and stops if running. start returns false
      // and leaves the session idle when no member is primary.
      if(item == CodrawItem.Codraw_Share) {
         if(!this.recorder.isRunning()) {
            this.recorder.start();
         } else {
            this.recorder.stop();
         }
      } else if(item == CodrawItem.Codraw_Codraw) {
         this.codrawToggledEvent.dispatch(new Object[]{Boolean.valueOf(true)});
      } else if(item == CodrawItem.Codraw_DrawIndividual) {
         // Individual drawing first takes the canvas out of codraw with no draw tool set, and only
         // then notifies listeners.
         this.canvas.leaveCodraw();
         this.canvas.setDrawType(DrawType.DT_NONE);
         this.drawIndividualEvent.dispatch(new Object[0]);
      }

      // Reached for every item, including one that matches no branch. Dismissing also unchecks
      // shareButton through MoreMenuDismissListener.
      this.moreMenu.dismiss();
   }

   /**
    * Receives the dialog's path and format code. Code 0 exports background and drawing separately
    * through the store. Codes 1, 2 and 3 write the drawing laid over the background as PNG, JPEG
    * or BMP. Any other code writes nothing.
    */
   public final void slotSavePathSelect(String path, Integer format) {
      Bitmap drawing = this.canvas.getDrawingBitmap();
      Bitmap background = this.canvas.getBackgroundBitmap();
      // Built for every format, including 0, which does not use it.
      Bitmap merged = WhiteboardHistoryStore.overlayBitmaps(drawing, background);
      if(format.intValue() == 0) {
         this.canvasSaver.exportBitmaps(path, background, drawing);
      } else if(format.intValue() == 1) {
         WhiteboardHistoryStore.saveAsPng(path, merged);
      } else if(format.intValue() == 2) {
         WhiteboardHistoryStore.saveAsJpeg(path, merged);
      } else if(format.intValue() == 3) {
         this.canvasSaver.saveAsBmp(path, merged);
      }
   }

   public final void slotShowHistory() {
      // Sends the same event as the gallery button.
      this.historyEvent.dispatch(new Object[0]);
   }

   public final void slotUpdateCanvasChangeButton() {
      // The store returns -1 when there is no neighbouring canvas. Back is enabled only when a
      // previous id exists, and forward only when a next id does. For example, previous 3 and next
      // -1 leave back enabled and forward disabled.
      boolean hasNext = true;
      StyleButton back = this.backButton;
      boolean hasPrevious;
      if(this.canvasSaver.getPreviousId(this.canvas.getCanvasId()) != -1) {
         hasPrevious = true;
      } else {
         hasPrevious = false;
      }

      back.setEnabled(hasPrevious);
      StyleButton forward = this.forwardButton;
      if(this.canvasSaver.getNextId(this.canvas.getCanvasId()) == -1) {
         hasNext = false;
      }

      forward.setEnabled(hasNext);
   }

}
