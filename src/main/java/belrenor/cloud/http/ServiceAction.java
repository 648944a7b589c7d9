/*
 * Chooses whether a service is started or stopped.
 */
package belrenor.cloud.http;

public enum ServiceAction
{
    Start,
    Stop
}
