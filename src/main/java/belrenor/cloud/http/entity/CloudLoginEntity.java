package belrenor.cloud.http.entity;

/**
 * Login reply: the session token and the account type ("teacher" for a teacher).
 */
public class CloudLoginEntity extends CloudEntity {
	String token;
	/**
	 * Named as the reply's key; read through getAccountType.
	 */
	String account_type;

	public String getToken() {
		return token;
	}
	public String getAccountType() {
		return account_type;
	}
}
