package belrenor.teacher.form;

import android.app.Activity;
import android.app.Service;

/**
 * A paged member list of the policy pages: the pager of GroupPage, plus the hooks the policy page
 * calls on it (service, dialogs, showing and hiding, policy on or off).
 */
public abstract class BaseForm extends GroupPage
{
	public BaseForm(Activity activity)
	{
		super(activity);
	}

	/**
	 * The hooks do nothing here, so a subclass overrides only the ones it needs, and the policy
	 * page may call any of them.
	 */
	public void bindService(Service service)
	{
	}

	/** Builds the details dialog of a member. */
	public void createDialog()
	{
	}

	public void onAttach()
	{
	}

	public void onShow()
	{
	}

	public void onHide()
	{
	}

	public void onClose()
	{
	}

	public void setPolicyEnabled(boolean enabled)
	{
	}

	public void loadSiteLabel()
	{
	}
}
