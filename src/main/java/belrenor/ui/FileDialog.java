/*
 * A themed AlertDialog that browses the file system in one of three modes: opening a file, picking
 * a folder, or saving under a typed name with a chosen suffix. The static factories pick the mode
 * and a bit set of FLAG_ values. The constructor wires widgets and listeners and, in save mode,
 * turns the set bits into a suffix list offered in a single-choice dialog. Each onStart and each
 * loadDirectory call rebuilds the shared entries list through listFiles2, and the adapter renders
 * that list. saveAndClose joins the shown path, the name and the selected suffix, reports the
 * result, then dismisses.
 */
package belrenor.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import belrenor.app.FileNameFilter;
import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.cloud.ux.fragment.CloudFragmentHelper;

public final class FileDialog extends AlertDialog
{

/**
 * Bit flags combined in nFileType. Each set bit, scanned from bit 0 upward in the constructor,
 * adds one label to the save dialog's suffix list.
 */
private static int FLAG_TXT = 1;
private static int FLAG_CSV = 2;
private static int FLAG_SURVEY = 4;
private static int FLAG_CLS = 8;
private static int FLAG_WHITEBOARD = 16;
private static int FLAG_ANSWERSHEET = 32;
private static int FLAG_IWB = 64;
private static int FLAG_PNG = 128;
private static int FLAG_JPEG = 256;
private static int FLAG_BMP = 1024;

final Context context;
final Resources resources;
private LayoutInflater inflater;

AlertDialog typeDialog;
FileActionListener actionListener;
final public EventDispatcher resultMap;
/**
 * Shared with the adapter; loadDirectory replaces its contents in place so the adapter keeps
 * pointing at the same list.
 */
ArrayList<FileEntry> entries;
private FileDialog$FileAdapter adapter;
/**
 * Directory being shown, without a trailing slash; pathText shows it with one appended.
 */
String currentDir;

FileSelectCallback listener;
FileDialogMode mode;

private ViewGroup contentView;
private NoTextImageBtn backButton;
private NoTextImageBtn newDirButton;
NoTextImageBtn saveButton;
private ViewGroup nameLayout;
private ListView fileList;
TextView pathText;
EditText fileNameEdit;
StyleButton typeButton;

/**
 * Number of bits scanned in fileType, bits 0 through 10, so FLAG_BMP (1 << 10) is the highest flag
 * reached.
 */
private static final int SUFFIX_COUNT = 11;
private int fileType;
/**
 * Index into typeNames of the chosen suffix; it starts at 0, which is the lowest set flag.
 */
int selectedType;
/**
 * Filled only for FLAG_ANSWERSHEET; listFiles2 compares only the text after the last dot of each
 * suffix with each file name.
 */
private String answerSuffix;
private String answerSuffixOld; // 一并支持旧版本的答题器文件名
private CharSequence[] typeNames;
/**
 * Trimmed name from onFileNameChanged, or the raw edit text captured by loadDirectory.
 */
String fileName;
String defaultName;
private static final String NULL_STRING = null;


/**
 * Builds the whole dialog once. The directory is not listed here but in onStart, so the list stays
 * empty until the dialog is shown or setCurrentDirectory is called.
 */
private FileDialog(Context context, FileDialogMode dialogMode, String initialName, String defaultDir, int nFileType)
{
    super(context, AlertDialog.THEME_HOLO_LIGHT);
    setCancelable(true);
    setCanceledOnTouchOutside(true);
    
    this.context = context;
    entries = new ArrayList<FileEntry>();
    fileType = 0;
    answerSuffix = "";
    answerSuffixOld = "";
    resources = context.getResources();
    resultMap = new EventDispatcher(String.class, Integer.class);
    
    inflater = LayoutInflater.from(context);
    mode = dialogMode;
    currentDir = defaultDir;
    contentView = (ViewGroup) inflater.inflate(R.layout.filedialog, null);
    setView(contentView);
    
    {   // find widgets
        backButton = (NoTextImageBtn) contentView.findViewById(R.id.btnBack);
        newDirButton = (NoTextImageBtn) contentView.findViewById(R.id.btnMkDir);
        saveButton = (NoTextImageBtn) contentView.findViewById(R.id.btnSave);
        pathText = (TextView) contentView.findViewById(R.id.textPath);
        fileNameEdit = (EditText) contentView.findViewById(R.id.editFileName);
        nameLayout = (ViewGroup) contentView.findViewById(R.id.layoutEditName);
        typeButton = (StyleButton) contentView.findViewById(R.id.btnSelType);
        fileList = (ListView) contentView.findViewById(R.id.fileBroswerList);
        
    }
    adapter = new FileDialog$FileAdapter(this, context, entries);
    fileList.setAdapter(adapter);
    fileType = nFileType;
    
    // The answer-sheet suffixes are read in every mode, because listFiles2 filters by them
    // regardless of mode.
    switch (fileType)
    {
    case 32: // FLAG_ANSWERSHEET
        answerSuffix = resources.getString(R.string.file_suffix_answersheet);
        answerSuffixOld = resources.getString(R.string.file_suffix_answersheet_old);
        break;
    default:
        break;
    }
    
    backButton.setOnClickListener(new BackClickListener(this));
    fileList.setOnItemClickListener(new FileItemClickListener(this));
    
    // Open mode hides everything but navigation, so a file can only be picked through
    // FileItemClickListener.
    if (mode == FileDialogMode.openFile)
    {
        newDirButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
        nameLayout.setVisibility(View.GONE);
        setTitle(R.string.btn_open_file);
    }
    else if (mode == FileDialogMode.selectFloder)
    {
        // Folder mode keeps the new-folder and save buttons, but the save button gets a different
        // icon and confirms the current folder.
        nameLayout.setVisibility(View.GONE);
        setTitle(R.string.btn_select_floder);
        newDirButton.setOnClickListener(new NewDirClickListener(this));
        saveButton.setImageResource(R.drawable.classmodel_select_all);
        saveButton.setOnClickListener(new SelectFolderClickListener(this));
    }
    else
    {
        setTitle(R.string.btn_save_as);
        // Names are capped at 80 characters and also pass through FileNameFilter as they are
        // typed.
        fileNameEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(80), new FileNameFilter() });
        fileNameEdit.addTextChangedListener(new FileNameWatcher(this));
        newDirButton.setOnClickListener(new SaveNewDirListener(this));
        saveButton.setOnClickListener(new SaveConfirmListener(this));
        
