/*
 * Wraps one CloudInnerInfoEntity under res beside the CloudEntity fields; res has a getter but no
 * setter here.
 */
package belrenor.cloud.http.entity;

public class CloudInfoEntity extends CloudEntity{
	CloudInnerInfoEntity res;

	public CloudInnerInfoEntity getRes() {
		return res;
	}

	@Override
	public String toString() {
		return "CloudInfoEntity [res=" + res + ", errorcode=" + errorcode
				+ ", message=" + message + "]";
	}
}
