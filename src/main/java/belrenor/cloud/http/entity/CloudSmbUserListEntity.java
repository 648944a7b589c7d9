/*
 * Holds a list of CloudInnerSmbUserEntity items beside the errorcode and message from CloudEntity.
 */
package belrenor.cloud.http.entity;

import java.util.List;

public class CloudSmbUserListEntity extends CloudEntity {
	private List<CloudInnerSmbUserEntity> list;

	public List<CloudInnerSmbUserEntity> getList() {
		return list;
	}

	public void setList(List<CloudInnerSmbUserEntity> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		// The printed label reads CloudSmbUserEntity, the same label the single-user class uses.
		return "CloudSmbUserEntity [list=" + list + ", errorcode=" + errorcode
				+ ", message=" + message + "]";
	}
}
