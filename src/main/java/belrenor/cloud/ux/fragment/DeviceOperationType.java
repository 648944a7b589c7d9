/*
 * Names four device list operations: add or remove unrestricted, and add or remove keep-out.
 */
package belrenor.cloud.ux.fragment;

enum DeviceOperationType {
    AddUnrestricted,
    AddKeepoutConnect,
    RemoveUnrestricted,
    RemoveKeepout
}
