/*
 * Dialog for entering whiteboard text and its style. Construction inflates the layout, connects
 * the bold, italic and underline check boxes to this class, builds single-choice pickers for
 * typeface and font size, and adds OK and Cancel buttons. Each style change updates both the
 * shared TextStyle and the EditText's paint, so the input previews the result. OK sends the text
 * and style to callback through TextConfirmListener, and a watcher keeps a character count in the
 * title; the helper listeners read and write the package-visible fields directly.
 */
package belrenor.ux.whiteboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import belrenor.classroom.teacher.R;
import belrenor.ui.StyleButton;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.app.DensityUtil;
import belrenor.ux.minibar.MinibarPanel;
import belrenor.ux.whiteboard.graphlib.TextStyle;

public final class TextEditDialog extends AlertDialog implements CompoundButton.OnCheckedChangeListener {
    /**
     * Event with a String and a TextStyle argument, fired when OK is pressed.
     */
    public final EventDispatcher callback = new EventDispatcher(String.class, TextStyle.class);
    EditText textInput;
    StyleButton fontSizeButton;
    StyleButton typefaceButton;
    AlertDialog typefaceDialog;
    AlertDialog fontSizeDialog;
    /**
     * TypefaceClickListener maps these exact labels back to Typeface constants.
     */
    CharSequence[] typefaceNames;
    /**
     * Each label must parse as an integer, because the chosen one becomes the style size.
     */
    CharSequence[] fontSizes;
    String baseTitle;
    String title;
    /**
     * The style sent on OK; the check boxes and pickers change it in place.
     */
    TextStyle paintStyle;
    private CheckBox underlineBox;
    private Resources resources;
    private CheckBox italicBox;
    private CheckBox boldBox;
    private LayoutInflater inflater;
    private ViewGroup root;
    private ViewGroup panel;
    /**
     * Index 0 is "Sans_Serif", which matches the default typeface set in initDialog.
     */
    int typefaceIndex = 0;
    /**
     * Index 4 selects "30", the default size.
     */
    int fontSizeIndex = 4;

    private TextEditDialog(Context context) {
        super(context);
        initDialog(context);
    }

    private TextEditDialog(Context context, int theme) {
        super(context, 3);
        initDialog(context);
    }

    private String getInputText() {
        return this.textInput.getText().toString();
    }

    /**
     * Below API level 11 the default-theme constructor is used; otherwise the theme-taking one is
     * used.
     */
    public static TextEditDialog create(Context context) {
        if (Build.VERSION.SDK_INT < 11) {
            return new TextEditDialog(context);
        }
        return new TextEditDialog(context, 3);
    }

    /**
     * Finds the input, the style check boxes and the picker buttons in root and routes the check
     * boxes to onCheckedChanged; root must already be inflated.
     */
    private void bindViews() {
        this.textInput = (EditText) this.root.findViewById(R.id.wb_edittextdlg_text);
        this.boldBox = (CheckBox) this.root.findViewById(R.id.wb_edittextdlg_bold);
        this.italicBox = (CheckBox) this.root.findViewById(R.id.wb_edittextdlg_italic);
        this.underlineBox = (CheckBox) this.root.findViewById(R.id.wb_edittextdlg_underline);
        this.boldBox.setOnCheckedChangeListener(this);
        this.italicBox.setOnCheckedChangeListener(this);
        this.underlineBox.setOnCheckedChangeListener(this);
        this.typefaceButton = (StyleButton) this.root.findViewById(R.id.wb_edittextdlg_typeface);
        this.fontSizeButton = (StyleButton) this.root.findViewById(R.id.wb_edittextdlg_font_size);
    }

