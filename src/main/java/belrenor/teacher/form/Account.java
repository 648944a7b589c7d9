/*
 * Holds one account's name, password and class name for AccountManager.
 */
package belrenor.teacher.form;

public final class Account {

	String name;
	String password;
	String className;
	
	private AccountManager manager;

	public Account(AccountManager mManager) {
		this.manager = mManager;
	}
}
