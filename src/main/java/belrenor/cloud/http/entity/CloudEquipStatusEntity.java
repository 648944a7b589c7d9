/*
 * Carries only an onlinenum count besides the errorcode and message from CloudEntity, all of which
 * toString prints.
 */
package belrenor.cloud.http.entity;

public class CloudEquipStatusEntity extends CloudEntity{
	int onlinenum;

	public int getOnlinenum() {
		return onlinenum;
	}

	public void setOnlinenum(int onlinenum) {
		this.onlinenum = onlinenum;
	}
	
	@Override
	public String toString() {
		return "CloudEquipStatusEntity [onlinenum=" + onlinenum
				+ ", errorcode=" + errorcode + ", message=" + message + "]";
	}
}
