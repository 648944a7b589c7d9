/*
 * Drives the cropping of answer-sheet pages: a PageClipView shows one page image with an
 * adjustable crop rectangle, and a ClipMenuView opened by the OK button offers the crop actions.
 * Before use, callers supply pages with setPages, question-mark regions with setRegions, and the
 * image to edit with setClipSource. Apply and zoom first check whether a question mark inside a
 * page falls outside the crop rectangle placed on that page; if one does, a Yes/No warning
 * replaces the menu dialog and its listener classes finish the work. Each finished action writes
 * new images and saved paths into the PageItem list and dispatches clipResultEvent with a code.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;

public final class PageClipPanel
        extends BaseController
{
    /**
     * Package-visible so the listener classes can crop through it and read its saved path.
     */
    PageClipView clipView;
    ClipMenuView clipMenu;
    private Button clipOkButton;
    private Button clipCancelButton;
    /**
     * Dialog that holds clipMenu. ClipOpenListener sets it and the menu slots dismiss it, so those
     * slots need it to have been opened first.
     */
    AlertDialog confirmDialog;
    String clipTitle;
    /**
     * The caller's list, kept by reference; crops overwrite pageImage and pageLabel in place. The
     * all-page loops stop before the last element.
     */
    List<PageItem> pages;
    /**
     * Question-mark items whose bounds share the coordinate space of the page bounds; they are
     * used only by the overlap checks.
     */
    private List<QuestionMarkItem> regions;
    /**
     * Crop rectangle relative to a page's top-left corner, re-read from the clip view at the start
     * of each overlap check.
     */
    private RectF clipRect;
    /**
     * Index into pages of the image loaded by setClipSource; the clip and zoom actions use it.
     */
    int selectedIndex;
    /**
     * Result of the latest overlap check, reset to false before each scan.
     */
    private boolean hasOverlap;

    /**
     * Dispatched with an int code: 0 after clip, 1 after apply, 2 after zoom, 3 after fill.
     */
    public EventDispatcher clipResultEvent;
    public EventDispatcher cancelEvent;

    private PageClipPanel(Activity activity) {
        super(activity);
        this.hasOverlap = false;
        this.clipResultEvent = new EventDispatcher(int.class);
        this.cancelEvent = new EventDispatcher(new Class[0]);
    }

    public PageClipPanel(Activity activity, ViewGroup viewGroup) {
        super(activity, viewGroup);
        this.hasOverlap = false;
        this.clipResultEvent = new EventDispatcher(int.class);
        this.cancelEvent = new EventDispatcher(new Class[0]);
    }

    // Appends the page number if a question mark on that page lies outside the crop rectangle
    private String buildOverlapMessage(int n) {
        this.hasOverlap = false;
        this.clipRect = this.clipView.getCropRect();
        String s = this.rootView.getResources().getString(R.string.answersheet_maker_clip_confirm_notification1);
        PageItem pageItem = this.pages.get(n);
        // The page's crop window is the crop rectangle moved by the page's top-left corner. With
        // page left 100, top 200 and crop left 10, top 20, width 300, height 400, the window spans
        // x 110 to 410 and y 220 to 620.
        float n2 = this.clipRect.top + pageItem.bounds.top;
        float n3 = pageItem.bounds.left + this.clipRect.left;
        float n4 = n3 + this.clipRect.width();
        float n5 = n2 + this.clipRect.height();
        // Only marks whose top-left corner lies inside the page are checked, and only that corner
        // is tested against the window, edges included. The first mark outside adds the 1-based
        // page number and a space, and the scan stops.
        for (QuestionMarkItem questionMarkItem : this.regions) {
            if (pageItem.bounds.contains(questionMarkItem.bounds.left, questionMarkItem.bounds.top)) {
                if (questionMarkItem.bounds.left >= n3 && questionMarkItem.bounds.top >= n2 && questionMarkItem.bounds.left <= n4 && questionMarkItem.bounds.top <= n5) {
                    continue;
                }
                this.hasOverlap = true;
                s = s + (n + 1) + " ";
                break;
            }
        }

        return s;
    }

    private void setClipRect(RectF rectF) {
        this.clipRect = rectF;
    }

    private void setSelectedIndex(int n) {
        this.selectedIndex = n;
    }

    /**
     * Runs the same test for every page but the last, so the message can list several numbers,
     * such as the notification text followed by "1 3 ".
     */
    private String buildFullOverlapMessage() {
        this.hasOverlap = false;
        this.clipRect = this.clipView.getCropRect();
        String s = this.rootView.getResources().getString(R.string.answersheet_maker_clip_confirm_notification1);
        for (int i = 0; i < this.pages.size() - 1; ++i) {
            PageItem pageItem = this.pages.get(i);
            float n = this.clipRect.top + pageItem.bounds.top;
            float n2 = pageItem.bounds.left + this.clipRect.left;
            float n3 = n2 + this.clipRect.width();
            float n4 = n + this.clipRect.height();
            for (QuestionMarkItem questionMarkItem : this.regions) {
                if (pageItem.bounds.contains(questionMarkItem.bounds.left, questionMarkItem.bounds.top)) {
                    if (questionMarkItem.bounds.left >= n2 && questionMarkItem.bounds.top >= n && questionMarkItem.bounds.left <= n3 && questionMarkItem.bounds.top <= n4) {
                        continue;
                    }
                    this.hasOverlap = true;
                    s = s + (i + 1) + " ";
                    break;
                }
            }
        }

        return s;
    }

    private List<QuestionMarkItem> getRegions() {
        return this.regions;
    }

    private int getSelectedIndex() {
        return this.selectedIndex;
    }

    @Override
    public final void createView() {
    }

    @Override
    public final void onServiceConnected(Service service) {
    }

    /**
     * pageLabel serves as an image file path here, as in every crop call. selectedIndex must index
     * pages before clip or zoom runs.
     */
    public final void setClipSource(String pageLabel, int selectedIndex, float n, float n2) {
        this.selectedIndex = selectedIndex;
        this.clipView.loadImage(pageLabel);
        this.clipView.setBorderInset(n);
    }

    public final void setPages(List<PageItem> pages) {
        this.pages = pages;
    }

    @Override
    public final void onVisibilityChanged(boolean b) {
    }

    @Override
    public final void findViews() {
        this.clipOkButton = (Button) this.rootView.findViewById(R.id.clip_ok);
        this.clipCancelButton = (Button) this.rootView.findViewById(R.id.clip_cancel);
        this.clipView = (PageClipView) this.rootView.findViewById(R.id.ClipView);
        this.clipTitle = this.rootView.getResources().getString(R.string.answersheet_maker_clipmenu_title);
        this.clipRect = new RectF();
        // clipMenu is created here, so bindListeners, which connects its signals, has to run after
        // findViews.
        this.clipMenu = new ClipMenuView(this.activity);
    }

    public final void setRegions(List<QuestionMarkItem> regions) {
        this.regions = regions;
    }

    @Override
    public final void bindListeners() {
        // The OK button only opens the options dialog; the cropping happens in the slots connected
        // below, which are bound by method name.
        this.clipOkButton.setOnClickListener(new ClipOpenListener(this));
        this.clipCancelButton.setOnClickListener(new ClipCancelListener(this));
        this.clipMenu.onApply.connect(this, "slotClipMenuApply");
        this.clipMenu.onClip.connect(this, "slotClipMenuClip");
        this.clipMenu.onCancel.connect(this, "slotClipMenuCancel");
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void unbindService() {
    }

    public final List<PageItem> getPages() {
        return this.pages;
    }

    public final RectF getClipRect() {
        return this.clipRect;
    }

    public final void showPanel() {
        this.rootView.setVisibility(View.VISIBLE);
        this.clipView.setVisibility(View.VISIBLE);
    }

    public final void hidePanel() {
        this.clipView.setVisibility(View.GONE);
        this.rootView.setVisibility(View.GONE);
    }

    public final void fireCancel() {
        // Lets callers raise the same argument-free cancelEvent that the cancel button sends.
        this.cancelEvent.dispatch(new Object[0]);
    }

    public final void slotClipMenuApply() {
        // Runs the buildFullOverlapMessage scan inline over every page but the last.
        this.hasOverlap = false;
        this.clipRect = this.clipView.getCropRect();
        String s = this.rootView.getResources().getString(R.string.answersheet_maker_clip_confirm_notification1);
        for (int i = 0; i < this.pages.size() - 1; ++i) {
            PageItem pageItem = this.pages.get(i);
            float n = this.clipRect.top + pageItem.bounds.top;
            float n2 = pageItem.bounds.left + this.clipRect.left;
            float n3 = n2 + this.clipRect.width();
            float n4 = n + this.clipRect.height();
            for (QuestionMarkItem questionMarkItem : this.regions) {
                if (pageItem.bounds.contains(questionMarkItem.bounds.left, questionMarkItem.bounds.top)) {
                    if (questionMarkItem.bounds.left >= n2 && questionMarkItem.bounds.top >= n && questionMarkItem.bounds.left <= n3 && questionMarkItem.bounds.top <= n4) {
                        continue;
                    }
                    this.hasOverlap = true;
                    s = s + (i + 1) + " ";
                    break;
                }
            }
        }
        // On overlap, the options dialog closes and a Yes/No warning replaces it; the crop is left
        // to ApplyConfirmListener and nothing is dispatched here.
        if (this.hasOverlap) {
            this.confirmDialog.dismiss();
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.activity, AlertDialog.THEME_HOLO_LIGHT);
            alertDialog.setTitle(this.rootView.getResources().getString(R.string.answersheet_maker_clip_confirm_title));
            alertDialog.setMessage(s);
            alertDialog.setPositiveButton(R.string.btn_yes, new ApplyConfirmListener(this));
            alertDialog.setNegativeButton(R.string.btn_no, new ApplyCancelListener(this));
            alertDialog.create().show();
        }
        else {
            // Each page is cropped from its own file and takes the path just saved, so
            // getSavedPath is read straight after each crop. Release comes last, after the result
            // event.
            for (int j = 0; j < this.pages.size() - 1; ++j) {
                this.pages.get(j).pageImage = this.clipView.cropFromFile(this.pages.get(j).pageLabel);
                this.pages.get(j).pageLabel = this.clipView.getSavedPath();
            }
            this.confirmDialog.dismiss();
            this.clipResultEvent.dispatch(new Object[]{1});
            this.clipView.release();
        }
    }

    public final void slotClipMenuCancel() {
        // Closes the options only; the pages stay unchanged and no event fires.
        this.confirmDialog.dismiss();
    }

    public final void slotClipMenuClip() {
        // Only the selected page changes, through cropOnWhite, and code 0 tells listeners that a
        // single page was replaced.
        this.pages.get(this.selectedIndex).pageImage = this.clipView.cropOnWhite(this.pages.get(this.selectedIndex).pageLabel);
        this.pages.get(this.selectedIndex).pageLabel = this.clipView.getSavedPath();
        this.confirmDialog.dismiss();
        this.clipResultEvent.dispatch(new Object[]{0});
        this.clipView.release();
    }

    public final void slotClipMenuFill() {
        // Same loop as apply but with cropOnWhite and no overlap check; it sends code 3.
        for (int i = 0; i < this.pages.size() - 1; ++i) {
            this.pages.get(i).pageImage = this.clipView.cropOnWhite(this.pages.get(i).pageLabel);
            this.pages.get(i).pageLabel = this.clipView.getSavedPath();
        }
        this.confirmDialog.dismiss();
        this.clipResultEvent.dispatch(new Object[]{3});
        this.clipView.release();
    }

    public final void slotClipMenuZoom() {
        // Unlike apply, this checks only the selected page.
        int selectedIndex = this.selectedIndex;
        this.hasOverlap = false;
        this.clipRect = this.clipView.getCropRect();
        String s = this.rootView.getResources().getString(R.string.answersheet_maker_clip_confirm_notification1);
        PageItem pageItem = this.pages.get(selectedIndex);
        float n = this.clipRect.top + pageItem.bounds.top;
        float n2 = pageItem.bounds.left + this.clipRect.left;
        float n3 = n2 + this.clipRect.width();
        float n4 = n + this.clipRect.height();
        for (QuestionMarkItem questionMarkItem : this.regions) {
            if (pageItem.bounds.contains(questionMarkItem.bounds.left, questionMarkItem.bounds.top)) {
                if (questionMarkItem.bounds.left >= n2 && questionMarkItem.bounds.top >= n && questionMarkItem.bounds.left <= n3 && questionMarkItem.bounds.top <= n4) {
                    continue;
                }
                this.hasOverlap = true;
                s = s + (selectedIndex + 1) + " ";
                break;
            }
        }
        if (this.hasOverlap) {
            this.confirmDialog.dismiss();
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.activity, AlertDialog.THEME_HOLO_LIGHT);
            alertDialog.setTitle(this.rootView.getResources().getString(R.string.answersheet_maker_clip_confirm_title));
            alertDialog.setMessage(s);
            alertDialog.setPositiveButton(R.string.btn_yes, new ZoomConfirmListener(this));
            alertDialog.setNegativeButton(R.string.btn_no, new ZoomCancelListener(this));
            alertDialog.create().show();
        }
        else {
            // The selected page takes the crop of the image already loaded, while each other page
            // before the last is reloaded through loadScaled; each then takes the path
            // getSavedPath reports.
            this.pages.get(selectedIndex).pageImage = this.clipView.cropToBitmap();
            this.pages.get(selectedIndex).pageLabel = this.clipView.getSavedPath();
            for (int i = 0; i < this.pages.size() - 1; ++i) {
                if (i != selectedIndex) {
                    this.pages.get(i).pageImage = this.clipView.loadScaled(this.pages.get(i).pageLabel);
                    this.pages.get(i).pageLabel = this.clipView.getSavedPath();
                }
            }
            this.confirmDialog.dismiss();
            this.clipResultEvent.dispatch(new Object[]{2});
            this.clipView.release();
        }
    }
}
