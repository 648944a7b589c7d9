/*
 * Two-valued flag whose constants True and False mirror a boolean.
 */
package belrenor.cloud.http;

public enum ToggleState
{
    True,
    False
}
