/*
 * Blocks the activity with a password prompt that cannot be cancelled and closes only after
 * UnlockClickListener, attached to the OK button, finds a matching password and sets
 * dismissAllowed. The password field accepts at most 31 characters and runs input through a
 * SpaceStrippingFilter.
 */
package belrenor.teacher.form;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

public final class LockScreenDialog extends AlertDialog {
	// Basic
	protected final Activity activity;
	private Resources resources;
	private LayoutInflater inflater;
	ViewGroup container;

	/**
	 * Set only by UnlockClickListener after a correct password; until then dismiss does nothing.
	 */
	boolean dismissAllowed = false;
	/**
	 * The expected password, compared with the trimmed input.
	 */
	String password;

	/**
	 * 初始化
	 */
	LockScreenDialog(Activity activity, String password) {
		super(activity, THEME_HOLO_LIGHT);

		// Basic
		this.activity = activity;
		this.password = password;

		// Together with the cancel override these keep back presses and outside taps from closing
		// the lock.
		setCancelable(false);
		setCanceledOnTouchOutside(false);

		// Resources
		resources = activity.getResources();

		// Icon and title
		setIcon(R.drawable.icon_small);
		setTitle(resources.getString(R.string.app_name));

		// Container
		inflater = LayoutInflater.from(activity);
		container = (ViewGroup) inflater.inflate(R.layout.frm_system_lock,
				null);

		{
			TextView textView = (TextView) container
					.findViewById(R.id.textViewPrompt);
			String appPrompt = resources.getString(R.string.app_name);
			textView.setText(resources.getString(
					R.string.frm_system_lock_prompt, appPrompt));

			EditText passwordEdit = (EditText) container
					.findViewById(R.id.password_edit);

			InputFilter[] newFilters = new InputFilter[2];
			newFilters[0] = new InputFilter.LengthFilter(31);
			newFilters[1] = new SpaceStrippingFilter();

			passwordEdit.setFilters(newFilters);
		}
		setView(container);

		// Buttons
		setButton(BUTTON_POSITIVE, resources.getString(R.string.btn_ok),
				new UnlockClickListener(this));
	}

	/**
	 * Builds the same view as the constructor, but takes resources and the inflater from the given
	 * context instead of the activity.
	 */
	private void initView(final Context context) {
		setCancelable(false);
		setCanceledOnTouchOutside(false);

		resources = context.getResources();

		setIcon(R.drawable.icon_small);
		setTitle(resources.getString(R.string.app_name));

		inflater = LayoutInflater.from(context);
		container = (ViewGroup) inflater.inflate(R.layout.frm_system_lock,
				null);

		{
			TextView textView = (TextView) container
					.findViewById(R.id.textViewPrompt);
			String appPrompt = resources.getString(R.string.app_name);
			textView.setText(resources.getString(
					R.string.frm_system_lock_prompt, appPrompt));

			EditText passwordEdit = (EditText) container
					.findViewById(R.id.password_edit);

			InputFilter[] newFilters = new InputFilter[2];
			newFilters[0] = new InputFilter.LengthFilter(31);
			newFilters[1] = new SpaceStrippingFilter();

			passwordEdit.setFilters(newFilters);
		}
		setView(container);

		// Buttons
		setButton(BUTTON_POSITIVE, resources.getString(R.string.btn_ok),
				new UnlockClickListener(this));
	}

	@Override
	public final void cancel() {
		// Can't be canceled.
	}

	/**
	 * AlertDialog dismisses itself right after a button's click listener returns; this check lets
	 * that dismissal through only once UnlockClickListener has set dismissAllowed, so a wrong
	 * password leaves the lock showing.
	 */
	@Override
	public final void dismiss() {
		// Only dismissed after the correct password was entered
		if (dismissAllowed) {
			super.dismiss();
		}
	}

	@Override
	public final void onStart() {
		super.onStart();
	}
}
