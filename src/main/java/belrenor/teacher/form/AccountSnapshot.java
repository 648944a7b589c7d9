/*
 * Pairs a name and password with the AccountManager given to its private constructor.
 */
package belrenor.teacher.form;

public final class AccountSnapshot {
	private String name;
	private String password;
	private AccountManager accountManager;

	private AccountSnapshot(AccountManager mManager) {
		this.accountManager = mManager;
	}
}
