/*
 * Holds two static methods with empty bodies, so calling init does nothing.
 */
package belrenor.network;

public final class EmptyHelper
{
    public static void init()
    {
    }

    private static void release()
    {
    }
}
