/*
 * Bundles a list of EntityImportCloudStuInner members with an int dealType. It does not extend
 * CloudEntity, so it has no errorcode or message.
 */
package belrenor.cloud.http.entity;

import java.util.List;

public class EntityImportCloudStu {
	List<EntityImportCloudStuInner> memberList;
	/**
	 * Only stored and returned here; no value is checked or interpreted in this class.
	 */
	int dealType;
	
	public int getDealType() {
		return dealType;
	}
	public List<EntityImportCloudStuInner> getMemberList() {
		return memberList;
	}
	public void setDealType(int dealType) {
		this.dealType = dealType;
	}
	public void setMemberList(List<EntityImportCloudStuInner> memberList) {
		this.memberList = memberList;
	}
	@Override
	public String toString() {
		return "EntityImportCloudStu [dealType=" + dealType + ", memberList="
				+ memberList + "]";
	}
	
}
