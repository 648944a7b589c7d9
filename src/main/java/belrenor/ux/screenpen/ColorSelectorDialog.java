/*
 * Builds an alert dialog whose content is an inflated layout holding a MoreColorView, with OK and
 * Cancel buttons. The factory picks a constructor by platform level, and both constructors run
 * initialize, which inflates the view, binds the color view to a DialogResultHandler and installs
 * the buttons. Pressing OK hands the color view's selected color to colorSignal through
 * ColorSelectorOkListener; Cancel only closes.
 */
package belrenor.ux.screenpen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;

public final class ColorSelectorDialog extends AlertDialog
{
    /**
     * Listeners receive one Integer argument, the chosen color, when OK is pressed.
     */
    public final EventDispatcher colorSignal = new EventDispatcher(Integer.class);
    private Resources resources;
    private LayoutInflater inflater;    
    private ViewGroup contentView;        
    /**
     * Package-visible so that ColorSelectorOkListener can read the selection when OK is pressed.
     */
    MoreColorView colorView;
    private ColorSelectorDialog(Context ctx)
    {
        super(ctx);
        initialize(ctx);
    }

    private ColorSelectorDialog(Context ctx, int theme)
    {
        super(ctx, THEME_HOLO_LIGHT);
            
        initialize(ctx);
    }

    static ColorSelectorDialog create(Context ctx)
    {
        // Below Honeycomb the default dialog theme is used; from Honeycomb on, both constructors
        // pass the holo light theme.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) 
            return new ColorSelectorDialog(ctx);
        else
            return new ColorSelectorDialog(ctx, THEME_HOLO_LIGHT);
    }
    
    private void bindColorView()
    {
        // The layout must contain this id as a MoreColorView. A null result fails at setListener,
        // and a view of another type fails at the cast.
        colorView = (MoreColorView)contentView.findViewById(R.id.dlg_color_selector_view);        
        colorView.setListener(new DialogResultHandler(this));
    }
    
    private void setupButtons()
    {
        setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.btn_ok), new ColorSelectorOkListener(this));
        // A null listener means Cancel only dismisses the dialog and dispatches nothing.
        setButton(AlertDialog.BUTTON_NEGATIVE, resources.getString(R.string.btn_cancel), (OnClickListener)null);
    }
    
    private void initialize(Context ctx)
    {
        resources = ctx.getResources();
        setTitle(ctx.getResources().getString(R.string.TD_Color));
        inflater = LayoutInflater.from(ctx);           
        // contentView must be inflated before bindColorView looks up the color view, and resources
        // must be set before setupButtons reads the labels.
        contentView = (ViewGroup)inflater.inflate(R.layout.screenpen_dlg_color_selector, null);
        setView(contentView);         
        bindColorView();         
        setupButtons();
    }
    
}
