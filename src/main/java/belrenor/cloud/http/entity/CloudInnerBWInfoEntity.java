package belrenor.cloud.http.entity;

/**
 * One black or white list entry: a display name and its domain, exposed as the URL.
 */
public class CloudInnerBWInfoEntity {
	String name;
	String domain;
	public String getName() {
		return name;
	}
	/**
	 * getUrl and setUrl read and write the domain field.
	 */
	public String getUrl() {
		return domain;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setUrl(String domain) {
		this.domain = domain;
	}
	@Override
	public String toString() {
		return "Info [name=" + name + ", url=" + domain + "]";
	}
}
