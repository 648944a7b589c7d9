package belrenor.ui;

import java.util.List;

/**
 * Hands each confirmed picture path to the picture browser's pictureSelected signal.
 */
final class PictureResultListener implements ResultListener
{
    private final DlgNativePictureBrowse browser;

    PictureResultListener(DlgNativePictureBrowse browser)
    {
        this.browser = browser;
    }

    @Override
    public final void onResult(Object[] result)
    {
        // result[0] must be a List of String paths. Each path fires the signal on its own, in list
        // order.
        for (Object path : (List<?>) result[0])
        {
            browser.pictureSelected.dispatch((String) path);
        }
    }
}
