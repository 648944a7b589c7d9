/*
 * Shows a color picker and reports the chosen color through selectionSink. The report comes at
 * once when a color is picked in the view, or with the view's current color when OK is pressed;
 * Cancel reports nothing. initDialog inflates the layout, hooks up the picker callback and adds
 * both buttons, and both constructors run it.
 */
package belrenor.teacher.form;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.ux.whiteboard.MoreColorView;

public final class ColorSelectorDialog extends AlertDialog
{
    /**
     * Subscribers receive one Integer color per selection.
     */
    public final EventDispatcher selectionSink = new EventDispatcher(Integer.class);
    MoreColorView colorView;
    private Resources resources;
    private LayoutInflater inflater;
    private ViewGroup contentView;

    /**
     * Devices below API level 11 get the default dialog theme; newer ones get the light holo
     * theme.
     */
    private static ColorSelectorDialog obtain(Context context)
    {
        return Build.VERSION.SDK_INT < 11 ? new ColorSelectorDialog(context) : new ColorSelectorDialog(context, AlertDialog.THEME_HOLO_LIGHT);
    }

    private ColorSelectorDialog(Context context)
    {
        super(context);
        initDialog(context);
    }

    // The theme argument is ignored; the light holo theme is always used.
    private ColorSelectorDialog(Context context, int theme)
    {
        super(context, AlertDialog.THEME_HOLO_LIGHT);
        initDialog(context);
    }

    /**
     * Performs the same picker hookup that initDialog does.
     */
    private void initColorView()
    {
        this.colorView = ((MoreColorView)this.contentView.findViewById(R.id.dlg_color_selector_view));
        ColorSelectListener callback = new ColorSelectListener(this);
        this.colorView.setColorPickCallback(callback);
    }

    /**
     * Adds the same buttons that initDialog adds; the negative button has no listener, so it only
     * closes the dialog.
     */
    private void addButtons()
    {
        setButton(DialogInterface.BUTTON_POSITIVE, resources.getString(R.string.btn_ok), new ColorOkListener(this));
        setButton(DialogInterface.BUTTON_NEGATIVE, resources.getString(R.string.btn_cancel), (DialogInterface.OnClickListener)null);
    }

    /**
     * resources must be set before the buttons are added, since their labels are read from it.
     */
    private void initDialog(Context context)
    {
        resources = context.getResources();
        setTitle(context.getResources().getString(R.string.frm_opt_general_color_dlg_title));
        inflater = LayoutInflater.from(context);

        contentView = (ViewGroup)inflater.inflate(R.layout.dlg_crselector,null);
        setView(contentView);

        colorView = ((MoreColorView)this.contentView.findViewById(R.id.dlg_color_selector_view));
        ColorSelectListener callback = new ColorSelectListener(this);
        colorView.setColorPickCallback(callback);

        setButton(DialogInterface.BUTTON_POSITIVE, resources.getString(R.string.btn_ok), new ColorOkListener(this));
        setButton(DialogInterface.BUTTON_NEGATIVE, resources.getString(R.string.btn_cancel), (DialogInterface.OnClickListener)null);
    }
}
