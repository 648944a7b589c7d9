/*
 * Serializable snapshot of control state: the network mode and whether it is open, the chosen
 * strategy and device name, and the disk mode and whether it is open.
 */
package belrenor.cloud.ux.fragment;

import java.io.Serializable;

import belrenor.cloud.http.entity.CloudStrategyModeEntity.StrategyType;

public final class ControlStatus implements Serializable {
	private static final long serialVersionUID = 1L;
	NetStatus netStatus;
	boolean netOpen;
	StrategyType strategyType;
	/**
	 * Defaults to "local", the same marker DeviceChoiceClickListener passes for this device.
	 */
	String name = "local";
	DiskStatus diskStatus;
	boolean diskOpen;

	public ControlStatus() {
	}

	@Override
	public final String toString() {
		return "ControlStatus [netStatus=" + netStatus + ", isNetOpen="
				+ netOpen + ", type=" + strategyType + ", name=" + name
				+ ", diskStatus=" + diskStatus + ", isDiskOpen=" + diskOpen
				+ "]";
	}

}
