/*
 * Describes one device entry in CloudEquipListEntity's list: a name, a MAC address and five is_
 * flags. It does not extend CloudEntity, so it carries no error fields of its own. Every flag is a
 * String rather than a boolean, so callers have to compare text values to test them.
 */
package belrenor.cloud.http.entity;

public class CloudInnerEquipInfoEntity {
	String name;
	String mac_address;
	/**
	 * None of the is_ fields is converted or checked here; each holds exactly the text it was
	 * given.
	 */
	String is_localhost;
	String is_no_limit;
	String is_forbidden;
	String is_online;
	String is_class;
	public String getIs_class() {
		return is_class;
	}
	public String getIs_forbidden() {
		return is_forbidden;
	}
	public String getIs_localhost() {
		return is_localhost;
	}
	public String getIs_no_limit() {
		return is_no_limit;
	}
	public String getIs_online() {
		return is_online;
	}
	public String getMac_address() {
		return mac_address;
	}
	public String getName() {
		return name;
	}
	public void setIs_class(String is_class) {
		this.is_class = is_class;
	}
	public void setIs_forbidden(String is_forbidden) {
		this.is_forbidden = is_forbidden;
	}
	public void setIs_localhost(String is_localhost) {
		this.is_localhost = is_localhost;
	}
	public void setIs_no_limit(String is_no_limit) {
		this.is_no_limit = is_no_limit;
	}
	public void setIs_online(String is_online) {
		this.is_online = is_online;
	}
	public void setMac_address(String mac_address) {
		this.mac_address = mac_address;
	}
	public void setName(String name) {
		this.name = name;
	}
	@Override
	public String toString() {
		// The "Info" prefix is also used by CloudInnerBWInfoEntity, so log lines from the
		// two look alike.
		return "Info [name=" + name + ", mac_address=" + mac_address
				+ ", is_localhost=" + is_localhost + ", is_no_limit="
				+ is_no_limit + ", is_forbidden=" + is_forbidden
				+ ", is_online=" + is_online + ", is_class=" + is_class + "]";
	}
}
