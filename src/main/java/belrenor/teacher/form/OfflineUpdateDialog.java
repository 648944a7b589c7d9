/*
 * Runs a two-screen offline license update: first a file-selection screen showing the machine
 * signature, then an end screen with the binder's result text. Next (OfflineNextClickListener)
 * runs the update and moves step to endStep. Cancel/Close (OfflineCancelClickListener) sets
 * canDismiss and reports to the caller. updateStep redraws both screens and the buttons from step.
 * Browse opens a file browser whose choice arrives in slotSelectItem and enables Next. onStart
 * resets all step state on each show, and dismiss only closes once canDismiss is set, then asks
 * the binder to refresh the license.
 */
package belrenor.teacher.form;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import belrenor.classroom.teacher.R;
import belrenor.network.NetworkService;
import belrenor.ui.StyleButton;

/**
 * offline升级
 * 
 */
public final class OfflineUpdateDialog extends AlertDialog
{

	/**
	 * 系统服务
	 */
	NetworkService							service;

	/**
	 * 资源
	 */
	private Resources						resources;

	/**
	 * 布局
	 */
	private LayoutInflater					inflater;

	/**
	 * 窗口视图
	 */
	private ViewGroup						contentView;

	/**
	 * 选择文件布局
	 */
	private View							fileSelectLayout;

	/**
	 * 机器标识编辑
	 */
	private EditText						machineIdEdit;

	/**
	 * 选择文件编辑
	 */
	EditText								fileEdit;

	/**
	 * 浏览按钮
	 */
	private StyleButton						browseButton;

	/**
	 * 结束布局
	 */
	private View							endLayout;

	/**
	 * 结束信息文本
	 */
	TextView								endInfoText;

	/**
	 * 文件浏览器
	 */
	DlgWksFileBrowser						fileBrowser;

	/**
	 * 成功后关闭单击监听器
	 */
	DialogInterface.OnClickListener			onNextListener		= null;

	/**
	 * 取消单击监听器
	 */
	DialogInterface.OnClickListener			onCancelListener	= null;

	/**
	 * 确认显示
	 */
	boolean									canDismiss			= false;

	/**
	 * 第一个步骤
	 */
	private int								firstStep			= 0;
	/**
	 * 结束步骤
	 */
	int									endStep				= 2;
	/**
	 * 步骤
	 */
	int									step				= firstStep;
	/**
	 * 一步结束成功
	 */
	boolean									succeeded			= false;

	/**
	 * 创建
	 * @param _onNextListener 成功后关闭单击监听器
	 * @param _onCancelListener 取消单击监听器
	 * @param _context 上下文
	 */
	private OfflineUpdateDialog(DialogInterface.OnClickListener _onNextListener, DialogInterface.OnClickListener _onCancelListener, Context _context)
	{
		super(_context);
		this.onNextListener = _onNextListener;
		this.onCancelListener = _onCancelListener;
		initViews(_context);
	}

	/**
	 * 创建
	 * @param _onNextListener 成功后关闭单击监听器
	 * @param _onCancelListener 取消单击监听器
	 * @param _context 上下文
	 */
	@SuppressLint("NewApi")
	private OfflineUpdateDialog(DialogInterface.OnClickListener _onNextListener, DialogInterface.OnClickListener _onCancelListener, Context _context, int invalid)
	{
		// The trailing int only selects this overload; the theme passed to super is always the
		// light holo theme.
		super(_context, AlertDialog.THEME_HOLO_LIGHT);
		this.onNextListener = _onNextListener;
		this.onCancelListener = _onCancelListener;
		initViews(_context);
	}

	/**
	 * 创建
	 * @param _onNextListener 成功后关闭单击监听器
	 * @param _onCancelListener 取消单击监听器
	 * @param _context 上下文
	 */
	public static OfflineUpdateDialog create(DialogInterface.OnClickListener _onNextListener, DialogInterface.OnClickListener _onCancelListener, Context _context)
	{
		// API level 11 and later get the light holo theme, and older levels get the default theme.
		return (Build.VERSION.SDK_INT < 11) ? new OfflineUpdateDialog(_onNextListener, _onCancelListener, _context) : new OfflineUpdateDialog(_onNextListener, _onCancelListener, _context, AlertDialog.THEME_HOLO_LIGHT);
	}

