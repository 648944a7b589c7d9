/*
 * Holds a list of CloudInnerEquipInfoEntity records with the pageMax, total and onlinenum counts
 * that come with it, plus errorcode and message from CloudEntity. It is declared Serializable.
 */
package belrenor.cloud.http.entity;

import java.io.Serializable;
import java.util.List;

public class CloudEquipListEntity  extends CloudEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	
	List<CloudInnerEquipInfoEntity> list;
	int pageMax;
	int total;
	/**
	 * Kept apart from total. Nothing here derives one count from the other or from the list size.
	 */
	int onlinenum;
	public List<CloudInnerEquipInfoEntity> getList() {
		return list;
	}
	public int getOnlinenum() {
		return onlinenum;
	}
	public int getPageMax() {
		return pageMax;
	}
	public int getTotal() {
		return total;
	}
	public void setList(List<CloudInnerEquipInfoEntity> list) {
		this.list = list;
	}
	public void setOnlinenum(int onlinenum) {
		this.onlinenum = onlinenum;
	}
	public void setPageMax(int pageMax) {
		this.pageMax = pageMax;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	@Override
	public String toString() {
		// Prints each record through CloudInnerEquipInfoEntity.toString, whose text begins with
		// Info.
		return "CloudEquipListEntity [list=" + list + ", pageMax=" + pageMax
				+ ", total=" + total + ", onlinenum=" + onlinenum
				+ ", errorcode=" + errorcode + ", message=" + message + "]";
	}
}
