/*
 * Holds one access point record: hostname, description, hardware id, owner, user and password,
 * mode, samba state, a timestamp, and lists of addresses and MACs.
 * ClassCloudMulticast.parseAPEntityJson produces it from JSON, and parseIPString, isUnknownAP and
 * saveAPMAC read its lists. Plain getters and setters expose each field. getIP pulls the bare
 * address out of the first ip_list entry.
 */
package belrenor.cloud.http.entity;

import java.util.List;

public class APEntity {
	String description;
	String hostname;
	String hwid;
	int id;
	List<String> ip_list;
	List<String> mac_list;
	String mode;
	String owner;
	String pwd;
	String samba_state;
	int timestamp;
	String user;

	public static String getIP(APEntity info) {
		String IP = null;
		try {
			String strArr[] = info.getIp_list().get(0).split(":");
			IP = strArr[0];
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return IP;
	}

	public String getDescription() {
		return description;
	}

	public String getHostname() {
		return hostname;
	}

	public String getHwid() {
		return hwid;
	}

	public int getId() {
		return id;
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

	public String getOwner() {
		return owner;
	}

	public String getPwd() {
		return pwd;
	}

	public String getSamba_state() {
		return samba_state;
	}

	public int getTimestamp() {
		return timestamp;
	}

	public String getUser() {
		return user;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public void setHwid(String hwid) {
		this.hwid = hwid;
	}

	public void setId(int id) {
		this.id = id;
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

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setSamba_state(String samba_state) {
		this.samba_state = samba_state;
	}

	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}

	public void setUser(String user) {
		this.user = user;
	}

	@Override
	public String toString() {
		// The password prints as **** when set and as null otherwise, so logging an entity, as
		// parseIPString does, never shows it.
		return "APEntity [id=" + id + ", hostname=" + hostname + ", description=" + description + ", mode=" + mode
				+ ", owner=" + owner + ", user=" + user + ", pwd=" + (pwd == null ? "null" : "****") + ", timestamp=" + timestamp + ", hwid="
				+ hwid + ", samba_state=" + samba_state + ", ip_list=" + ip_list + ", mac_list=" + mac_list + "]";
	}
}
