/*
 * Dialog that either builds one labelled input row per label from an EditFieldsProvider or shows a
 * fixed layout, and hands the entered texts to an EditTextCallback through
 * EditTextDialogClickListener. The content view is inflated once in the constructor, but show
 * rebuilds the rows every time. It reloads labels and index lists from the provider, picks a
 * read-only, no-paste or normal input layout per row, fills initial values and focus, and lets an
 * EditFieldsBinder attach behaviour before showing the window. Inputs get ids 2000 + index, so the
 * click listener can read them back in label order.
 */
package belrenor.cloud.ux.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.cloud.callback.EditTextCallback;
import belrenor.cloud.util.ToastUtil;

public final class EditTextDialog extends Dialog
{
    /**
     * Main constructor: i is the dialog theme, and j is the fallback layout used only when
     * editfieldsprovider is null. One click listener serves both OK and cancel.
     */
    private EditTextDialog(Context context, int i, int j, EditFieldsProvider editfieldsprovider, EditTextCallback edittextcallback)
    {
        super(context, i);
        minLabelWidth = 0;
        clickListener = new EditTextDialogClickListener(this);
        this.context = context;
        contentLayoutId = j;
        callback = edittextcallback;
        fieldsProvider = editfieldsprovider;
        // Inflated here rather than in onCreate, so show can fill container before Dialog.show
        // first runs onCreate.
        contentView = getLayoutInflater().inflate(R.layout.cloud_edittext_dialog, null);
        container = (LinearLayout) contentView.findViewById(R.id.content);
        cancelButton = (TextView) contentView.findViewById(R.id.cancel);
        okButton = (TextView) contentView.findViewById(R.id.ok);
        titleView = (TextView) contentView.findViewById(R.id.title);

        okButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }

    private EditTextDialog(Context context, int layoutId, EditTextCallback callback)
    {
        // Provider-less form: show inflates layoutId into container instead of building rows.
        this(context, R.style.editTextDialog, layoutId, null, callback);
    }

    public EditTextDialog(Context context, EditFieldsProvider editfieldsprovider, EditTextCallback callback)
    {
        // The fallback layout is 0, so this form relies on the provider being non-null.
        this(context, R.style.editTextDialog, 0, editfieldsprovider, callback);
    }

