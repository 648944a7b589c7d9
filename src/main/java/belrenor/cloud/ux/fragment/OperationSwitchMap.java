/*
 * Lookup tables that map constants of three enums to small case numbers: device operation types,
 * device list views and select states. Each array is sized by its enum's values() and indexed by
 * ordinal, and holds 1 to 4 or 1 to 3 in the order assigned here; entries left unset read 0.
 */
package belrenor.cloud.ux.fragment;

import belrenor.cloud.util.DeviceSelectState;

final class /* synthetic */ OperationSwitchMap {
	static final int[] refresh_task;
	static final int[] view_mode;
	static final int[] select_state;

	static {
		refresh_task = new int[DeviceOperationType.values().length];
		// Each assignment has its own try, so a constant missing at run time throws
		// NoSuchFieldError that leaves only that entry at 0, and the rest are still filled.
		try {
			OperationSwitchMap.refresh_task[DeviceOperationType.AddUnrestricted
					.ordinal()] = 1;
		} catch (NoSuchFieldError noSuchFieldError) {
		}
		try {
			OperationSwitchMap.refresh_task[DeviceOperationType.AddKeepoutConnect
					.ordinal()] = 2;
		} catch (NoSuchFieldError noSuchFieldError) {
		}
		try {
			OperationSwitchMap.refresh_task[DeviceOperationType.RemoveUnrestricted
					.ordinal()] = 3;
		} catch (NoSuchFieldError noSuchFieldError) {
		}
		try {
			OperationSwitchMap.refresh_task[DeviceOperationType.RemoveKeepout
					.ordinal()] = 4;
		} catch (NoSuchFieldError noSuchFieldError) {
		}
		view_mode = new int[DeviceStatus.values().length];
		try {
			OperationSwitchMap.view_mode[DeviceStatus.Connected.ordinal()] = 1;
		} catch (NoSuchFieldError noSuchFieldError) {
		}
		try {
			OperationSwitchMap.view_mode[DeviceStatus.Unrestricted.ordinal()] = 2;
		} catch (NoSuchFieldError noSuchFieldError) {
		}
		try {
			OperationSwitchMap.view_mode[DeviceStatus.Keepout.ordinal()] = 3;
		} catch (NoSuchFieldError noSuchFieldError) {
		}
		select_state = new int[DeviceSelectState.values().length];
		try {
			OperationSwitchMap.select_state[DeviceSelectState.AllCancel
					.ordinal()] = 1;
		} catch (NoSuchFieldError noSuchFieldError) {
		}
		try {
			OperationSwitchMap.select_state[DeviceSelectState.AllSelect
					.ordinal()] = 2;
		} catch (NoSuchFieldError noSuchFieldError) {
		}
		try {
			OperationSwitchMap.select_state[DeviceSelectState.Normal
					.ordinal()] = 3;
		} catch (NoSuchFieldError noSuchFieldError) {
		}
	}
}