        // 生成可选择后缀名列表
        int c = 0; // 可选后缀个数
        // First pass counts the set bits so the array can be sized exactly; for example fileType 3
        // (TXT | CSV) gives c = 2.
        for (int i = 0; i < SUFFIX_COUNT; ++i)
        {
            if (((1 << i) & fileType) != 0)
            {
                c++;
            }
        }

        // With no flags set, typeNames stays null and the type button gets no dialog or listener.
        if (c != 0)
        {

            typeNames = new CharSequence[c];
            int s = 0;
            // Second pass fills typeNames in bit order, so for fileType 3 TXT is at index 0 and
            // CSV at index 1, and selectedType 0 preselects TXT.
            for (int i = 0; i < SUFFIX_COUNT; ++i)
            {
                if (((1 << i) & fileType) != 0)
                {
                    switch (1 << i)
                    {
                    case 2: // FLAG_CSV
                        typeNames[s++] = resources.getString(R.string.file_suffix_csv);
                        break;
                    case 1: // FLAG_TXT
                        typeNames[s++] = resources.getString(R.string.file_suffix_txt);
                        break;

                    case 4: // FLAG_SURVEY
                        typeNames[s++] = resources.getString(R.string.file_suffix_survey);
                        break;
                        
                    case 8: // FLAG_CLS
                        typeNames[s++] = resources.getString(R.string.file_suffix_cls);
                        break;
                        
                    case 16: // FLAG_WHITEBOARD
                        typeNames[s++] = resources.getString(R.string.file_whiteboard_packet);
                        break;
                        
                    case 32: // FLAG_ANSWERSHEET
                        typeNames[s++] = resources.getString(R.string.file_suffix_answersheet);
                        break;
                        
                    case 64: // FLAG_IWB
                        typeNames[s++] = resources.getString(R.string.file_suffix_iwb);
                        break;
                        
                    case 128: // FLAG_PNG
                        typeNames[s++] = resources.getString(R.string.file_suffix_png);
                        break;
                        
                    case 256: // FLAG_JPEG
                        typeNames[s++] = resources.getString(R.string.file_suffix_jpeg);
                        break;
                        
                    case 1024: // FLAG_BMP
                        typeNames[s++] = resources.getString(R.string.file_suffix_bmp);
                        break;
                        
                        
                    default:
                        break;
                    }
                }
            }
            selectedType = 0;
            typeDialog = null;
            {
                Builder typeBuilder = new Builder(this.context, AlertDialog.THEME_HOLO_LIGHT);
                // The chooser opens with selectedType checked; TypeSelectListener receives each
                // pick.
                typeBuilder.setSingleChoiceItems(typeNames, selectedType, new TypeSelectListener(this));
                typeDialog = typeBuilder.create();
            }

            typeButton.setDialog(typeDialog);
            typeButton.setText(getSelectedSuffix());
            fileNameEdit.setText(initialName);
            String nameWithoutExt = fileNameEdit.getText().toString();
            // Puts the cursor after the initial name so typing continues at its end.
            fileNameEdit.setSelection(nameWithoutExt.length());

            if (c > 1) // 有多种文件格式可选
            {
                Drawable indicator = resources.getDrawable(R.drawable.dropdown_style2);
                // setCompoundDrawables does not size the drawable itself, so its minimum size is
                // used as explicit bounds.
                indicator.setBounds(0, 0, indicator.getMinimumWidth(), indicator.getMinimumHeight());
                typeButton.setCompoundDrawables(null, null, indicator, null);
            }
            else
            {
                // 只有一种文件格式可选，禁用下拉
                typeButton.setEnabled(false);
            }
            typeButton.setOnClickListener(new TypeDropdownListener(this));
        }
    }
}