    /**
     * Builds the rows exactly as the first half of show does, but without initial values, focus or
     * binding.
     */
    private void buildFields()
    {
        container.removeAllViews();
        if (fieldsProvider != null)
        {
            readOnlyIndexes = fieldsProvider.getReadOnlyIndexes();
        }
        // noPasteIndexes is only assigned for RestrictedEditFieldsProvider providers; otherwise it
        // keeps its earlier value, which starts as null.
        if (fieldsProvider != null && RestrictedEditFieldsProvider.class.isInstance(fieldsProvider))
        {
            noPasteIndexes = ((RestrictedEditFieldsProvider) fieldsProvider).getNoPasteIndexes();
        }

        if (fieldsProvider != null)
        {
            labels = context.getResources().getStringArray(fieldsProvider.getLabelsResId());
            for (int i = 0; i < labels.length; i++)
            {
                LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.cloud_lab_edittext_line,
                        null);
                TextView textView = (TextView) linearLayout.findViewById(R.id.tv);
                textView.setText((new StringBuilder()).append(labels[i]).append(":").toString());
                // Label ids are 1000 + index and input ids are 2000 + index. show and
                // EditTextDialogClickListener look the inputs up by the latter.
                textView.setId(i + 1000);
                if (minLabelWidth != 0)
                {
                    textView.setMinWidth(minLabelWidth);
                }

                LayoutInflater layoutInflater = getLayoutInflater();
                int layoutId;
                // Read-only wins over no-paste: an index in both lists gets the read-only layout.
                if (readOnlyIndexes != null && readOnlyIndexes.contains(Integer.valueOf(i)))
                {
                    android.util.Log.v("ccc", (new StringBuilder("i:")).append(i).append(", readOnly").toString());
                    layoutId = R.layout.cloud_lab_edittext_readonly;
                } else
                {
                    if (noPasteIndexes != null && noPasteIndexes.contains(Integer.valueOf(i)))
                    {
                        android.util.Log.v("ccc", (new StringBuilder("i:")).append(i).append(", NoPaste").toString());
                        layoutId = R.layout.cloud_lab_edittext_nopaste;
                    } else
                    {
                        android.util.Log.v("ccc", (new StringBuilder("i:")).append(i).append(", normal").toString());
                        layoutId = R.layout.cloud_lab_edittext_normal;
                    }
                }
                EditText edittext = (EditText) layoutInflater.inflate(layoutId, null);
                edittext.setHint((new StringBuilder()).append(context.getString(R.string.please_enter)).append(labels[i])
                        .toString());
                edittext.setId(i + 2000);
                // Each input is 320 dp wide with a 40 dp left margin, both passed through
                // ToastUtil.dpToPx.
                LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(ToastUtil.dpToPx(context, 320f), -2);
                layoutparams.leftMargin = ToastUtil.dpToPx(context, 40f);
                linearLayout.addView(edittext, layoutparams);
                container.addView(linearLayout);
            }
        } else
        {
            // Without a provider, the whole body is the layout given as contentLayoutId.
            container.addView(getLayoutInflater().inflate(contentLayoutId, null));
        }
    }

    /**
     * Makes the same choice as the row loops: read-only first, then no-paste, then normal.
     */
    private int getInputLayoutFor(int index)
    {
        int layoutId;
        if (readOnlyIndexes != null && readOnlyIndexes.contains(Integer.valueOf(index)))
        {
            android.util.Log.v("ccc", (new StringBuilder("i:")).append(index).append(", readOnly").toString());
            layoutId = R.layout.cloud_lab_edittext_readonly;
        } else
        {
            if (noPasteIndexes != null && noPasteIndexes.contains(Integer.valueOf(index)))
            {
                android.util.Log.v("ccc", (new StringBuilder("i:")).append(index).append(", NoPaste").toString());
                layoutId = R.layout.cloud_lab_edittext_nopaste;
            } else
            {
                android.util.Log.v("ccc", (new StringBuilder("i:")).append(index).append(", normal").toString());
                layoutId = R.layout.cloud_lab_edittext_normal;
            }
        }
        return layoutId;
    }

    public final void setMinLabelWidth(int width)
    {
        // 0 leaves labels at their natural width; any other value becomes their minimum width in
        // pixels.
        minLabelWidth = width;
    }

    protected final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Attaches the view built in the constructor.
        setContentView(contentView);
    }

    @Override
    public final void show()
    {
        // Clearing first keeps rows from the previous show from piling up.
        container.removeAllViews();
        if (fieldsProvider != null)
        {
            readOnlyIndexes = fieldsProvider.getReadOnlyIndexes();
        }
        if (fieldsProvider != null && RestrictedEditFieldsProvider.class.isInstance(fieldsProvider))
        {
            noPasteIndexes = ((RestrictedEditFieldsProvider) fieldsProvider).getNoPasteIndexes();
        }
        if (fieldsProvider != null)
        {
            labels = context.getResources().getStringArray(fieldsProvider.getLabelsResId());
            for (int i = 0; i < labels.length; i++)
            {

                LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.cloud_lab_edittext_line,
                        null);
                TextView textView = (TextView) linearLayout.findViewById(R.id.tv);
                textView.setText((new StringBuilder()).append(labels[i]).append(":").toString());
                textView.setId(i + 1000);
                if (minLabelWidth != 0)
                {
                    textView.setMinWidth(minLabelWidth);
                }
                LayoutInflater layoutInflater = getLayoutInflater();
                int layoutId;
                // For PasswordEditFields, readOnlyIndexes is null and noPasteIndexes is [0, 1], so
                // both rows use the no-paste layout.
                if (readOnlyIndexes != null && readOnlyIndexes.contains(Integer.valueOf(i)))
                {
                    android.util.Log.v("ccc", (new StringBuilder("i:")).append(i).append(", readOnly").toString());
                    layoutId = R.layout.cloud_lab_edittext_readonly;
                } else
                {
                    if (noPasteIndexes != null && noPasteIndexes.contains(Integer.valueOf(i)))
                    {
                        android.util.Log.v("ccc", (new StringBuilder("i:")).append(i).append(", NoPaste").toString());
                        layoutId = R.layout.cloud_lab_edittext_nopaste;
                    } else
                    {
                        android.util.Log.v("ccc", (new StringBuilder("i:")).append(i).append(", normal").toString());
                        layoutId = R.layout.cloud_lab_edittext_normal;
                    }
                }
                EditText edittext = (EditText) layoutInflater.inflate(layoutId, null);
                edittext.setHint((new StringBuilder()).append(context.getString(R.string.please_enter))
                        .append(labels[i]).toString());

                edittext.setId(i + 2000);
                LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(ToastUtil.dpToPx(context, 320f), -2);
                layoutparams.leftMargin = ToastUtil.dpToPx(context, 40f);
                linearLayout.addView(edittext, layoutparams);
                container.addView(linearLayout);
            }

        } else
        {
            container.addView(getLayoutInflater().inflate(contentLayoutId, null));
        }
        if (fieldsProvider != null)
        {
            boolean hasEditFocus = false;
            for (int i = 0; i < labels.length; i++)
            {
                EditText edittext = (EditText) contentView.findViewById(i + 2000);
                // getInitialValues is called for each row. When it returns an array, that array
                // needs at least labels.length entries, and entry i fills row i.
                if (fieldsProvider.getInitialValues() == null)
                {
                    edittext.setText("");
                } else
                {
                    edittext.setText(fieldsProvider.getInitialValues()[i]);
                }
                edittext.setFocusableInTouchMode(true);
                // Puts the cursor after the initial text.
                edittext.setSelection(edittext.getText().length());

                // only the first enabled field takes the focus
                if (edittext.isEnabled() && !hasEditFocus)
                {
                    hasEditFocus = true;
                    edittext.setFocusable(true);
                    edittext.requestFocus();
                    edittext.requestFocusFromTouch();
                }
                // With exactly one row and no read-only list, the whole initial text is selected,
                // so typing replaces it.
                if (labels.length == 1 && readOnlyIndexes == null)
                {
                    edittext.selectAll();
                }

                // The binder receives the newly inflated input views on every show, since the rows
                // were just rebuilt.
                if (EditFieldsBinder.class.isInstance(fieldsProvider))
                {
                    ((EditFieldsBinder) fieldsProvider).bindInputField(edittext, i);
                }
            }

        }
        // callback must be non-null here; its title resource is read on every show.
        titleView.setText(context.getString(callback.getTitleResId()));
        super.show();
        // Touches outside do not cancel the dialog. After super.show, the window gets a
        // transparent background and a width from ToastUtil.dpToPx(context, 500f).
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = getWindow();
        WindowManager.LayoutParams layoutparams = window.getAttributes();
        layoutparams.width = ToastUtil.dpToPx(context, 500f);
        window.setAttributes(layoutparams);
    }

    private Context context;
    private View contentView;
    /**
     * Package-private, like labels, callback and fieldsProvider, so EditTextDialogClickListener
     * can read the inputs and call back.
     */
    LinearLayout container;
    private TextView cancelButton;
    private TextView okButton;
    private TextView titleView;
    private ThrottledClickListener clickListener;
    private int theme;
    private int contentLayoutId;
    String[] labels;
    /**
     * Kept from the latest show; a provider returning null means no row is read-only.
     */
    private List<Integer> readOnlyIndexes;
    private List<Integer> noPasteIndexes;
    private int minLabelWidth;
    EditTextCallback callback;
    EditFieldsProvider fieldsProvider;
}
