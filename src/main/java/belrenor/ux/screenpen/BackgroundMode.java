/*
 * Four background mode constants, BM_NONE through BM_STRETCH, without fields.
 */
package belrenor.ux.screenpen;

public enum BackgroundMode {
    BM_NONE,
    BM_CENTER,
    BM_TILE,
    BM_STRETCH
}
