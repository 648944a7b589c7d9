/*
 * Shows the trial screen: a title message plus demo and register buttons, which open the login
 * page and the report dialog on MainActivity. initData builds both messages and shows the expiry
 * one by default; showNoLicenseMessage swaps in the no-license text. findViews must run before
 * bindListeners and initData, since both use the views it looks up.
 */
package belrenor.teacher.form;

import android.app.Activity;
import android.app.Service;
import android.view.ViewGroup;
import android.widget.TextView;

import belrenor.classroom.teacher.R;
import belrenor.ui.StyleButton;

public final class WksPanel extends belrenor.liba.BaseController {

	public WksPanel(Activity activity) {
		super(activity);
	}

	private void showExpireMessage()
	{
		textTitle.setText(messageEndTrial);
	}

	/**
	 * Call only after findViews, which sets textTitle, and initData, which sets messageNoLicense.
	 */
	public final void showNoLicenseMessage()
	{
		textTitle.setText(messageNoLicense);
	}

	@Override
	public final void createView()
	{
		this.rootView = ((ViewGroup)this.inflater.inflate(R.layout.frm_trial, null));
	}

	@Override
	public final void onServiceConnected(Service service)
	{
	}

	@Override
	public final void onVisibilityChanged(boolean active)
	{
	}

	@Override
	public final void findViews()
	{
		this.textTitle = ((TextView)this.rootView.findViewById(R.id.textTitle));
		this.btnDemo = ((StyleButton)this.rootView.findViewById(R.id.btnDemo));
		this.btnRegister = ((StyleButton)this.rootView.findViewById(R.id.btnRegister));
	}

	@Override
	public final void bindListeners()
	{
		this.btnDemo.setOnClickListener(new TrialDemoClickListener(this));
		this.btnRegister.setOnClickListener(new TrialRegisterClickListener(this));
	}

	@Override
	public final void initData()
	{
		String dlgAboutName = this.context.getString(R.string.dlg_about_name);
		// The no-license text is a format string filled with the dlg_about_name string; the expiry
		// text takes no argument.
		this.messageNoLicense = this.context.getString(R.string.frm_trial_nolicense, dlgAboutName);
		this.messageEndTrial = this.context.getString(R.string.frm_trial_licenseexpire);

		// The expiry message is the default title until showNoLicenseMessage replaces it.
		this.textTitle.setText(this.messageEndTrial);
	}

	@Override
	public final void onDestroy()
	{
	}

	private StyleButton btnDemo;
	private StyleButton btnRegister;
	private String messageNoLicense;
	private String messageEndTrial;
	private TextView textTitle;
}
