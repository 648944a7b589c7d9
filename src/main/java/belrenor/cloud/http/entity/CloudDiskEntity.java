/*
 * Describes one disk share: a name, password, address, path, student and nick names, a
 * ControlStatus and a file size kept as text. Unlike most entities here, it does not extend
 * CloudEntity. It is Serializable, so serializing it also serializes controlStatus, and
 * ControlStatus has to be serializable too.
 */
package belrenor.cloud.http.entity;

import java.io.Serializable;

import belrenor.cloud.ux.disk.ControlStatus;

public class CloudDiskEntity  implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private String name;
	private String pwd;
	private String ip;
	private String path;
	private String stuName;
	private String nickName;
	
	private ControlStatus controlStatus;
	/**
	 * Kept as a string, so this class does no size arithmetic or unit conversion.
	 */
	private String fileSize;
	
	public ControlStatus getControlStatus() {
		return controlStatus;
	}
	public String getFileSize() {
		return fileSize;
	}
	public String getIp() {
		return ip;
	}
	public String getName() {
		return name;
	}
	public String getNickName() {
		return nickName;
	}
	public String getPath() {
		return path;
	}
	public String getPwd() {
		return pwd;
	}
	public String getStuName() {
		return stuName;
	}
	public void setControlStatus(ControlStatus controlStatus) {
		this.controlStatus = controlStatus;
	}
	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	public void setStuName(String stuName) {
		this.stuName = stuName;
	}
	@Override
	public String toString() {
		// A set password prints as **** and an absent one as null.
		return "CloudDiskEntity [name=" + name + ", pwd=" + (pwd == null ? "null" : "****") + ", ip=" + ip
				+ ", path=" + path + ", stuName=" + stuName + ", nickName="
				+ nickName + ", controlStatus=" + controlStatus + ", fileSize="
				+ fileSize + "]";
	}

}
