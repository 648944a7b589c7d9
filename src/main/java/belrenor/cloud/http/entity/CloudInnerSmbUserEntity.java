/*
 * Describes one samba user with a name, nickname, type, password and two file-size strings.
 * CloudSmbUserEntity holds one of these, and CloudSmbUserListEntity holds a list of them.
 */
package belrenor.cloud.http.entity;

public class CloudInnerSmbUserEntity {
	/**
	 * The fields start with a capital letter, so the setters can assign them without this. because
	 * their lower-case parameters do not shadow them.
	 */
	String Name;
	String Nickname;
	String Type;
	String Password;
	String Filesize;
	String NoCovertFilesize;
	public String getFilesize() {
		return Filesize;
	}
	public String getName() {
		return Name;
	}
	public String getNickname() {
		return Nickname;
	}
	public String getNoCovertFilesize() {
		return NoCovertFilesize;
	}
	public String getPassword() {
		return Password;
	}
	public String getType() {
		return Type;
	}
	public void setFilesize(String filesize) {
		Filesize = filesize;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setNickname(String nickname) {
		Nickname = nickname;
	}
	public void setNoCovertFilesize(String noCovertFilesize) {
		NoCovertFilesize = noCovertFilesize;
	}
	public void setPassword(String password) {
		Password = password;
	}
	public void setType(String type) {
		Type = type;
	}
	@Override
	public String toString() {
		// The password prints as **** unless it is null.
		return "CloudInnerSmbUserEntity [Name=" + Name + ", Nickname="
				+ Nickname + ", Type=" + Type + ", password=" + (Password == null ? "null" : "****")
				+ ", Filesize=" + Filesize + ", NoCovertFilesize="
				+ NoCovertFilesize + "]";
	}
	

}
