package belrenor.cloud.http.entity;

import java.io.Serializable;

/**
 * The login state kept across a restart of the screen: the access point, the token and the user.
 */
public class LoginCacheEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	public String host;
	public String token;
	public String user;
	/**
	 * The password is kept as given because restoreCache hands it back to the client.
	 */
	public String pwd;
	public String hwid;
	public boolean isTeacher;
}
