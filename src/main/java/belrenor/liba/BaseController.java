package belrenor.liba;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * A panel: a view tree and the code behind it. The constructor runs the view hooks in order
 * (createView, findViews, bindListeners, initData), before the subclass constructor body and field
 * initializers. The owner shows getView() and calls the service, visibility and release hooks.
 */
public abstract class BaseController
{
	protected Activity activity;
	protected Context context;
	protected LayoutInflater inflater;
	protected Resources resources;
	/** The panel's root: the given parent, or what createView inflates. */
	protected ViewGroup rootView;

	public BaseController(Activity activity)
	{
		this(activity, null);
	}

	public BaseController(Activity activity, ViewGroup rootView)
	{
		this.activity = activity;
		this.context = activity;
		this.inflater = LayoutInflater.from(activity);
		this.resources = activity.getResources();
		this.rootView = rootView;
		createView();
		findViews();
		bindListeners();
		initData();
	}

	public ViewGroup getView()
	{
		return rootView;
	}

	/** Inflates the layout into rootView; panels built on a given parent may leave it empty. */
	public void createView()
	{}

	public void findViews()
	{}

	public void bindListeners()
	{}

	/** Loads strings, resources and first data. */
	public void initData()
	{}

	public void onServiceConnected(Service service)
	{}

	public void unbindService()
	{}

	public void onVisibilityChanged(boolean visible)
	{}

	public void onDestroy()
	{}
}
