/*
 * Pairs a list of CloudInnerBWInfoEntity items with a type string. Unlike CloudBWListEntity, it
 * does not extend CloudEntity, so it has no errorcode or message.
 */
package belrenor.cloud.http.entity;

import java.util.List;

public class CloudImportBWListEntity {
	List<CloudInnerBWInfoEntity> list;
	String type;
	public List<CloudInnerBWInfoEntity> getList() {
		return list;
	}
	public String getType() {
		return type;
	}
	public void setList(List<CloudInnerBWInfoEntity> list) {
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
