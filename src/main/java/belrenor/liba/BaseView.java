/*
 * Abstract base for a controller built around an Activity, an outer container and a content
 * container. The constructor stores them, takes Resources and a LayoutInflater from the activity,
 * then calls setupViews, setupListeners, loadData and setupExtras in that order.
 */
package belrenor.liba;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class BaseView {
    protected final Activity activity;
    protected final LayoutInflater inflater;
    protected final Resources resources;
    protected ViewGroup container;
    public ViewGroup contentContainer;

    public BaseView(Activity activity, ViewGroup container, ViewGroup contentContainer) {
        this.activity = activity;
        this.container = container;
        this.contentContainer = contentContainer;
        this.resources = activity.getResources();
        this.inflater = LayoutInflater.from(activity);
        // Every field is assigned before the hooks run, so overrides can use them. The subclass's
        // own field initializers have not run yet at this point.
        this.setupViews();
        this.setupListeners();
        this.loadData();
        this.setupExtras();
    }

    private ViewGroup getContainer() {
        return this.container;
    }

    private ViewGroup getContentContainer() {
        return this.contentContainer;
    }

    public abstract void setupViews();

    public abstract void setupListeners();

    public abstract void loadData();

    public abstract void setupExtras();
}
