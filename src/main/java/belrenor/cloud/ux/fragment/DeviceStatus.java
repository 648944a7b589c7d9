/*
 * Names three device states: connected, unrestricted and keep-out.
 */
package belrenor.cloud.ux.fragment;

enum DeviceStatus {
    Connected,
    Unrestricted,
    Keepout
}
