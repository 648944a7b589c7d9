/*
 * Shows an about box with the app version and a license text field, whose two buttons hand off to
 * caller-supplied online and offline update listeners. The static create picks a constructor by
 * platform level, and both constructors build the same views through initViews. After bindService,
 * license feedback from the network service's binder arrives in slotUpdateDlgLicenseFeedback and
 * fills the text field. The confirmed flag gates closing: cancel and dismiss do nothing until a
 * button listener sets it. onStart tells the binder the UI is shown, and cancel tells it the UI is
 * gone.
 */
package belrenor.teacher.form;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;
import belrenor.network.NetworkService;
import belrenor.liba.VersionUtil;

/**
 * 关于对话框
 * 
 */
public final class AboutLicenseDialog extends AlertDialog
{

	/**
	 * 系统服务
	 */
	private NetworkService	service;

	/**
	 * 资源
	 */
	private Resources		resources;

	/**
	 * 布局
	 */
	private LayoutInflater	inflater;

	/**
	 * 窗口视图
	 */
	private ViewGroup		contentView;

	/**
	 * 版本控制
	 */
	private TextView		versionText;

	/**
	 * 激活码
	 */
	private EditText		licenseInfoEdit;

	/**
	 * 激活码显示布局
	 */
	private LinearLayout	licenseLayout;

	/**
	 * 在线升级按钮单击监听器
	 */
	DialogInterface.OnClickListener	onlineListener	= null;

	/**
	 * 离线升级按钮单击监听器
	 */
	DialogInterface.OnClickListener	offlineListener	= null;

	/**
	 * 确认显示
	 */
	boolean		confirmed	= false;

	/**
	 * 创建
	 * @param _onlineListener 在线升级按钮单击监听器
	 * @param _offlineListener 离线升级按钮单击监听器
	 * @param _context 上下文
	 */
	private AboutLicenseDialog(DialogInterface.OnClickListener _onlineListener,
			DialogInterface.OnClickListener _offlineListener, Context _context)
	{
		super(_context);
		this.onlineListener = _onlineListener;
		this.offlineListener = _offlineListener;
		initViews(_context);

		TextView textProducter = (TextView) this.contentView.findViewById(R.id.textProducter);
		TextView textWebsite = (TextView) this.contentView.findViewById(R.id.textWebsite);
		TextView textWarning = (TextView) this.contentView.findViewById(R.id.textWarning);
		
		// Only this default-theme constructor sets an explicit colour on these three texts; the
		// light-theme constructor leaves the layout's colours.
		textProducter.setTextColor(this.resources.getColor(R.color.AlertDialogText23));
		textWebsite.setTextColor(this.resources.getColor(R.color.AlertDialogText23));
		textWarning.setTextColor(this.resources.getColor(R.color.AlertDialogText23));
	}
	
	/**
	 * 创建
	 * @param _onlineListener 在线升级按钮单击监听器
	 * @param _offlineListener 离线升级按钮单击监听器
	 * @param _context 上下文
	 */
	@SuppressLint("NewApi")
	private AboutLicenseDialog(DialogInterface.OnClickListener _onlineListener,
			DialogInterface.OnClickListener _offlineListener, Context _context, int invalid)
	{
		// The trailing int only selects this overload; the theme passed to super is always the
		// light holo theme.
		super(_context, AlertDialog.THEME_HOLO_LIGHT);
		this.onlineListener = _onlineListener;
		this.offlineListener = _offlineListener;
		initViews(_context);
	}

	/**
	 * Uses the light-theme constructor on API level 11 and later, where THEME_HOLO_LIGHT exists,
	 * and the default-theme one before; e.g. SDK_INT 10 gives the default theme.
	 */
	public static AboutLicenseDialog create(DialogInterface.OnClickListener _onlineListener,
			DialogInterface.OnClickListener _offlineListener, Context _context)
	{
		return (Build.VERSION.SDK_INT < 11) ? new AboutLicenseDialog(_onlineListener, _offlineListener, _context)
				: new AboutLicenseDialog(_onlineListener, _offlineListener, _context, AlertDialog.THEME_HOLO_LIGHT);
	}

