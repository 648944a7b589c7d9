/*
 * An alert dialog for entering text and choosing its style: an editor capped at 1024 characters,
 * bold, italic and underline checkboxes, and typeface and size buttons that each open a
 * single-choice list. Each style change is written both to the editor's TextPaint, as a live
 * preview, and to textStyle, which the helper listeners in this package also change through
 * package-visible fields. OK dispatches the text and textStyle on textSignal, and Cancel only
 * closes. Instances come from create, which picks a theme by platform level and runs initialize.
 */
package belrenor.ux.screenpen;

import belrenor.ui.StyleButton;
import android.app.AlertDialog;
import android.content.Context;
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
import android.widget.TextView;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.ux.minibar.MinibarPanel;

public final class TextEditDialog extends AlertDialog implements CompoundButton.OnCheckedChangeListener
{
    /**
     * Listeners receive the entered String and the dialog's own textStyle object.
     */
    public final EventDispatcher textSignal = new EventDispatcher(new Class[]{String.class, TextStyle.class});
    private Resources resources;

    private LayoutInflater inflater;
    private ViewGroup contentView;
    
    private TextView counterView;
    EditText textEdit;
    
    TextStyle textStyle;    
    private CheckBox boldCheck;
    private CheckBox italicCheck;
    private CheckBox underlineCheck;
    AlertDialog typefaceDialog;
    StyleButton typefaceButton;
    AlertDialog sizeDialog;
    StyleButton sizeButton;
    
    CharSequence[] typefaceNames;
    /**
     * An index into typefaceNames; it starts at 0, which matches the sans-serif default.
     */
    int typefaceIndex = 0;
    
    CharSequence[] sizeNames;
    /**
     * Index 3 selects "24" in sizeNames, so the font size starts at 24.
     */
    int sizeIndex = 3;
    
    private TextEditDialog(Context ctx)
    {
        super(ctx);
        initialize(ctx);
    }

    private TextEditDialog(Context ctx, int theme)
    {
        super(ctx, THEME_HOLO_LIGHT);
        initialize(ctx);
    }

    
    public static TextEditDialog create(Context ctx)
    {
        // Below Honeycomb the default dialog theme is used; otherwise the holo light theme is
        // used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) 
            return new TextEditDialog(ctx);
        else
            return new TextEditDialog(ctx, THEME_HOLO_LIGHT);
    }
    
    private void bindViews()
    {
        textEdit = (EditText)contentView.findViewById(R.id.edittextdlg_text);
        boldCheck = (CheckBox)contentView.findViewById(R.id.edittextdlg_bold);
        italicCheck = (CheckBox)contentView.findViewById(R.id.edittextdlg_italic);
        underlineCheck = (CheckBox)contentView.findViewById(R.id.edittextdlg_underline);
        // The dialog itself listens to all three checkboxes and tells them apart by view id in
        // onCheckedChanged.
        boldCheck.setOnCheckedChangeListener(this);
        italicCheck.setOnCheckedChangeListener(this);
        underlineCheck.setOnCheckedChangeListener(this);
        typefaceButton = (StyleButton)contentView.findViewById(R.id.edittextdlg_typeface);
        sizeButton = (StyleButton)contentView.findViewById(R.id.edittextdlg_font_size);        
    }
    