/**
 * Open mode limited to answer-sheet files. Here the flag only filters the listing, because suffix
 * labels are built only in save mode.
 */
public static FileDialog openAnswerSheet(Context context, String defaultDir)
{
    return new FileDialog(context, FileDialogMode.openFile, "", defaultDir, FLAG_ANSWERSHEET);
}

/**
 * Save mode. nFileType decides which suffixes may be chosen, and name seeds the edit box.
 */
public static FileDialog createSaveDialog(Context context, String name, 
        String defaultDir, int nFileType)
{
    return new FileDialog(context, FileDialogMode.saveFile, 
            name, defaultDir, nFileType);
}

void showNewDirectoryDialog()
{
    // Asks for a folder name in a separate dialog; folder names may be up to 255 characters. The
    // confirm listener is given the inflated view.
    final AlertDialog dlg = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).create();
    dlg.setTitle(R.string.string_newDirectory);
    
    LayoutInflater inflater = LayoutInflater.from(context);
    View v = inflater.inflate(R.layout.dlg_registerstudent_input_directory_name, null);
    
    dlg.setView(v);
    EditText editDir = (EditText) v.findViewById(R.id.editDirName);
    editDir.setFilters(new InputFilter[] { new InputFilter.LengthFilter(255), new FileNameFilter() });
    dlg.setButton(AlertDialog.BUTTON_NEGATIVE, resources.getString(R.string.btn_cancel), new CancelClickListener(this));
    dlg.setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.btn_ok), new CreateDirClickListener(this, v));
    dlg.show();
}

/**
 * Plain open mode with no type flags, so every non-hidden entry is listed.
 */
public static FileDialog openFile(Context context, String defaultDir)
{
    return new FileDialog(context, FileDialogMode.openFile, "", defaultDir, 0);
}

/**
 * Refreshes the type button label from the current selectedType.
 */
void updateTypeLabel()
{
    typeButton.setText(getSelectedSuffix());
}

/**
 * Folder mode; listFiles2 then lists directories only.
 */
public static FileDialog selectFolder(Context context, String defaultDir)
{
    return new FileDialog(context, FileDialogMode.selectFloder, "", defaultDir, 0);
}

public final void setCurrentDirectory(String dir)
{
    // currentDir is set before loading, so if the directory cannot be read, currentDir already
    // names it while the list still shows the old entries.
    currentDir = dir;
    loadDirectory(currentDir);
}

public final void setOnSelectListener(FileSelectCallback listener)
{
    this.listener = listener;
}

public final void setOnActionListener(FileActionListener listener)
{
    actionListener = listener;
}

/**
 * Uses the pathText label, which ends in a slash, as the directory part. The extension check
 * ignores case. With the name "Report.CSV" and a selected label ending in ".csv", the result is
 * the path plus "Report.CSV". With the name "Report", the result is the path plus "Report.csv".
 */
void saveAndClose()
{
    
    String name = fileNameEdit.getText().toString();
    String ext = getExtension(name);
    String sel = getExtension(getSelectedSuffix());
    String result;
    if (ext.equalsIgnoreCase(sel)) // name already has extension
    {
        result = pathText.getText().toString() + name;
    }
    else
    {
        result = pathText.getText().toString() + name + "." + sel;
    }
    
    // resultMap is told first, then the optional action listener. After that the keyboard is
    // hidden and the dialog closes.
    resultMap.dispatch(result, selectedType);
    if (actionListener != null)
    {
        actionListener.onFileSelected(result);
    }

    CloudFragmentHelper.hideSoftInput(context, getWindow());
    dismiss();
}

public final void setFileName(String name)
{
    fileNameEdit.setText(name);
    // name must not be null, since its length is read to place the cursor at the end.
    fileNameEdit.setSelection(name.length());
}

private static String currentTimeString()
{   // 本地时间
    long time = System.currentTimeMillis();
    Date date = new Date(time);
    return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(date).toString();
}

/**
 * typeNames exists only in save mode with at least one flag set, so only that setup can call this.
 */
final String getSelectedSuffix()
{
    return typeNames[selectedType].toString();
}

