package belrenor.ui;

/**
 * Receives what a picker confirmed.
 */
interface ResultListener
{
    /**
     * The array's layout depends on the picker; PictureResultListener expects a List at index 0.
     */
    void onResult(Object[] result);
}
