/*
 * The single response mode, demo, created with the number 0.
 */
package belrenor.ux.response;

enum ResponseMode
{
    RESPONSE_DEMO(0);

    ResponseMode(int value)
    {
    }
}
