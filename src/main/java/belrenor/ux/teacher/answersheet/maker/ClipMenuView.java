/*
 * Controller for a small menu with apply, clip and cancel buttons and a text line showing two
 * points. createView inflates the layout. findViews then looks up the buttons and the text and
 * registers this object as each button's click listener. onClick maps a clicked button's id to a
 * dispatch on the matching event, so callers react by subscribing to onApply, onClip or onCancel.
 * setSizeInfo fills the text from a format string resource and needs findViews to have run.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.app.Activity;
import android.app.Service;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;

public final class ClipMenuView extends BaseController implements View.OnClickListener
{
	private Button applyButton;
	private Button clipButton;
	private Button cancelButton;
	private TextView sizeText;
	public EventDispatcher onApply;
	public EventDispatcher onClip;
	public EventDispatcher onCancel;

	public ClipMenuView(Activity context)
	{
		// Each dispatcher is built with no argument types, which matches the empty argument arrays
		// passed in onClick.
		super(context);
		this.onApply = new EventDispatcher(new Class[0]);
		this.onClip = new EventDispatcher(new Class[0]);
		this.onCancel = new EventDispatcher(new Class[0]);
	}

	public final void setSizeInfo(Point p1, Point p2)
	{
		// The format string receives four values in the order p1.x, p1.y, p2.x, p2.y. findViews
		// must have run first, otherwise sizeText is null.
		final String s = String.format(this.activity.getString(R.string.answersheet_maker_clipmenu_notification2), p1.x, p1.y, p2.x, p2.y);
		this.sizeText.setText((CharSequence)s);
	}

	@Override
	public final void createView()
	{
		// Inflating with a null parent gives a detached view tree. findViews depends on rootView
		// being set here first.
		this.rootView = (ViewGroup)this.inflater.inflate(R.layout.answersheet_maker_clip_menu_view, null);
	}

	@Override
	public final void findViews()
	{
		this.applyButton = (Button)this.rootView.findViewById(R.id.clip_menu_button_apply);
		this.clipButton = (Button)this.rootView.findViewById(R.id.clip_menu_button_clip);
		this.cancelButton = (Button)this.rootView.findViewById(R.id.clip_menu_button_cancel);
		this.applyButton.setOnClickListener((View.OnClickListener)this);
		this.clipButton.setOnClickListener((View.OnClickListener)this);
		this.cancelButton.setOnClickListener((View.OnClickListener)this);
		this.sizeText = (TextView)this.rootView.findViewById(R.id.clip_menu_inform_size_text);
	}

	/**
	 * This menu needs no further listeners, data or lifecycle work beyond the click wiring done in
	 * findViews.
	 */
	@Override
	public final void bindListeners()
	{
	}

	@Override
	public final void initData()
	{
	}

	public final void onClick(final View view) {
		// Only the three button ids lead to a dispatch; any other view id falls through and does
		// nothing.
		switch (view.getId()) {
			case R.id.clip_menu_button_clip: {
				this.onClip.dispatch(new Object[0]);
				break;
			}
			case R.id.clip_menu_button_apply: {
				this.onApply.dispatch(new Object[0]);
				break;
			}
			case R.id.clip_menu_button_cancel: {
				this.onCancel.dispatch(new Object[0]);
				break;
			}
		}
    }

	@Override
	public final void onDestroy()
	{
	}

	@Override
	public final void onVisibilityChanged(final boolean b)
	{
	}

	@Override
	public final void onServiceConnected(final Service service)
	{
	}
}
