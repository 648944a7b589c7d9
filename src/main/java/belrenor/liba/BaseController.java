package belrenor.liba;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A panel: a view tree and the code behind it. The constructor runs the view hooks in order
 * (createView, findViews, bindListeners, initData), before the subclass constructor body and its
 * field initializers. The owner shows getView() and calls the service, visibility and release
 * hooks itself.
 */
public abstract class BaseController
{
	public Activity activity;
	public Context context;
	public LayoutInflater inflater;
	public Resources resources;
	/** The panel's root: the parent given to the constructor, or what createView inflates. */
	public ViewGroup rootView;
	/** Posts to the main thread. */
	public Handler handler;

	public BaseController(Activity activity)
	{
		// With no parent given, createView must inflate rootView, or getView, show and hide have
		// no view.
		this(activity, null);
	}

	public BaseController(Activity activity, ViewGroup rootView)
	{
		this.activity = activity;
		this.context = activity;
		this.inflater = LayoutInflater.from(activity);
		this.resources = activity.getResources();
		this.rootView = rootView;
		// The handler posts to the main thread whatever thread builds the controller.
		this.handler = new Handler(Looper.getMainLooper());
		// These hooks run from the superclass constructor. A subclass's field initializers run
		// afterwards and overwrite anything its hooks assigned to those fields. Its constructor
		// arguments are not stored yet either.
		createView();
		findViews();
		bindListeners();
		initData();
	}

	public ViewGroup getView()
	{
		return rootView;
	}

	public void show()
	{
		rootView.setVisibility(View.VISIBLE);
	}

	public void hide()
	{
		rootView.setVisibility(View.GONE);
	}

	/** Inflates the layout into rootView; a panel built on a given parent may leave it empty. */
	public void createView()
	{}

	public void findViews()
	{}

	public void bindListeners()
	{}

	/** Loads strings, resources and the first data. */
	public void initData()
	{}

	public void onServiceConnected(Service service)
	{}

	/** Disconnects from the service's signals. */
	public void unbindService()
	{}

	public void onVisibilityChanged(boolean visible)
	{}

	public void onDestroy()
	{}
}
