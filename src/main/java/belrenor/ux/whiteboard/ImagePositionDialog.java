/*
 * Dialog that offers three ways to place a background image: tile, center or stretch. Each button
 * gets a listener that dispatches the matching BackgroundMode through the public callback and then
 * dismisses the dialog, so a receiver should be registered on callback before the dialog is shown.
 * The layout is inflated and wired during construction, and create chooses the constructor by
 * platform level.
 */
package belrenor.ux.whiteboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import belrenor.classroom.teacher.R;
import belrenor.ui.StyleButton;
import belrenor.cloud.errors.EventDispatcher;

public final class ImagePositionDialog extends AlertDialog {
    /**
     * Event with a single BackgroundMode argument, fired once for each button click.
     */
    public final EventDispatcher callback = new EventDispatcher(BackgroundMode.class);
    private ViewGroup contentView;
    private StyleButton stretchButton = null;
    private StyleButton centerButton = null;
    private LayoutInflater inflater;
    private StyleButton tileButton = null;

    private ImagePositionDialog(Context context) {
        super(context);
        initView(context);
    }

    private ImagePositionDialog(Context context, int theme) {
        super(context, 3);
        initView(context);
    }

    private ImagePositionDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Below API level 11 the default-theme constructor is used; otherwise the theme-taking one is
     * used.
     */
    public static ImagePositionDialog create(Context context) {
        if (Build.VERSION.SDK_INT < 11) {
            return new ImagePositionDialog(context);
        }
        return new ImagePositionDialog(context, 3);
    }

    /**
     * Looks the three buttons up in the inflated layout, so contentView must already be set.
     */
    private void findButtons() {
        this.tileButton = (StyleButton) this.contentView.findViewById(R.id.wb_btn_Tile);
        this.centerButton = (StyleButton) this.contentView.findViewById(R.id.wb_btn_center);
        this.stretchButton = (StyleButton) this.contentView.findViewById(R.id.wb_btn_Stretch);
    }

    /**
     * The buttons must have been found first, or these calls fail on null.
     */
    private void bindListeners() {
        this.tileButton.setOnClickListener(new TileClickListener(this));
        this.centerButton.setOnClickListener(new CenterClickListener(this));
        this.stretchButton.setOnClickListener(new StretchClickListener(this));
    }

    private void initView(Context context) {
        setTitle(context.getResources().getString(R.string.shareboard_position));
        this.inflater = LayoutInflater.from(context);
        // Inflated without a parent and then made the dialog's body; the buttons are then looked
        // up inside it.
        this.contentView = (ViewGroup) this.inflater.inflate(R.layout.whiteboard_dlg_setimgpos, null);
        setView(this.contentView);
        this.tileButton = (StyleButton) this.contentView.findViewById(R.id.wb_btn_Tile);
        this.centerButton = (StyleButton) this.contentView.findViewById(R.id.wb_btn_center);
        this.stretchButton = (StyleButton) this.contentView.findViewById(R.id.wb_btn_Stretch);
        this.tileButton.setOnClickListener(new TileClickListener(this));
        this.centerButton.setOnClickListener(new CenterClickListener(this));
        this.stretchButton.setOnClickListener(new StretchClickListener(this));
    }
}
