/*
 * Three network modes kept in ControlStatus: routed, bridged and no license.
 */
package belrenor.cloud.ux.fragment;

public enum NetStatus {
	Routed, Bridged, NoLicense;
}
