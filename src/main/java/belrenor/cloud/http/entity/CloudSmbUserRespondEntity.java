package belrenor.cloud.http.entity;

/**
 * Reply to saving a disk account: the account name and nickname as stored.
 */
public class CloudSmbUserRespondEntity extends CloudEntity {
	/**
	 * The same names as the fields saveSmbUser posts.
	 */
	String account;
	String nickname;

	public String getAccount() {
		return account;
	}
	public String getNickname() {
		return nickname;
	}
}
