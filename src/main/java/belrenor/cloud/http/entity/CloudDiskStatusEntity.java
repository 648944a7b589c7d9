/*
 * Reports a disk state string and a samba status string next to the errorcode and message from
 * CloudEntity.
 */
package belrenor.cloud.http.entity;

public class CloudDiskStatusEntity extends CloudEntity{
	String state; 
	String sambaStatus;

	/**
	 * getStatus and setStatus read and write the field named state, so the accessor names differ
	 * from the field name.
	 */
	public String getStatus() {
		return state;
	}
	public void setStatus(String state) {
		this.state = state;
	}
	public String getSambaStatus() {
		return sambaStatus;
	}
	public void setSambaStatus(String sambaStatus) {
		this.sambaStatus = sambaStatus;
	}
	@Override
	public String toString() {
		return "CloudDiskStatusEntity [state=" + state + ", sambaStatus="
				+ sambaStatus + ", errorcode=" + errorcode + ", message="
				+ message + "]";
	}
}
