/*
 * Shows a cancelable dialog for walking the folder tree from DensityUtil.rootPath, listing
 * subfolders and .lic files. navigateTo gets a folder's entries from listFiles3 and copies them
 * into the files list that FileAdapter renders. It then updates the path label and the back and OK
 * buttons. Tapping a folder row goes through onItemClicked back into navigateTo. onStart reloads
 * currentPath each time the dialog is shown, so the listing reflects the file system at that
 * moment.
 */
package belrenor.teacher.form;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.app.DensityUtil;
import belrenor.ui.StyleButton;

@SuppressLint({ "NewApi", "InflateParams" })
public final class DlgWksFileBrowser extends AlertDialog 
{

    private StyleButton backButton;
	private TextView pathText;
	private ListView fileListView;
	private LayoutInflater inflater;
	private Resources resources;
	BaseAdapter adapter = null;
    // The adapter holds this same list instance, so navigateTo refills it in place; assigning a
    // new list here would leave the adapter showing stale rows.
    private List<FileEntry> files = new ArrayList<FileEntry>();
	
	String currentPath = DensityUtil.rootPath;
    public final EventDispatcher typeToken = new EventDispatcher(String.class);
    ViewGroup contentView;
    HighlightRunnable selectionHelper;
    
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static DlgWksFileBrowser createDialog(Context context)
    {
        // Devices below Honeycomb get the default dialog theme; newer ones pass theme value 3 to
        // the AlertDialog constructor.
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) ? new DlgWksFileBrowser(context) : new DlgWksFileBrowser(context, 3);
    }
	
	 @SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private DlgWksFileBrowser(Context context)
	    {
	        super(context);
	        this.initViews(context);
	    }
	
	 private DlgWksFileBrowser(Context context, int theme)
	    {
	        super(context, 3);
	        this.initViews(context);
	    }
	
	 @Override
	    public final void onStart()
	    {
	        super.onStart();
	        this.navigateTo(null);
	    }
	
    // Runs from the constructors, before the dialog is shown. It sets the content view, binds the
    // adapter to the files list and adds OK as the positive button (-1).
    private void initViews(Context context)
    {
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        this.resources = context.getResources();
        this.setTitle(this.resources.getString(R.string.dlg_wks_select_file));

        this.inflater = LayoutInflater.from(context);
        this.contentView = (ViewGroup)this.inflater.inflate(R.layout.dlg_wks_file_browser, null);
        this.setView(this.contentView);

        this.pathText = (TextView)this.contentView.findViewById(R.id.textPath);
        this.backButton = (StyleButton)this.contentView.findViewById(R.id.btnBack);
        this.fileListView = (ListView)this.contentView.findViewById(R.id.fileListView);

        this.backButton.setOnClickListener(new ParentDirClickListener(this));

        this.adapter = new FileAdapter(this, context, this.files);
        this.fileListView.setAdapter(this.adapter);
        this.setButton(-1, this.resources.getString(R.string.btn_ok), new FileSelectOkListener(this));
    }

    // A null path re-lists currentPath. If listing fails, listFiles3 shows a toast and returns
    // null, and nothing here changes, so the dialog stays on the previous folder.
    public final void navigateTo(String filePath)
    {
        if (filePath == null) {
            filePath = this.currentPath;
        }
        java.util.ArrayList<FileEntry> allFiles = this.listFiles3(filePath);
        if (allFiles != null)
        {
            this.files.clear();
            this.files.addAll(allFiles);
            allFiles.clear();

            this.currentPath = filePath;
            this.pathText.setText(filePath);
            this.adapter.notifyDataSetChanged();
            this.fileListView.setSelection(0);

            // At the file system root, for example "/", getParent returns null, which disables the
            // back button.
            String parentFolder = (new File(this.currentPath)).getParent();
            this.backButton.setEnabled(parentFolder != null);
            // getButton returns null until the dialog has been created, hence the check; after
            // every successful navigation OK starts out disabled.
            Button okButton = this.getButton(-1);
            if (okButton!=null) {
            	okButton.setEnabled(false);
			}
        }
    }

    // Only folder rows react here; a click on a file row does nothing in this method.
    void onItemClicked(int pos)
    {
        FileEntry file = (FileEntry)this.adapter.getItem(pos);
        if (file.isDirectory) {
            this.navigateTo(file.path);
        }
    }
    
    private ArrayList<FileEntry> listFiles3(String dirPath)
    {
    	ArrayList<FileEntry> allFiles = null;
        // listFiles returns null when the path is not a readable folder, which leads to a toast
        // and a null result; an empty folder yields an empty list.
        File [] objs = (new File(dirPath)).listFiles();
        if (objs == null)
        {
            Toast.makeText(this.getContext(),
                          String.format(this.getContext().getString(R.string.toast_file_cannotopen), dirPath), Toast.LENGTH_SHORT).show();
        }
        else
        {
            allFiles = new ArrayList<FileEntry>();
            for (int i = 0; i < objs.length; i++)
            {
                File objPtr = objs[i];
                boolean add = true;
                // Only directories and .lic files are listed
                if (!objPtr.isDirectory())
                {
                    String name = objPtr.getName();
                    // The last four characters are compared case-insensitively, so "a.LIC" is
                    // kept, while "x.txt" and a three-character name like "lic" are skipped.
                    if (name.length() < 4 || name.substring(name.length() - 4).compareToIgnoreCase(".lic") != 0) {
                        add = false;
                    }
                }
                if (add)
                {
                    FileEntry info = new FileEntry(this);
                    info.name = objPtr.getName();
                    info.isDirectory = objPtr.isDirectory();
                    info.path = objPtr.getPath();
                    info.size = objPtr.length();
                    info.clickable = objPtr.canRead();
                    allFiles.add(info);
                }
            }

            Collections.sort(allFiles, new FileEntryComparator(this));
        }

        return allFiles;
    }
    
    // Tiers switch at 1024, 2^20 and 2^30 bytes; 500 gives "500 B", while 1536 gives 1536 / 1024 =
    // 1.5, printed "1.50 K".
    public static String formatSize(long size)
    {
    	String fileSize = null;
    	DecimalFormat format = new DecimalFormat("#.00"); 
    	if (size < 1024){
    		fileSize = size+" B";
              
        }else if(size < 1048576){
        	fileSize = format.format((double)size / 1024)+" K";
        }else if(size < 1073741824){
        	fileSize = format.format((double)size / 1048576)+" M";
        }else{
        	fileSize = format.format((double)size / 1073741824)+" G";
        }
        
    	return fileSize;
    		
    }

}
