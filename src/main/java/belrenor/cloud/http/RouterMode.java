/*
 * Router operating modes, held as three plain constants.
 */
package belrenor.cloud.http;

public enum RouterMode
{
    Initial,
    Bridged,
    Routed
}
