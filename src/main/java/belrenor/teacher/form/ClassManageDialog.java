/*
 * Manages class model files kept in one folder: it lists the .cls files there, imports new ones,
 * exports a copy of one, and reports selection and deletion. loadClassNames must run first, since
 * it sets folderPath, from which import, export and delete build their paths. Row taps and delete
 * buttons only dispatch events, the class name through selectSink and the full file path through
 * deleteSink, so subscribers do the actual handling. Export keeps the row index in slotIndex until
 * the save dialog calls slotSaveCallback by name.
 */
package belrenor.teacher.form;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

import belrenor.ux.minibar.FileNameUtil;
import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.ui.FileDialog;
import belrenor.ui.StyleButton;

public final class ClassManageDialog extends AlertDialog
{
    /**
     * Folder last given to loadClassNames; null before that call.
     */
    String folderPath;
    /**
     * Row being exported; written before the save dialog opens and read in slotSaveCallback.
     */
    int slotIndex;
    public EventDispatcher deleteSink = new EventDispatcher(String.class);
    public EventDispatcher selectSink = new EventDispatcher(String.class);
    Context context;
    LayoutInflater inflater;
    /**
     * Class names without the .cls suffix, in listFiles order; row positions index into this list.
     */
    ArrayList<String> classNames;
    ExportClassListener exportListener;
    DeleteClassListener deleteListener;
    private View contentView;
    private ListView listView;
    private ClassListAdapter listAdapter;
    private ClassItemClickListener itemClickListener;
    private StyleButton importButton;
    private int tempIndex;

    public ClassManageDialog(Context context)
    {
        super(context, THEME_HOLO_LIGHT);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);

        this.contentView = this.inflater.inflate(R.layout.dlg_manage_class, null);
        setView(this.contentView);

        this.exportListener = new ExportClassListener(this);
        this.deleteListener = new DeleteClassListener(this);
        this.classNames = new ArrayList();

        this.listView = ((ListView)this.contentView
                .findViewById(R.id.dlg_manage_class_list));
        this.itemClickListener = new ClassItemClickListener(this);
        this.listView.setOnItemClickListener(this.itemClickListener);
        this.importButton = ((StyleButton)this.contentView
                .findViewById(R.id.btnImportClassModel));
        this.importButton.setOnClickListener(new ImportButtonListener(this));

        setTitle(R.string.frm_login_manage_class);
    }

    /**
     * Repeats the constructor's setup on a freshly inflated layout, replacing its views, listeners
     * and classNames.
     */
    private void initViews()
    {
        this.contentView = this.inflater.inflate(R.layout.dlg_manage_class, null);
        setView(this.contentView);

        this.exportListener = new ExportClassListener(this);
        this.deleteListener = new DeleteClassListener(this);
        this.classNames = new ArrayList<String>();

        this.listView = ((ListView)this.contentView
                .findViewById(R.id.dlg_manage_class_list));
        this.itemClickListener = new ClassItemClickListener(this);
        this.listView.setOnItemClickListener(this.itemClickListener);
        this.importButton = ((StyleButton)this.contentView
                .findViewById(R.id.btnImportClassModel));
        this.importButton.setOnClickListener(new ImportButtonListener(this));
        setTitle(R.string.frm_login_manage_class);
    }

    /**
     * Follows the same export flow as ExportClassListener.
     */
    private void startExport(int index)
    {
        this.slotIndex = index;

        FileDialog fileDialog = FileDialog.createSaveDialog(this.context, this.context.getResources().getString(R.string.new_class_model_name), DensityUtil.classModelDir, 8);
        fileDialog.resultMap.connect(this, "slotSaveCallback");
        fileDialog.show();
    }

    /**
     * Runs initViews without setting the title, which applyTitle sets separately.
     */
    private void initViewsWithoutTitle()
    {
        this.contentView = this.inflater.inflate(R.layout.dlg_manage_class, null);
        setView(this.contentView);

        this.exportListener = new ExportClassListener(this);
        this.deleteListener = new DeleteClassListener(this);
        this.classNames = new ArrayList();

        this.listView = ((ListView)this.contentView
                .findViewById(R.id.dlg_manage_class_list));
        this.itemClickListener = new ClassItemClickListener(this);
        this.listView.setOnItemClickListener(this.itemClickListener);
        this.importButton = ((StyleButton)this.contentView
                .findViewById(R.id.btnImportClassModel));
        this.importButton.setOnClickListener(new ImportButtonListener(this));
    }

    private void applyTitle()
    {
        setTitle(R.string.frm_login_manage_class);
    }

    /**
     * Follows the same import flow as ImportButtonListener.
     */
    private void showImportDialog()
    {
        FileDialog fileDialog = FileDialog.openFile(this.context, DensityUtil.classModelDir);
        fileDialog.setOnSelectListener(new ClassImportCallback(this));
        fileDialog.show();
    }

    /**
     * Clears the old names first, so a missing folder yields an empty list.
     */
    public final void loadClassNames(String path)
    {
        this.folderPath = path;
        this.classNames.clear();

        File folder = new File(this.folderPath);
        if (folder.exists())
        {
            File[] files = folder.listFiles();
            // listFiles returns null when the folder cannot be listed, and that case is treated as
            // no files.
            int j = files == null ? 0 : files.length; for (int i = 0; i < j; i++)
            {
                File file = files[i];
                if (!file.isDirectory())
                {
                    String fileName = file.getName();
                    // Keeps names longer than 4 chars that end in .cls in any case, so Math.CLS
                    // becomes Math and a bare .cls is skipped.
                    if ((fileName.length() > 4) &&
                            (fileName.substring(fileName.length() - 4).equalsIgnoreCase(".cls")))
                    {
                        String className = fileName.substring(0, fileName.length() - 4);
                        this.classNames.add(className);
                    }
                }
            }
        }
        // A fresh adapter makes the list redraw from the new names.
        this.listAdapter = new ClassListAdapter(this, (byte)0);
        this.listView.setAdapter(this.listAdapter);
    }

    public void show()
    {
        super.show();
        // Applied after super.show, to the window that is now showing: 600 pixels wide, with
        // height wrapping the content.
        getWindow().setLayout(600,  ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Copies folderPath/name.cls of the slotIndex row to the chosen path; the Integer result is
     * not consulted.
     */
    public final void slotSaveCallback(String targetPath, Integer result)
    {
        FileNameUtil.copyFile(this.folderPath + "/" + (String)this.classNames.get(this.slotIndex) + ".cls", targetPath, true);
    }
}
