/*
 * Plain container for a row's root view and arrays of its child views by type. It has no
 * constructor, so every field is null until a caller fills it.
 */
package belrenor.cloud.ux.common;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

public final class ViewHolder
{
    public View rootView;
    public View views[];
    public TextView textViews[];
    private EditText editTexts[];
    public ImageView imageViews[];
    private Button buttons[];
    private AutoCompleteTextView autoCompleteTextViews[];
    public CheckBox checkBoxes[];
    private Spinner spinner;
}
