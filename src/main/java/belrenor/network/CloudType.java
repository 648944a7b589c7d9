/*
 * Cloud space kinds, each declared with an integer code.
 */
package belrenor.network;

/**
 * 云空间云情况。
 */
public enum CloudType {
	/**
	 * 接收AP类型云空间。
	 */
	CLTYPE_CLOUD_RECEIVE_AP(0),
	;

	CloudType(int value) {
	}
}
