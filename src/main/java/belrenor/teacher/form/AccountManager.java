/*
 * Keeps the in-memory list of teacher accounts and the last-used user and class, and moves them to
 * and from the activity's private SharedPreferences. loadAccounts fills the list from numbered
 * keys. The add, remove and update methods change only memory, and nothing here reaches storage
 * until saveAccounts commits it. Every by-name lookup goes through indexOfAccount, which matches
 * names ignoring case. Callers such as the dialog listeners change state and then call
 * saveAccounts.
 */
package belrenor.teacher.form;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Locale;

import belrenor.classroom.teacher.R;

public final class AccountManager {

	private LoginForm loginForm;

	/**
	 * Accounts in storage order; index i here is saved under key number i + 1.
	 */
	private ArrayList<Account> accounts;
	private String lastLoginUser;
	private String lastLoginClass;

	public AccountManager(LoginForm form) {
		loginForm = form;
		accounts = new ArrayList<Account>();
		lastLoginUser = new String();
	}

	/**
	 * 获取指定帐户的密码
	 * 
	 * @param name
	 *            用户名
	 * @return 返回相应帐户的密码，失败返回null
	 */
	private String getPasswordOf(String name) {
		// Returns null for an unknown name, which makes checkPassword's comparison fail.
		final int index = indexOfAccount(name);
		return (index == -1 ? null : accounts.get(index).password);
	}

	/**
	 * 获取帐户在列表中的索引
	 * 
	 * @param name
	 *            指定的用户名
	 * @return 记录index，列表中的序号，-1，没有找到
	 */
	private int indexOfAccount(String name) {
		// Linear scan where the first case-insensitive match wins, so "Ann" finds "ann".
		for (int index = 0; index < accounts.size(); ++index) {
			if (name.equalsIgnoreCase(accounts.get(index).name))
				return index;
		}
		return -1;
	}

	/**
	 * 从配置文件中读取用户帐户列表
	 * 
	 * @return 记录个数；0，没有记录
	 */
	public final int loadAccounts() {

		// Cleared first so a repeated load replaces the list instead of appending to it.
		accounts.clear();

		final SharedPreferences config = loginForm.activity.getPreferences(Context.MODE_PRIVATE);
		final int num = config.getInt("AccountCounts", 0);
		if (num > 0) {
			for (int i = 0; i < num; i++) {
				final Account account = new Account(this);

				// Keys are 1-based, so the first account reads Account1_Name, Account1_Password
				// and Account1_Class.
				account.name = config.getString(String.format(Locale.US, "Account%d_Name", i + 1), "error");
				account.name.trim();

				account.password = config.getString(String.format(Locale.US, "Account%d_Password", i + 1), "error");
				account.password.trim();

				account.className = config.getString(String.format(Locale.US, "Account%d_Class", i + 1), "error");
				account.className.trim();

				// Entries with an empty name or class are skipped, so the list can hold fewer than
				// num accounts.
				if (!account.name.isEmpty() && !account.className.isEmpty())
					accounts.add(account);
			}
			lastLoginUser = config.getString("LastLoginUser", "");
			lastLoginClass = config.getString("LastLoginClass", "");
			// With no stored last user, the first kept account becomes the default.
			if (lastLoginUser.isEmpty())
				lastLoginUser = accounts.get(0).name;
		}

		// Returns the stored AccountCounts value, not the size of the list after skipping.
		return num;
	}

	/**
	 * 根据用户索引返回用户名
	 * 
	 * @param index
	 *            用户在列表中的索引
	 * @return 用户名
	 */
	public final String getAccountName(int index) {
		return accounts.get(index).name;
	}

	/**
	 * 从列表中删除指定用户的信息
	 * 
	 * @param name
	 *            需要删除的用户名
	 */
	public final void removeAccount(String name) {
		final int index = indexOfAccount(name);
		if (index != -1) {
			// If the removed account was the last user, the first remaining account takes its
			// place, or both last-user fields become empty when none is left. This comparison is
			// case-sensitive, unlike the lookup.
			accounts.remove(index);

			if (lastLoginUser.equals(name)) {
				if (accounts.isEmpty()) {
					lastLoginUser = "";
					lastLoginClass = "";
				} else {
					lastLoginUser = accounts.get(0).name;
					lastLoginClass = accounts.get(0).className;
				}
			}
		}
	}

	public final void addAccount(String username, String password) {
		final Account newAccount = new Account(this);

		newAccount.name = username;
		// The new account's class name comes from a format string resource filled with 1.
		newAccount.className = String.format(Locale.US, loginForm.context.getResources().getString(R.string.frm_login_new_class_name), 1);
		newAccount.password = password;

		accounts.add(newAccount);
		lastLoginUser = newAccount.name;
		lastLoginClass = newAccount.className;
	}

	public final String getAccountClass(String name) {
		final int index = indexOfAccount(name);
		return (index == -1 ? null : accounts.get(index).className);
	}

	public final void updateAccountClass(String username, String className) {
		final int index = indexOfAccount(username);
		if (index != -1) {
			accounts.get(index).className = className;
			lastLoginUser = username;
			lastLoginClass = className;
		}
	}

	/**
	 * 保存用户账号列表到配置中
	 */
	public final boolean saveAccounts() {
		final SharedPreferences config = loginForm.activity.getPreferences(Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = config.edit();
		// Writes the same 1-based key layout that loadAccounts reads, plus the two last-login
		// keys.
		editor.putInt("AccountCounts", accounts.size());
		for (int i = 0; i < accounts.size(); ++i) {
			editor.putString(String.format(Locale.US, "Account%d_Name", i + 1), accounts.get(i).name);
			editor.putString(String.format(Locale.US, "Account%d_Password", i + 1), accounts.get(i).password);
			editor.putString(String.format(Locale.US, "Account%d_Class", i + 1), accounts.get(i).className);
		}

		editor.putString("LastLoginUser", lastLoginUser);
		editor.putString("LastLoginClass", lastLoginClass);

		// commit writes synchronously, so code that reads these preferences right afterwards sees
		// the new values.
		editor.commit();

		return false;
	}

	public final String getLastLoginUser() {
		return this.lastLoginUser;
	}

	public final boolean hasAccount(String username) {
		return (indexOfAccount(username) != -1);
	}

	public final boolean checkPassword(String username, String password) {
		// An unknown user gives null from getPasswordOf, and equals(null) is false.
		return password.equals(getPasswordOf(username));
	}

	public final int getAccountCount() {
		return this.accounts.size();
	}

	public final boolean updatePassword(String accountName, String password) {
		final int index = indexOfAccount(accountName);
		if (index == -1)
			return false;

		accounts.get(index).password = password;
		return true;
	}
}
