package belrenor.cloud.http.entity;

import java.util.List;

/**
 * Does not extend CloudEntity, so it has no errorcode or message. type is a free-form string.
 */
public class CloudImportBWListEntity {
	List<CloudInnerImportBWInfoEntity> list;
	String type;
	public List<CloudInnerImportBWInfoEntity> getList() {
		return list;
	}
	public String getType() {
		return type;
	}
	public void setList(List<CloudInnerImportBWInfoEntity> list) {
		this.list = list;
	}
	public void setType(String type) {
		this.type = type;
	}
	@Override
	public String toString() {
		return "CloudImportBWListEntity [list=" + list + ", type=" + type
				+ "]";
	}
}
