/*
 * Drives the login screen, where a ViewPager shows one card per saved account plus a trailing card
 * that opens the new-account dialog. Each card's spinner lists the .cls files under
 * rootPath/<user>/Class Data. initAccounts builds the shared class list, its adapter and a fresh
 * AccountManager before populateAccountPages creates the pages and sets accountPager, which the
 * listeners and dialog methods then read. Dialog buttons are handled by separate listener classes
 * that reach back into this object's package-private fields. The static helpers read the last user
 * and class straight from the activity's preferences.
 */
package belrenor.teacher.form;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;
import belrenor.cloud.ux.fragment.CloudFragmentHelper;
import belrenor.liba.BaseController;
import belrenor.ui.StyleButton;

public final class LoginForm extends BaseController {

	/**
	 * Recreated by every initAccounts call, so listeners read it through this field instead of
	 * keeping their own copy.
	 */
	AccountManager accountManager;
	AlertDialog newAccountDialog;
	/**
	 * Kept so the confirm listener can find the password editor inside the shown dialog.
	 */
	AlertDialog editPasswordDialog;
	AlertDialog deleteAccountDialog;
	private AlertDialog manageAccountDialog;
	AlertDialog renameClassDialog;
	ClassManageDialog classDataManager;
	/**
	 * One page per account in AccountManager order, then the new-account page, so page i shows
	 * account i.
	 */
	List<View> accountViews;
	private PageListAdapter accountPagerAdapter;
	ViewPager accountPager;
	private AccountPageChangeListener pageChangeListener;
	private PrevPageClickListener leftArrowListener;
	private NextPageClickListener rightArrowListener;
	/**
	 * Wraps classNames and is shared by every card's spinner, so refilling the list for one card
	 * changes what all spinners show.
	 */
	private ArrayAdapter<String> classAdapter;
	private Toast toast;
	private ArrayList<String> classNames;
	private StyleButton loginButton;
	private StyleButton editButton;

	public LoginForm(Activity activity) {
		super(activity);
	}

	@Override
	public final void findViews() {
		loginButton = (StyleButton) rootView.findViewById(R.id.btnLogin);
		editButton = (StyleButton) rootView.findViewById(R.id.btnEdit);

		ImageView imgLeft = (ImageView) rootView.findViewById(R.id.frm_login_user_left);
		ImageView imgRight = (ImageView) rootView.findViewById(R.id.frm_login_user_right);

		// The arrow images page back and forth through the account cards.
		leftArrowListener = new PrevPageClickListener(this);
		rightArrowListener = new NextPageClickListener(this);
		imgLeft.setOnClickListener(leftArrowListener);
		imgRight.setOnClickListener(rightArrowListener);

		classDataManager = new ClassManageDialog(context);
		// The strings match the names of the public methods slotBtnDeleteClass and slotRenameClass
		// below.
		classDataManager.deleteSink.connect(this, "slotBtnDeleteClass");
		classDataManager.selectSink.connect(this, "slotRenameClass");
	}

	@Override
	public final void bindListeners() {
		loginButton.setOnClickListener(new LoginClickListener(this));
		editButton.setOnClickListener(new EditAccountClickListener(this));
	}

	@Override
	public final void createView() {
		rootView = (ViewGroup) inflater.inflate(R.layout.frm_login, null);
	}

	@Override
	public final void onServiceConnected(Service service) {
	}

	/**
	 * 显示@str表示的消息
	 * 
	 * @param str
	 *            需要显示到窗口上的消息
	 */
	final void showToast(String str) {
		// The toast is created once and reused; later calls only change its text and show it
		// again.
		if (toast == null) {
			toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
		}

		toast.setText(str);
		toast.show();
	}

	@Override
	public final void initData() {
	}

	@Override
	public final void unbindService() {
	}