	/**
	 * 初始化窗口视图
	 * @param _context 上下文
	 */
	private void initViews(Context _context)
	{
		// Back presses and outside touches route to the overridden cancel, which only closes the
		// dialog once confirmed is set.
		setCancelable(true);
		setCanceledOnTouchOutside(true);

		this.resources = _context.getResources();
		setTitle(this.resources.getString(R.string.dlg_about_title));
		setIcon(R.drawable.icon_small);

		this.inflater = LayoutInflater.from(_context);
		// Inflated with no parent; setView then makes it the dialog body.
		this.contentView = (ViewGroup) this.inflater.inflate(R.layout.dlg_wks_about_view, null);
		setView(this.contentView);

		// 版本显示
		this.versionText = (TextView) this.contentView.findViewById(R.id.textVersion);
		// The label is the resource prefix followed directly by the version name, with no
		// separator added here.
		this.versionText.setText(this.resources.getString(R.string.dlg_about_ver)
				+ VersionUtil.getAppVersionName(_context));
		// 激活码
		this.licenseInfoEdit = (EditText) this.contentView.findViewById(R.id.editLicenseInfo);
		
		// This layout is hidden in onStart when the license is hidden.
		this.licenseLayout = (LinearLayout) this.contentView.findViewById(R.id.layoutLicense);

		// 在线升级按钮单击监听器
		setButton(BUTTON_POSITIVE, this.resources.getString(R.string.btn_wks_online_update),
				new OnlineUpdateClickListener(this));

		// 离线升级按钮单击监听器
		setButton(BUTTON_NEGATIVE, this.resources.getString(R.string.btn_wks_offline_update),
				new OfflineUpdateClickListener(this));
	}

	/** 解除绑定服务 */
	public void unbindService()
	{
		// 回调对象解除绑定控件
		this.service.mWksLicenseJNIBinder.feedbackEvent
				.disconnect(this);
		// Cleared after disconnecting so cancel and onStart stop reaching the binder; this method
		// needs a bound service, since the disconnect above does not check for null.
		this.service = null;
	}

	/** 绑定服务 */
	public void bindService(Service service)
	{
		// The cast needs a NetworkService; the connect below names slotUpdateDlgLicenseFeedback as
		// a string, so that method's name and this string must stay in step.
		this.service = (NetworkService) service;

		// 回调对象绑定控件
		this.service.mWksLicenseJNIBinder.feedbackEvent.connect(this, "slotUpdateDlgLicenseFeedback");
	}

	/**
	 * 设置确认显示
	 * @param _flag 标志.
	 */
	public void setConfirmed(boolean _flag)
	{
		this.confirmed = true;
	}

	/**
	 * 取消
	 */
	@Override
	public void cancel()
	{
		// While unconfirmed, back presses and outside touches are swallowed; once confirmed, the
		// dialog closes through the superclass dismiss and the binder is told the UI is gone.
		if (this.confirmed) {
			super.dismiss();
			if (this.service != null)
				this.service.mWksLicenseJNIBinder.setShowUi(false);
		}
	}

	/**
	 * 消清
	 */
	@Override
	public void dismiss()
	{
		// Blocks every close path until confirmed is true, including the automatic dismissal after
		// a button press; the button listeners set the flag before that dismissal runs.
		if (this.confirmed)
			super.dismiss();
	}

	/**
	 * 开始
	 */
	@Override
	public void onStart()
	{
		super.onStart();

		Log.d("classdesk", "DlgWksAbout, onStart 1");
		// Without a bound service the hidden-license changes below are skipped, so bindService has
		// to run before show.
		if (this.service == null)
			return;

		this.service.mWksLicenseJNIBinder.setShowUi(true);

		// In hidden-license mode the positive button becomes a plain OK and the offline button is
		// removed; OnlineUpdateClickListener then skips the online listener.
		if (DensityUtil.isLicenseHidden()) {
			this.licenseLayout.setVisibility(View.GONE);
			getButton(DialogInterface.BUTTON_POSITIVE)
					.setText(this.resources.getString(R.string.btn_ok));
			getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.GONE);
		}
	}

	/**
	 * 更新对话框许可提议
	 * @param feedbackStr 反馈字符串
	 */
	public void slotUpdateDlgLicenseFeedback(String feedbackStr)
	{
		Log.d("classdesk", "DlgWksAbout, slotUpdateDlgLicenseFeedback :" + feedbackStr);
		// Replaces any earlier feedback text rather than appending to it.
		this.licenseInfoEdit.setText(feedbackStr);
	}
}
