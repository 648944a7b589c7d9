/*
 * Wraps a single CloudInnerSmbUserEntity under user, beside the errorcode and message from
 * CloudEntity, all of which toString prints.
 */
package belrenor.cloud.http.entity;

public class CloudSmbUserEntity  extends CloudEntity {
	private CloudInnerSmbUserEntity user;

	public CloudInnerSmbUserEntity getUser() {
		return user;
	}

	public void setUser(CloudInnerSmbUserEntity user) {
		this.user = user;
	}

	@Override
	public String toString() {
		return "CloudSmbUserEntity [user=" + user + ", errorcode=" + errorcode
				+ ", message=" + message + "]";
	}
}
