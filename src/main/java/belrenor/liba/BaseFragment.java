package belrenor.liba;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment whose view is built by hooks: onCreateView runs initView (inflates rootView),
 * initListener and loadData, then returns rootView. The lifecycle callbacks pass on to the
 * onFragment* hooks and onViewRelease; the owner calls the service hooks.
 */
public abstract class BaseFragment extends Fragment
{
	public Activity activity;
	public Context context;
	public LayoutInflater inflater;
	public View rootView;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// The activity and context are set here, before onCreateView, so initView can use them.
		this.activity = activity;
		this.context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The inflater must be stored before initView, which inflates with it.
		this.inflater = inflater;
		initView();
		initListener();
		loadData();
		// Null if initView left rootView unset, and then the fragment has no view.
		return rootView;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Start and resume hooks run after super; the pause, stop and release hooks run before it,
		// while the fragment is still in its current state.
		onFragmentStart();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		onFragmentResume();
	}

	@Override
	public void onPause()
	{
		onFragmentPause();
		super.onPause();
	}

	@Override
	public void onStop()
	{
		onFragmentStop();
		super.onStop();
	}

	@Override
	public void onDestroyView()
	{
		onViewRelease();
		super.onDestroyView();
	}

	/** Inflates the layout into rootView. */
	public void initView()
	{}

	public void initListener()
	{}

	public void loadData()
	{}

	public void onServiceConnected(Service service)
	{}

	public void unbindService()
	{}

	public void onFragmentStart()
	{}

	public void onFragmentResume()
	{}

	public void onFragmentPause()
	{}

	public void onFragmentStop()
	{}

	public void onViewRelease()
	{}

	public void onNetworkConnected()
	{}

	public void onNetworkDisconnected()
	{}
}
