package belrenor.ux.teacher.answersheet;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import belrenor.classroom.teacher.R;
import belrenor.liba.BaseController;

/**
 * The teacher's handwriting answer, in a dialog: the canvas with its toolbar (editor) and the
 * camera (preview), whose photo goes onto the canvas. Closing the dialog commits the page.
 */
public final class HostPanel extends BaseController {
    public final AnswerSheetCanvasView editor;
    public final CameraView preview;
    private final Dialog dialog;

    public HostPanel(Activity activity, PageChangeListener listener) {
        super(activity);
        this.rootView = (ViewGroup) this.inflater.inflate(R.layout.answersheet_handwritting_panel, null);
        this.editor = new AnswerSheetCanvasView(activity, (ViewGroup) this.rootView.findViewById(R.id.answersheet_handwritting_canvas_view), listener);
        this.editor.setHostPanel(this);
        this.preview = new CameraView(activity, (ViewGroup) this.rootView.findViewById(R.id.answersheet_handwritting_camera_panel));
        // The camera starts hidden. Only cameraSignal from the canvas brings it up.
        this.preview.hide();
        // Slots are connected by method name. Renaming slotShowCamera, slotCameraPicture or
        // slotHideCamera must keep these strings matching.
        this.editor.cameraSignal.connect(this, "slotShowCamera");
        this.preview.bitmapSlot.connect(this, "slotCameraPicture");
        this.preview.emptyArgSlot.connect(this, "slotHideCamera");
        this.rootView.findViewById(R.id.answersheet_handwritting_btn_take_picture).setOnClickListener(new HostPanelClickListener(this));
        this.rootView.findViewById(R.id.answersheet_handwritting_btn_close_camera).setOnClickListener(new HostPanelClickListener(this));
        this.rootView.findViewById(R.id.answersheet_handwritting_btn_done).setOnClickListener(new HostPanelClickListener(this));
        this.dialog = new Dialog(activity, android.R.style.Theme_Holo_Light_NoActionBar);
        this.dialog.setContentView(this.rootView);
        // Every way the dialog closes, the done button or the back key, goes through onDismissed,
        // which commits the page.
        this.dialog.setOnDismissListener(new HostPanelDismissListener(this));
    }

    @Override
    public final void onServiceConnected(Service service) {
        this.editor.onServiceConnected(service);
    }

    public final void showPanel() {
        this.editor.showView();
        this.dialog.show();
    }

    final void onButton(int id) {
        if (id == R.id.answersheet_handwritting_btn_take_picture) {
            this.preview.takePicture();
        } else if (id == R.id.answersheet_handwritting_btn_close_camera) {
            this.preview.reset();
        } else if (id == R.id.answersheet_handwritting_btn_done) {
            this.dialog.dismiss();
        }
    }

    /** The dialog closed: the page is saved and the camera let go. */
    final void onDismissed() {
        // The camera is released on every close, even when the dialog is dismissed with the
        // preview still showing.
        this.preview.releaseCamera();
        this.preview.hide();
        this.editor.finishDrawing();
        this.editor.hideView();
    }

    public final void slotShowCamera() {
        // GONE takes the canvas out of the layout while the camera is shown.
        this.editor.getView().setVisibility(View.GONE);
        this.preview.show();
    }

    /**
     * The photo goes onto the canvas, but the preview stays shown until slotHideCamera.
     */
    public final void slotCameraPicture(Bitmap bitmap) {
        this.editor.setCanvasBitmap(bitmap);
        this.preview.reset();
    }

    public final void slotHideCamera() {
        this.preview.hide();
        this.editor.getView().setVisibility(View.VISIBLE);
    }
}
