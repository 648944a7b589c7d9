/*
 * Holds a disk's total and free capacity and a network address, all as text. It is the value
 * nested as disk inside CloudDiskCapEntity, which is why it is Serializable too.
 */
package belrenor.cloud.http.entity;

import java.io.Serializable;

public class CloudInnerDiskCapEntity  implements Serializable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Capacities are strings, so any caller that compares or adds them must parse them first.
	 */
	String cap_total;
	String cap_free;
	String network_address;

	public String getCap_free() {
		return cap_free;
	}
	public String getCap_total() {
		return cap_total;
	}
	public String getNetwork_address() {
		return network_address;
	}
	public void setCap_free(String cap_free) {
		this.cap_free = cap_free;
	}
	public void setCap_total(String cap_total) {
		this.cap_total = cap_total;
	}
	public void setNetwork_address(String network_address) {
		this.network_address = network_address;
	}
	@Override
	public String toString() {
		return "disk [cap_total=" + cap_total + ", cap_free=" + cap_free
				+ ", network_address=" + network_address + "]";
	}
}
