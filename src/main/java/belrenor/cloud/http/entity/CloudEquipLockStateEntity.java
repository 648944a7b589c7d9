package belrenor.cloud.http.entity;

/**
 * Lock state of the access point's device list: status is "true" or "false".
 */
public class CloudEquipLockStateEntity extends CloudEntity {
	/**
	 * Kept as text: the same "true" or "false" words that setLock sends.
	 */
	String status;

	public String getStatus() {
		return status;
	}
}
