/*
 * Wraps one CloudInnerDiskCapEntity under disk, next to the errorcode and message from CloudEntity
 * that toString prints.
 */
package belrenor.cloud.http.entity;

import java.io.Serializable;

public class CloudDiskCapEntity  extends CloudEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Serializing this object also serializes disk; CloudInnerDiskCapEntity implements
	 * Serializable.
	 */
	private CloudInnerDiskCapEntity disk;

	public CloudInnerDiskCapEntity getDisk() {
		return disk;
	}

	public void setDisk(CloudInnerDiskCapEntity disk) {
		this.disk = disk;
	}

	@Override
	public String toString() {
		return "CloudDiskCapEntity [disk=" + disk + ", errorcode=" + errorcode
				+ ", message=" + message + "]";
	}
}