	/**
	 * 填充或更新指定的课堂下拉框
	 * 
	 * @param user
	 *            用户名
	 * @param classSpinner
	 *            指定的课堂下拉框
	 */
	final void populateClassSpinner(String user, Spinner classSpinner) {
		// Stays 0, the first entry, when the user's saved class is not found among the files.
		int classIndex = 0;

		classNames.clear();

		// An empty user leaves the list empty and the spinner disabled.
		if (!user.isEmpty()) {
			// Class name stored for this user; it decides which file entry is selected.
			String lastClass = accountManager.getAccountClass(user);
			String path = DensityUtil.rootPath + "/" + user + "/Class Data";

			File f = new File(path);
			if (f.exists()) {
				File[] files = f.listFiles();

				int index = 0;
				// listFiles can return null, for example on an I/O error, so null is treated as an
				// empty folder.
				for (File lessionFile : files == null ? new File[0] : files) {
					if (!lessionFile.isDirectory()) {
						String fileName = lessionFile.getName();

						// Names of four characters or fewer are skipped, so a file named just .cls
						// is ignored.
						if (fileName.length() <= 4)
							continue;
						String ext = fileName.substring(fileName.length() - 4);
						if (ext.equalsIgnoreCase(".cls")) {
							// Strips the extension, so Math.cls becomes Math; the extension check
							// ignores case, so MATH.CLS counts too.
							fileName = fileName.substring(0, fileName.length() - 4);
							classNames.add(fileName);
							if (lastClass.equals(fileName)) {
								classIndex = index;
							}
							// index counts only accepted .cls files, so it equals the entry's
							// position in classNames; if the saved class is the second file found,
							// classIndex becomes 1.
							index++;
						}
					}
				}
			}

			// The new-class entry always comes last, so any non-empty user yields at least one
			// item.
			classNames.add(context.getResources().getString(R.string.frm_login_class_new));
		}

		classSpinner.setAdapter(classAdapter);
		classSpinner.setSelection(classIndex, true);
		classSpinner.setVisibility(View.VISIBLE);
		classSpinner.setEnabled((!classNames.isEmpty() ? true : false));
	}

	@Override
	public final void onVisibilityChanged(boolean visiblity) {
	}

