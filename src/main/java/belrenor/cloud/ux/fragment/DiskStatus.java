/*
 * Three disk modes kept in ControlStatus: normal, error and no license.
 */
package belrenor.cloud.ux.fragment;

public enum DiskStatus {
	Normal, Error, NoLicense;
}
