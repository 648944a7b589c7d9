/*
 * Maps each Platform ordinal to a fixed case number that a switch can branch on; for example
 * Common, ordinal 4, maps to 1, and EMUI, ordinal 0, maps to 3.
 */
package belrenor.device;

final class PlatformSwitchMap {

	static final int[] $SwitchMap$belrenor$device$Platform = new int[Platform.values().length];

	static {
		try {
			// Catching NoSuchFieldError means a constant missing at runtime leaves its slot at 0
			// instead of failing class initialisation.
			$SwitchMap$belrenor$device$Platform[Platform.Common.ordinal()] = 1;
		} catch (NoSuchFieldError noSuchFieldError) {
		}
		try {
			$SwitchMap$belrenor$device$Platform[Platform.QK360.ordinal()] = 2;
		} catch (NoSuchFieldError noSuchFieldError2) {
		}
		try {
			$SwitchMap$belrenor$device$Platform[Platform.EMUI.ordinal()] = 3;
		} catch (NoSuchFieldError noSuchFieldError3) {
		}
		try {
			$SwitchMap$belrenor$device$Platform[Platform.FLYME.ordinal()] = 4;
		} catch (NoSuchFieldError noSuchFieldError4) {
		}
		try {
			$SwitchMap$belrenor$device$Platform[Platform.MIUI.ordinal()] = 5;
		} catch (NoSuchFieldError noSuchFieldError5) {
		}
	}
}