    /**
     * Order matters: root is inflated before any view is found in it, the buttons exist before the
     * pickers attach to them, and fontSizes is filled before the default size is parsed from it.
     */
    private void initDialog(Context context) {
        this.paintStyle = new TextStyle();
        this.resources = context.getResources();
        this.baseTitle = context.getResources().getString(R.string.shareboard_edittext);
        // Starts the title at 0 of 1024 characters; TextCountWatcher rewrites it as the text
        // changes.
        this.title = String.format("%s - %d / %d", this.baseTitle, 0, Integer.valueOf(1024));
        setTitle(this.title);
        this.inflater = LayoutInflater.from(context);
        this.root = (ViewGroup) this.inflater.inflate(R.layout.whiteboard_dlg_edittext, null);
        setView(this.root);
        this.textInput = (EditText) this.root.findViewById(R.id.wb_edittextdlg_text);
        this.boldBox = (CheckBox) this.root.findViewById(R.id.wb_edittextdlg_bold);
        this.italicBox = (CheckBox) this.root.findViewById(R.id.wb_edittextdlg_italic);
        this.underlineBox = (CheckBox) this.root.findViewById(R.id.wb_edittextdlg_underline);
        this.boldBox.setOnCheckedChangeListener(this);
        this.italicBox.setOnCheckedChangeListener(this);
        this.underlineBox.setOnCheckedChangeListener(this);
        this.typefaceButton = (StyleButton) this.root.findViewById(R.id.wb_edittextdlg_typeface);
        this.fontSizeButton = (StyleButton) this.root.findViewById(R.id.wb_edittextdlg_font_size);
        this.typefaceNames = new CharSequence[]{"Sans_Serif", "Serif", "Monospace"};
        AlertDialog.Builder typefaceBuilder = MinibarPanel.createDialogBuilder(getContext());
        // Passing the current index makes the picker open with that entry checked.
        typefaceBuilder.setSingleChoiceItems(this.typefaceNames, this.typefaceIndex, new TypefaceClickListener(this));
        this.typefaceDialog = typefaceBuilder.create();
        this.typefaceButton.setDialog(this.typefaceDialog);
        this.typefaceButton.setText(this.typefaceNames[this.typefaceIndex]);
        this.fontSizes = new CharSequence[]{"12", "16", "20", "24", "30", "36", "42", "48", "56", "64", "72", "80"};
        AlertDialog.Builder fontBuilder = MinibarPanel.createDialogBuilder(getContext());
        fontBuilder.setSingleChoiceItems(this.fontSizes, this.fontSizeIndex, new FontSizeClickListener(this));
        this.fontSizeDialog = fontBuilder.create();
        this.fontSizeButton.setDialog(this.fontSizeDialog);
        this.fontSizeButton.setText(this.fontSizes[this.fontSizeIndex]);
        this.typefaceButton.setOnClickListener(new TypefaceButtonListener(this));
        this.fontSizeButton.setOnClickListener(new FontSizeButtonListener(this));
        // -1 and -2 are the positive and negative button slots; Cancel has no listener, so it
        // closes the dialog without firing callback.
        setButton(-1, this.resources.getString(R.string.btn_ok), new TextConfirmListener(this));
        setButton(-2, this.resources.getString(R.string.btn_cancel), (DialogInterface.OnClickListener) null);
        this.paintStyle.typeface = Typeface.SANS_SERIF;
        // Example: fontSizeIndex 4 parses "30" into size 30, which is converted from sp to pixels
        // for the preview.
        int tempSize = Integer.parseInt(this.fontSizes[this.fontSizeIndex].toString());
        this.paintStyle.size = tempSize;
        TextPaint textPaint = this.textInput.getPaint();
        textPaint.setTypeface(this.paintStyle.typeface);
        textPaint.setTextSize(DensityUtil.spToPx(getContext(), this.paintStyle.size));
        this.textInput.invalidate();
        // The length filter caps input at 1024 characters, the same figure shown in the title.
        this.textInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1024)});
        this.textInput.addTextChangedListener(new TextCountWatcher(this));
    }

    /**
     * Builds both pickers and the dialog buttons, applies the default typeface and size to the
     * preview, and installs the length cap and the counter; textInput and the picker buttons must
     * already be found.
     */
    private void setupPickers() {
        this.typefaceNames = new CharSequence[]{"Sans_Serif", "Serif", "Monospace"};
        AlertDialog.Builder typefaceBuilder = MinibarPanel.createDialogBuilder(getContext());
        typefaceBuilder.setSingleChoiceItems(this.typefaceNames, this.typefaceIndex, new TypefaceClickListener(this));
        this.typefaceDialog = typefaceBuilder.create();
        this.typefaceButton.setDialog(this.typefaceDialog);
        this.typefaceButton.setText(this.typefaceNames[this.typefaceIndex]);
        this.fontSizes = new CharSequence[]{"12", "16", "20", "24", "30", "36", "42", "48", "56", "64", "72", "80"};
        AlertDialog.Builder fontBuilder = MinibarPanel.createDialogBuilder(getContext());
        fontBuilder.setSingleChoiceItems(this.fontSizes, this.fontSizeIndex, new FontSizeClickListener(this));
        this.fontSizeDialog = fontBuilder.create();
        this.fontSizeButton.setDialog(this.fontSizeDialog);
        this.fontSizeButton.setText(this.fontSizes[this.fontSizeIndex]);
        this.typefaceButton.setOnClickListener(new TypefaceButtonListener(this));
        this.fontSizeButton.setOnClickListener(new FontSizeButtonListener(this));
        setButton(-1, this.resources.getString(R.string.btn_ok), new TextConfirmListener(this));
        setButton(-2, this.resources.getString(R.string.btn_cancel), (DialogInterface.OnClickListener) null);
        this.paintStyle.typeface = Typeface.SANS_SERIF;
        int tempSize = Integer.parseInt(this.fontSizes[this.fontSizeIndex].toString());
        this.paintStyle.size = tempSize;
        TextPaint textPaint = this.textInput.getPaint();
        textPaint.setTypeface(this.paintStyle.typeface);
        textPaint.setTextSize(DensityUtil.spToPx(getContext(), this.paintStyle.size));
        this.textInput.invalidate();
        this.textInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1024)});
        this.textInput.addTextChangedListener(new TextCountWatcher(this));
    }

    /**
     * Fills the input and sets its colour; setText also triggers the count watcher, so the title
     * follows the new length.
     */
    public final void setContent(String text, int color) {
        this.textInput.setText(text);
        this.textInput.setTextColor(color);
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TextPaint textPaint = this.textInput.getPaint();
        switch (buttonView.getId()) {
            case R.id.wb_edittextdlg_bold:
                textPaint.setFakeBoldText(isChecked);
                this.paintStyle.bold = isChecked;
                break;
            case R.id.wb_edittextdlg_italic:
                textPaint.setTextSkewX(isChecked ? -0.25f : 0.0f);
                this.paintStyle.italic = isChecked;
                break;
            case R.id.wb_edittextdlg_underline:
                textPaint.setUnderlineText(isChecked);
                this.paintStyle.underline = isChecked;
                break;
        }
        // Redraws the input so the preview shows the new style.
        this.textInput.invalidate();
    }
}