    private void initialize(Context ctx)
    {
        textStyle = new TextStyle();
        resources = ctx.getResources();
        setTitle(ctx.getResources().getString(R.string.TD_DLG_EDIT_TITLE));            
        inflater = LayoutInflater.from(ctx);
        // The layout must provide the editor, the three checkboxes and the two StyleButtons with
        // the ids looked up in bindViews, which has to run before any of them are used below.
        contentView = (ViewGroup)inflater.inflate(R.layout.dlg_screenpen_edit_text, null);
        setView(contentView);      
        bindViews();
        
        // TypefaceChoiceListener maps these labels back to Typeface constants by name, so a label
        // changed here must also change there.
        typefaceNames = new CharSequence[3];
        typefaceNames[0] = "Sans_Serif";
        typefaceNames[1] = "Serif";
        typefaceNames[2] = "Monospace";
        
        Builder builder = MinibarPanel.createDialogBuilder(getContext());
        // typefaceIndex supplies the initial check mark in the list.
        builder.setSingleChoiceItems(typefaceNames, typefaceIndex, new TypefaceChoiceListener(this));
        typefaceDialog = builder.create();
        typefaceButton.setDialog(typefaceDialog);
        typefaceButton.setText(typefaceNames[typefaceIndex]);        

        // Each label is parsed as an integer to become textStyle.fontSize, so the entries must
        // stay numeric.
        sizeNames = new CharSequence[5];
        sizeNames[0] = "12";
        sizeNames[1] = "16";
        sizeNames[2] = "20";
        sizeNames[3] = "24";
        sizeNames[4] = "30";
        
        builder = MinibarPanel.createDialogBuilder(getContext());
        // Field initializers have run by the time the constructor calls initialize, so sizeIndex
        // is already 3 here.
        builder.setSingleChoiceItems(sizeNames, sizeIndex, new FontSizeChoiceListener(this));
        sizeDialog = builder.create();
        sizeButton.setDialog(sizeDialog);
        sizeButton.setText(sizeNames[sizeIndex]);
        
        // Each button shows its own chooser through a small listener class that holds this dialog.
        typefaceButton.setOnClickListener(new TypefaceButtonClickListener(this));
        
        sizeButton.setOnClickListener(new FontSizeButtonClickListener(this));
        
        // OK dispatches textSignal; the null Cancel listener only dismisses.
        setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.btn_ok), new TextEditOkListener(this));
        setButton(AlertDialog.BUTTON_NEGATIVE, resources.getString(R.string.btn_cancel), (OnClickListener)null);
        
        //set the default properties
        this.textStyle.typeface = Typeface.SANS_SERIF;
        this.textStyle.fontSize = Integer.parseInt(sizeNames[sizeIndex].toString());
        
        final TextPaint paint = textEdit.getPaint();
        paint.setTypeface(this.textStyle.typeface);
        // textStyle keeps the unconverted size, and only the preview paint gets the value from
        // DensityUtil.dpToPx.
        paint.setTextSize(DensityUtil.dpToPx(getContext(),this.textStyle.fontSize));
        textEdit.invalidate();
        InputFilter filters[]=new InputFilter[1];      
        // Text beyond 1024 characters is cut by this filter, and setFilters replaces any filters
        // the layout had set.
        filters[0] = new InputFilter.LengthFilter(1024);
        textEdit.setFilters(filters);
        // The watcher is added after the length filter, so the text it sees is never longer than
        // 1024.
        textEdit.addTextChangedListener(new TextLengthWatcher(this)); 
    }
    
    /**
     * Repeats the chooser, button, default-style and length-filter setup from initialize, reading
     * the current typefaceIndex and sizeIndex.
     */
    private void setupOptions()
    {
        
        typefaceNames = new CharSequence[3];
        typefaceNames[0] = "Sans_Serif";
        typefaceNames[1] = "Serif";
        typefaceNames[2] = "Monospace";
        
        Builder builder = MinibarPanel.createDialogBuilder(getContext());
        builder.setSingleChoiceItems(typefaceNames, typefaceIndex, new TypefaceChoiceListener(this));
        typefaceDialog = builder.create();
        typefaceButton.setDialog(typefaceDialog);
        typefaceButton.setText(typefaceNames[typefaceIndex]);        

        sizeNames = new CharSequence[5];
        sizeNames[0] = "12";
        sizeNames[1] = "16";
        sizeNames[2] = "20";
        sizeNames[3] = "24";
        sizeNames[4] = "30";
        
        builder = MinibarPanel.createDialogBuilder(getContext());
        builder.setSingleChoiceItems(sizeNames, sizeIndex, new FontSizeChoiceListener(this));
        sizeDialog = builder.create();
        sizeButton.setDialog(sizeDialog);
        sizeButton.setText(sizeNames[sizeIndex]);
        
        typefaceButton.setOnClickListener(new TypefaceButtonClickListener(this));
        
        sizeButton.setOnClickListener(new FontSizeButtonClickListener(this));
        
        setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.btn_ok), new TextEditOkListener(this));
        setButton(AlertDialog.BUTTON_NEGATIVE, resources.getString(R.string.btn_cancel), (OnClickListener)null);
        
        //set the default properties
        this.textStyle.typeface = Typeface.SANS_SERIF;
        this.textStyle.fontSize = Integer.parseInt(sizeNames[sizeIndex].toString());
        
        final TextPaint paint = textEdit.getPaint();
        paint.setTypeface(this.textStyle.typeface);
        paint.setTextSize(DensityUtil.dpToPx(getContext(),this.textStyle.fontSize));
        textEdit.invalidate();
        InputFilter filters[]=new InputFilter[1];      
        filters[0] = new InputFilter.LengthFilter(1024);
        textEdit.setFilters(filters);
        textEdit.addTextChangedListener(new TextLengthWatcher(this)); 
    }
    
    private String getInputText()
    {
        return textEdit.getText().toString();
    }
    /**
     * The color goes only to the editor. TextStyle has no color field, so the color is not part of
     * what OK dispatches.
     */
    public final void setContent(String text, int color)
    {
        textEdit.setText(text);
        textEdit.setTextColor(color);
    }
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Each checkbox toggles one paint effect for the preview and the matching textStyle flag.
        final TextPaint paint = textEdit.getPaint();
        int id = buttonView.getId();
        switch(id)
        {
            case R.id.edittextdlg_bold :                
                paint.setFakeBoldText(isChecked);
                this.textStyle.bold = isChecked;
                break;
            case R.id.edittextdlg_italic :
                // Italic is produced by skewing the glyphs; -0.25 slants their tops to the right.
                paint.setTextSkewX(isChecked? -0.25f:0);
                this.textStyle.italic = isChecked;
                break;
            case R.id.edittextdlg_underline :
                paint.setUnderlineText(isChecked);
                this.textStyle.underline = isChecked;
                break;
        }
        // Runs after any checkbox change, not only bold, and rebuilds the typeface from the
        // current one with the style that matches textStyle.bold.
        if (this.textStyle.bold)
        {
            this.textStyle.typeface = Typeface.create(this.textStyle.typeface, Typeface.BOLD);
        }
        else
        {
            this.textStyle.typeface = Typeface.create(this.textStyle.typeface, Typeface.NORMAL);
        } 
        
        // Setting the same text again makes the editor lay out with the changed paint; the text
        // also passes through the filter and the watcher again.
        textEdit.setText(textEdit.getText().toString());
        textEdit.invalidate();
    }
    
    
    
}