	/**
	 * 初始化窗口视图
	 * @param _context 上下文
	 */
	private void initViews(Context _context)
	{
		// Back presses and outside touches still pass through the overridden dismiss, which
		// ignores them until canDismiss is set.
		setCancelable(true);
		setCanceledOnTouchOutside(true);

		this.resources = _context.getResources();
		setTitle(this.resources.getString(R.string.btn_wks_offline_update));

		this.inflater = LayoutInflater.from(_context);
		this.contentView = (ViewGroup) this.inflater.inflate(R.layout.dlg_wks_offline_update_view, null);
		setView(this.contentView);

		// 浏览按钮
		this.browseButton = (StyleButton) this.contentView.findViewById(R.id.btnBrowse);
		// The listener reads fileBrowser only when clicked, so the assignment further down is in
		// place by then.
		this.browseButton.setOnClickListener(new BrowseClickListener2(this));

		// 选择文件布局
		this.fileSelectLayout = this.contentView.findViewById(R.id.layoutSelectFile);

		// 机器标识编辑
		this.machineIdEdit = (EditText) this.contentView.findViewById(R.id.editMachineIdentifier);

		// 选择文件编辑
		this.fileEdit = (EditText) this.contentView.findViewById(R.id.editSelectFile);

		// 结束布局
		this.endLayout = this.contentView.findViewById(R.id.layoutEnd);

		// 结束信息文本
		this.endInfoText = (TextView) this.contentView.findViewById(R.id.textEndInfo);

		// 文件浏览
		this.fileBrowser = DlgWksFileBrowser.createDialog(getContext());
		// The path that FileSelectOkListener dispatches reaches slotSelectItem through this
		// connection by name, so the method name and this string must match.
		this.fileBrowser.typeToken
				.connect(this, "slotSelectItem");
		this.browseButton.setDialog(this.fileBrowser);

		// 下一步按钮单击监听器
		setButton(BUTTON_POSITIVE, this.resources.getString(R.string.btn_next),
				new OfflineNextClickListener(this));

		// 取消/关闭按钮单击监听器
		setButton(BUTTON_NEGATIVE, this.resources.getString(R.string.btn_cancel), 
				new OfflineCancelClickListener(this));
	}

	/**
	 * 取得第一个步骤
	 */
	final int getFirstStep()
	{
		return this.firstStep;
	}

	/**
	 * 更新步骤
	 */
	final void updateStep()
	{
		// Both screens are hidden first, so at most one is visible afterwards; a step matching
		// neither case leaves both hidden and the buttons unchanged.
		this.fileSelectLayout.setVisibility(View.GONE);
		this.endLayout.setVisibility(View.GONE);
		if (this.step == this.firstStep) {
			this.fileSelectLayout.setVisibility(View.VISIBLE);
			// Next is made visible again here because the end screen hides it.
			getButton(BUTTON_POSITIVE).setVisibility(View.VISIBLE);
			getButton(BUTTON_NEGATIVE).setText(this.resources.getString(R.string.btn_cancel));
		} else if (this.step == this.endStep) {
			this.endLayout.setVisibility(View.VISIBLE);
			getButton(BUTTON_POSITIVE).setVisibility(View.GONE);
			// On the end screen only the negative button remains, relabelled to close; it still
			// goes through OfflineCancelClickListener, which checks succeeded.
			getButton(BUTTON_NEGATIVE).setText(this.resources.getString(R.string.btn_close));
		}
	}

	/** 解除绑定服务 */
	public void unbindService()
	{
		// With the reference cleared, onStart, dismiss and the Next and Cancel listeners skip the
		// binder.
		this.service = null;
	}

	/** 绑定服务 */
	public void bindService(Service service)
	{
		// Must run before show for onStart to fill in the machine identifier; the cast needs a
		// NetworkService.
		this.service = (NetworkService) service;
	}

	/**
	 * 消清
	 */
	@Override
	public void dismiss()
	{
		// Swallows the dismissal AlertDialog makes after every button press, so pressing Next
		// keeps the dialog open on the end screen; only the Cancel/Close listener sets canDismiss
		// first.
		if (this.canDismiss) {
			super.dismiss();
			// Once the dialog closes, the binder is asked to refresh the license whether or not
			// the update succeeded.
			if (this.service != null)
				this.service.mWksLicenseJNIBinder.refreshLicense();
		}
	}
	
	
	/**
	 * 开始
	 */
	@Override
	public void onStart()
	{
		super.onStart();

		if (this.service != null) {
			// The machine signature is read from the binder again on every show.
			String localSignature = this.service.mWksLicenseJNIBinder
					.getLocalSignature();
			this.machineIdEdit.setText(localSignature);

			this.service.mWksLicenseJNIBinder
					.setShowUi(true);
		}

		// 清空文件编辑框
		this.fileEdit.setText(null);
		// 禁用下一步按钮
		getButton(BUTTON_POSITIVE).setEnabled(false);

		// 初始化
		this.succeeded = false;
		// Because of this reset, a dialog shown again starts on the file screen with dismissal
		// blocked, even after an earlier successful run.
		this.canDismiss = false;
		this.step = this.firstStep;
		// Runs after the reset so the file screen and the cancel label are showing.
		updateStep();
	}

	/**
	 * 选择项目
	 * @param path 路径
	 */
	public void slotSelectItem(String path)
	{
		this.fileEdit.setText(path);
		// Next stays disabled from onStart until a file is chosen here; a path typed by hand does
		// not enable it.
		getButton(BUTTON_POSITIVE).setEnabled(true);
	}
}
