/*
 * Holds a list of CloudInnerBWInfoEntity items with the pageMax and total values that come with
 * it, on top of what CloudEntity supplies.
 */
package belrenor.cloud.http.entity;

import java.util.List;

public class CloudBWListEntity extends CloudEntity{
	List<CloudInnerBWInfoEntity> list;
	int pageMax;
	int total;
	public List<CloudInnerBWInfoEntity> getList() {
		return list;
	}
	public int getPageMax() {
		return pageMax;
	}
	public int getTotal() {
		return total;
	}
	public void setList(List<CloudInnerBWInfoEntity> list) {
		this.list = list;
	}
	public void setPageMax(int pageMax) {
		this.pageMax = pageMax;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	@Override
	public String toString() {
		// Prints each item through its own toString and leaves out the CloudEntity fields.
		return "CloudBWListEntity [list=" + list + ", pageMax=" + pageMax
				+ ", total=" + total + "]";
	}
}