	/**
	 * 显示指定账号的菜单
	 */
	final void showAccountMenu() {
		int titleId;
		View view;

		view = accountViews.get(accountPager.getCurrentItem());
		String updatedUsername = ((TextView) view.findViewById(R.id.tvName)).getText().toString();
		String password = ((TextView) view.findViewById(R.id.editTextPassword)).getText().toString();

		// The password typed on the current card must match the stored one before the menu opens;
		// otherwise only a toast appears.
		if (!accountManager.checkPassword(updatedUsername, password)) {
			titleId = R.string.frm_login_type_password_before_edit;
			showToast(context.getResources().getString(titleId));
		} else {
			String title = String.format(context.getResources().getString(R.string.frm_login_manage_account), updatedUsername);
			String[] item = context.getResources().getStringArray(R.array.frm_login_manage_account_array);

			// classNames ends with the new-class entry, so a size above 1 means at least one .cls
			// file was listed for the last filled spinner; only then is the class management item,
			// item[1], offered.
			int itemNum = classNames.size() > 1 ? 3 : 2;
			CharSequence[] itemList = new CharSequence[itemNum];
			if (itemNum == 2) {
				itemList[0] = item[0];
				itemList[1] = item[2];
			} else {
				itemList[0] = item[0];
				itemList[1] = item[1];
				itemList[2] = item[2];
			}

			// The item count goes to AccountOptionsClickListener, which uses it to map a tapped
			// index to an action.
			manageAccountDialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).setIcon(R.drawable.icon_small)
					.setTitle(title).setItems(itemList, new AccountOptionsClickListener(this, title, updatedUsername, view, itemNum))
					.create();
			manageAccountDialog.show();
		}
	}

	/**
	 * 显示新建帐户的对话框
	 */
	final void showNewAccountDialog() {
		View layout = inflater.inflate(R.layout.dlg_new_account, null);
		EditText username = ((EditText) layout.findViewById(R.id.username_edit));
		// The name is limited to 31 characters and filtered by FileNameCharFilter, because it
		// becomes a folder name under rootPath.
		username.setFilters(new InputFilter[] { new InputFilter.LengthFilter(31), new FileNameCharFilter() });

		EditText password = ((EditText) layout.findViewById(R.id.password_edit));
		password.setFilters(new InputFilter[] { new InputFilter.LengthFilter(31), new SpaceStrippingFilter() });

		newAccountDialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).setIcon(R.drawable.icon_small)
				.setTitle(R.string.frm_login_new_account).setView(layout)
				.setPositiveButton(R.string.btn_ok, new NewAccountConfirmListener(this))
				.setNegativeButton(R.string.btn_cancel, new NewAccountCancelListener(this)).create();

		username.addTextChangedListener(new NewAccountTextWatcher(this));
		newAccountDialog.show();

		// getButton is used after show, once the buttons exist; OK stays disabled until
		// NewAccountTextWatcher sees a non-blank name.
		newAccountDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
		// Back and outside touches do not dismiss the dialog, so it closes only through its
		// buttons.
		newAccountDialog.setCancelable(false);
		newAccountDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Rebuilds all account state from preferences; DeleteAccountConfirmListener calls it again
	 * after a delete.
	 */
	final void initAccounts() {
		classNames = new ArrayList<String>();
		classAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, classNames);
		classAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		accountManager = new AccountManager(this);
		if (accountManager.loadAccounts() > 0) {
			populateAccountPages();
		} else {
			// With no stored accounts the pager is not built and only the new-account dialog is
			// shown.
			showNewAccountDialog();
		}
	}

	final void updateArrowVisibility() {
		ImageView leftArrow = (ImageView) rootView.findViewById(R.id.frm_login_user_left);
		ImageView rightArrow = (ImageView) rootView.findViewById(R.id.frm_login_user_right);

		// Counts the trailing new-account page. With 2 accounts size is 3: page 0 hides the left
		// arrow, page 2 hides the right one, and page 1 shows both.
		int size = accountManager.getAccountCount() + 1;
		if (size <= 1) {
			leftArrow.setVisibility(View.INVISIBLE);
			rightArrow.setVisibility(View.INVISIBLE);
		} else {
			int index = accountPager.getCurrentItem();
			if (index == 0) {
				leftArrow.setVisibility(View.INVISIBLE);
				rightArrow.setVisibility(View.VISIBLE);
			} else if (index + 1 == size) {
				leftArrow.setVisibility(View.VISIBLE);
				rightArrow.setVisibility(View.INVISIBLE);
			} else {
				leftArrow.setVisibility(View.VISIBLE);
				rightArrow.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Asks for confirmation before DeleteClassConfirmListener deletes the file at path.
	 */
	public final void slotBtnDeleteClass(String path) {
		new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).setIcon(R.drawable.icon_small).setTitle(R.string.app_name)
				.setMessage(R.string.frm_login_delete_class_prompt).setPositiveButton(R.string.btn_ok, new DeleteClassConfirmListener(this, path))
				.setNegativeButton(R.string.btn_cancel, null).create().show();
	}

	public final void slotRenameClass(String text) {
		View layout;

		layout = inflater.inflate(R.layout.frm_login_rename_class, null);
		EditText className = ((EditText) layout.findViewById(R.id.editRenameClass));
		// Class names become file names, so the same 31-character limit and file-name filter
		// apply.
		className.setFilters(new InputFilter[] { new InputFilter.LengthFilter(31), new FileNameCharFilter() });

		renameClassDialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).setIcon(R.drawable.icon_small)
				.setTitle(R.string.frm_login_rename_class_title).setView(layout)
				.setPositiveButton(R.string.btn_ok, new RenameClassConfirmListener(this, className, text))
				.setNegativeButton(R.string.btn_cancel, null).create();

		renameClassDialog.show();
		// OK starts disabled, and this is done after show, when getButton has a button to return.
		renameClassDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);

		// The old name is filled in before the watcher is attached, so this does not enable OK;
		// the user must edit the name first.
		className.setText(text);
		className.setSelection(text.length());

		className.addTextChangedListener(new RenameClassTextWatcher(this));
	}

	/**
	 * 重新加载当前账号Class Data目录下的课堂列表
	 */
	void openSelectedClassData() {
		// Hides the keyboard, then points the class management dialog at the current card's Class
		// Data folder.
		CloudFragmentHelper.hideSoftInput(context, activity.getWindow());
		View view;
		String username;

		view = accountViews.get(accountPager.getCurrentItem());
		username = ((TextView) view.findViewById(R.id.tvName)).getText().toString(); // 用户名
		String classDataPath = DensityUtil.rootPath + "/" + username + "/Class Data"; // 运行目录/用户名/Class Data

		classDataManager.loadClassNames(classDataPath);
	}

	private void populateAccountPages() {
		accountViews = new ArrayList<View>();
		int defaultIndex = 0;
		int count = accountManager.getAccountCount();
		String lastUser = accountManager.getLastLoginUser();

		for (int i = 0; i < count; i++) {

			View accountView = inflater.inflate(R.layout.frm_login_account, null);

			EditText password = ((EditText) accountView.findViewById(R.id.editTextPassword));
			password.setFilters(new InputFilter[] { new InputFilter.LengthFilter(31), new SpaceStrippingFilter() });

			((ImageView) accountView.findViewById(R.id.ImageAccount)).setImageResource(R.drawable.login_user);

			TextView tvName = (TextView) accountView.findViewById(R.id.tvName);
			tvName.setText(accountManager.getAccountName(i));
			accountViews.add(accountView);

			// Keeps the last page whose name equals the saved last user, or 0 when none matches.
			defaultIndex = (lastUser.isEmpty() || !lastUser.equals(tvName.getText().toString())) ? defaultIndex : i;
		}

		View accountView = inflater.inflate(R.layout.frm_login_new_account, null);
		accountViews.add(accountView);

		// Only the default page's spinner is filled here, using the saved last user;
		// AccountPageChangeListener fills the other pages when they are selected.
		Spinner classSpinner = (Spinner) accountViews.get(defaultIndex).findViewById(R.id.spinnerClassroom);
		populateClassSpinner(lastUser, classSpinner);

		accountPagerAdapter = new PageListAdapter(this, accountViews);
		accountPager = (ViewPager) rootView.findViewById(R.id.pagerAccount);

		pageChangeListener = new AccountPageChangeListener(this);
		accountPager.setOnPageChangeListener(pageChangeListener);
		accountPager.setAdapter(accountPagerAdapter);

		accountPager.setCurrentItem(defaultIndex);

		// 将焦点移到隐藏按钮上
		if (accountManager.getAccountCount() > 0) {
			Button notVisibleButton = (Button) rootView.findViewById(R.id.btnNotVisible);
			notVisibleButton.requestFocus();
		}
		updateArrowVisibility();
	}

	/**
	 * Reads the saved value directly, so it reflects only what saveAccounts has committed, not
	 * unsaved AccountManager changes.
	 */
	static String getLastLoginUser(Activity activity) {
		final SharedPreferences config = activity.getPreferences(Context.MODE_PRIVATE);
		return config.getString("LastLoginUser", "");
	}

	static String getLastLoginClass(Activity activity) {
		final SharedPreferences config = activity.getPreferences(Context.MODE_PRIVATE);
		return config.getString("LastLoginClass", "");
	}

	/**
	 * Returns rootPath/<last saved user>, without the Class Data part; NewAccountConfirmListener
	 * creates this folder.
	 */
	final String getClassDataPath(Activity activity) {
		return DensityUtil.rootPath + "/" + getLastLoginUser(activity);
	}
}
