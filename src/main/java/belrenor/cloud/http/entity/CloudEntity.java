package belrenor.cloud.http.entity;

import java.io.Serializable;

/**
 * Base of every reply from the access point: errorcode 0 is success, and message is the text
 * shown for any other code.
 */
public class CloudEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Zero means success; send passes any other code to the error callback.
	 */
	int errorcode;
	String message;

	public CloudEntity() {
	}

	public int getErrorcode() {
		return errorcode;
	}
	public String getMessage() {
		return message;
	}
	public void setErrorcode(int errorcode) {
		this.errorcode = errorcode;
	}
	public void setMessage(String message) {
		this.message = message;
	}
}
