/*
 * Names the five license states, from STATE_EMPTY to STATE_TRAIL.
 */
package belrenor.liba;

public enum LicenseState
{
	STATE_EMPTY, STATE_NORMAL, STATE_OUTDATE, STATE_INVALID, STATE_TRAIL;
}
