package belrenor.cloud.http.entity;

/**
 * Reply to adding or updating one black or white list entry.
 */
public class CloudBWEntity extends CloudEntity {
	String name;
	String domain;

	public String getName() {
		return name;
	}
	public String getUrl() {
		// The entry's domain, which callers see as its URL.
		return domain;
	}
}
