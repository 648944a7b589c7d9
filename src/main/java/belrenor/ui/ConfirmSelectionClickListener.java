/*
 * Handles the confirm click by passing the chosen images to the result listener. It keeps the keys
 * whose value is true, looks each one up in currentImages, and then closes the selection.
 */
package belrenor.ui;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ConfirmSelectionClickListener implements View.OnClickListener {
    ConfirmSelectionClickListener(DlgNativePictureBrowse self) {
        mSelf = self;
    }

    @Override
    public void onClick(View view) {
        List<Integer> tempSelectedList = new ArrayList<Integer>();
        // Entries set to false stay in the map after being unchecked, so the value is tested
        // rather than just the presence of the key.
        for (Map.Entry<Integer, Boolean> entry : mSelf.selectedStates.entrySet()) {
            boolean isSelected = entry.getValue();
            if (isSelected) {
                tempSelectedList.add(entry.getKey());
            }
        }
        List<Object> beans = new ArrayList<Object>();
        for (Integer theEntry : tempSelectedList) {
            beans.add(mSelf.currentImages.get(theEntry));
        }
        // The whole list goes in as the single element of the array, so the listener reads index 0
        // and casts it to a list.
        mSelf.resultListener.onResult(new Object[] {beans});
        // The selection closes only after the listener has received the result.
        mSelf.finishSelection();
    }

    private DlgNativePictureBrowse mSelf;

}
