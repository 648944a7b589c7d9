/*
 * Holds the classroom_cloud_name value that CloudInfoEntity nests under res; toString labels it
 * Res.
 */
package belrenor.cloud.http.entity;

public class CloudInnerInfoEntity{
	String classroom_cloud_name;

	public String getClassroom_cloud_name() {
		return classroom_cloud_name;
	}

	public void setClassroom_cloud_name(String classroom_cloud_name) {
		this.classroom_cloud_name = classroom_cloud_name;
	}

	@Override
	public String toString() {
		return "Res [classroom_cloud_name=" + classroom_cloud_name + "]";
	}
}
