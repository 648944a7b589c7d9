/*
 * Carries an access point's hostname, description, mode, timestamp, hardware id and its address
 * and MAC lists, on top of what CloudEntity supplies. Unlike APEntity, it has no id, owner, user
 * or password fields.
 */
package belrenor.cloud.http.entity;

import java.util.List;

public class CloudAPInfoEntity extends CloudEntity{
	String description;
	String hostname;
	String hwid;
	List<String> ip_list;
	List<String> mac_list;
	String mode;
	int timestamp;
	public String getDescription() {
		return description;
	}
	public String getHostname() {
		return hostname;
	}
	public List<String> getIp_list() {
		return ip_list;
	}
	public List<String> getMac_list() {
		return mac_list;
	}
	public String getMode() {
		return mode;
	}
	public int getTimestamp() {
		return timestamp;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setHostname(String hostname) {
		this.hostname = hostname;
	}
	
	public void setIp_list(List<String> ip_list) {
		this.ip_list = ip_list;
	}
	public void setMac_list(List<String> mac_list) {
		this.mac_list = mac_list;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}
	@Override
	public String toString() {
		// Prints only this class's own fields, not the errorcode or message from CloudEntity.
		return "CloudInfoEntity [hostname=" + hostname + ", description="
				+ description + ", mode=" + mode + ", timestamp=" + timestamp
				+ ", hwid=" + hwid + ", ip_list=" + ip_list + ", mac_list="
				+ mac_list + "]";
	}
}
