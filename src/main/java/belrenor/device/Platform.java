/*
 * Lists five platform variants; the declaration order fixes each constant's ordinal.
 */
package belrenor.device;

public enum Platform {
	EMUI, MIUI, FLYME, QK360, Common;
}