/**
 * When the directory cannot be listed, listFiles2 has already shown a toast. In that case entries,
 * currentDir and the path label stay as they were.
 */
public final void loadDirectory(String path)
{
    ArrayList<FileEntry> data = listFiles2(path);
    if (data != null)
    {
        entries.clear();
        entries.addAll(data);
        // The temporary list is emptied once its entries are copied into the shared list.
        data.clear();
        currentDir = path;
        fileName = fileNameEdit.getText().toString();
        // The trailing slash lets saveAndClose append a file name directly.
        pathText.setText(currentDir + "/");
        adapter.notifyDataSetChanged();
    }
    
}

/**
 * Returns the text after the last dot. It returns "" for null or empty input, for a name with no
 * dot, and for a name ending in a dot. For example, "a.tar.gz" gives "gz", while "notes." and
 * "notes" both give "".
 */
public final static String getExtension(String filePath)
{
    if (filePath == null || filePath.length() == 0)
    {
        return "";
    }
    int pos = filePath.lastIndexOf('.');
    if (pos < 0 || pos >= (filePath.length() - 1))
    {
        return "";
    }
    
    return filePath.substring(pos + 1);
}

private ArrayList<FileEntry> listFiles2(String path)
{
    
    File dir = new File(path);
    File[] files = dir.listFiles();
    // listFiles returns null for a missing path, an unreadable one, or one that is not a
    // directory. Null here means the caller keeps its current listing.
    if (files == null)
    {
        Toast.makeText(context, String.format(context.getString(R.string.toast_file_cannotopen), path), Toast.LENGTH_SHORT)
                .show();
        return null;
    }
    
    ArrayList<FileEntry> data = new ArrayList<FileEntry>();
    for (int i = 0; i < files.length; ++i)
    {
        File file = files[i];
        // skip hidden files
        if (file.isHidden() != true)
        {   // 若为选择文件夹，只显示文件夹
            // In folder mode only directories pass. Every other mode admits files and directories
            // alike.
            if ((mode != FileDialogMode.selectFloder) || (mode == FileDialogMode.selectFloder && file.isDirectory()))
            {
                FileEntry entry = new FileEntry(this);
                entry.name = file.getName();
                entry.path = file.getPath();
                file.length();
                entry.directory = file.isDirectory();
                entry.readable = file.canRead();
                // For answer sheets, directories always stay so the user can navigate. Files stay
                // only if their extension matches the current or old suffix, ignoring case.
                if (FLAG_ANSWERSHEET == fileType)
                {
                    if (entry.directory != true)
                    {
                        if (getExtension(entry.name).compareToIgnoreCase(getExtension(answerSuffix)) == 0)
                        {
                            data.add(entry);
                        }
                        else if (getExtension(entry.name).compareToIgnoreCase(getExtension(answerSuffixOld)) == 0) // 兼容旧版本答题器的文件名
                        {
                            data.add(entry);
                        }
                    }
                    else
                    {
                        data.add(entry);
                    }
                }
                else
                {
                    data.add(entry);
                }
            }
        }
    }
    // Sorted with FileEntryComparator before being handed to loadDirectory.
    Collections.sort(data, new FileEntryComparator(this));
    return data;
}

/**
 * Whitespace-only names count as empty, so typing only spaces disables the save button.
 */
void onFileNameChanged(String text)
{
    fileName = text.trim();
    if (fileName.isEmpty())
    {
        saveButton.setEnabled(false);
    }
    else
    {
        saveButton.setEnabled(true);
    }
}

/**
 * Creates one folder inside currentDir and then moves the dialog into it. mkdir returns false if
 * the folder exists or its parent is missing. An empty name returns false without touching the
 * disk.
 */
boolean createDirectory(String name)
{
    boolean result = false;
    if (!name.isEmpty())
    {
        String path = currentDir + "/" + name;
        File file = new File(path);
        if (file.mkdir())
        {
            loadDirectory(path);
            result = true;
        }
    }
    return result;
}

/**
 * Checks only the loaded entries of the current directory and skips folders. The match is exact
 * and case-sensitive, so "a.txt" does not match "A.TXT".
 */
boolean hasFileNamed(String name)
{
    int n = entries.size();
    for (int i = 0; i < n; ++i)
    {
        FileEntry entry = entries.get(i);
        if (!entry.directory)
        {
            if (entry.name.compareTo(name) == 0)
            {
                return true;
            }
        }
    }
    return false;
}

static {
    String sdDir = Environment.getExternalStorageDirectory().getPath();
}

@Override
protected final void onStart()
{
    // Reloads the current directory every time the dialog is shown, so reopening it reflects
    // changes made in between.
    super.onStart();
    loadDirectory(currentDir);
}


}
