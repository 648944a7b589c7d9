/*
 * Abstract AlertDialog base that stores the context and builds a LayoutInflater from it. The
 * constructor then runs the subclass hooks setupViews, setupListeners and loadData, in that order.
 * Only the theme constructor can be reached from subclasses; the other two are private.
 * setupExtras and applyTheme must be implemented, but these constructors do not call them.
 */
package belrenor.liba;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseDialog extends AlertDialog {
    protected Context context;
    public LayoutInflater inflater;
    @SuppressWarnings("unused")
    private Resources resources;
    protected View contentView;

    private BaseDialog(Context context) {
        super(context);
        this.context = context;
        this.context.getResources();
        this.inflater = LayoutInflater.from(this.context);

        // These hooks run inside the super constructor. Overrides may use context and inflater,
        // but not values set by the subclass's own field initializers or constructor body, which
        // run only after this returns.
        this.setupViews();
        this.setupListeners();
        this.loadData();
    }

    protected BaseDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        this.context.getResources();
        this.inflater = LayoutInflater.from(this.context);

        this.setupViews();
        this.setupListeners();
        this.loadData();
    }

    private BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        this.context.getResources();
        this.inflater = LayoutInflater.from(this.context);

        this.setupViews();
        this.setupListeners();
        this.loadData();
    }

    public abstract void setupViews();

    public abstract void setupListeners();

    public abstract void loadData();

    public abstract void setupExtras();

    public abstract void applyTheme();
}
