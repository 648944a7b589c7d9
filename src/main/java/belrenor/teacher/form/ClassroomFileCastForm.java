/*
 * Drives the teacher's file-cast screen: a sortable list of file records kept through
 * FileRecvInfo, a file browser for adding entries, and buttons that start or stop a cast through
 * the FileCastJNIBinder. The base controller's hooks build the view, find the widgets, bind the
 * listeners and load the strings. onServiceConnected then attaches the binder and subscribes its
 * uuid, list and stop signals to slot methods named by string, and unbindService undoes this.
 * Small listener classes forward button and dialog events back here and read package fields such
 * as sortMode, uiDirty and fileBrowser. refreshButtons recomputes every row's status text, its
 * removability and the button states from each row's stored status code.
 */
package belrenor.teacher.form;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.FileRecvInfo;
import belrenor.app.DataPath;
import belrenor.liba.BaseController;
import belrenor.network.FileCastJNIBinder;
import belrenor.network.FileItem;
import belrenor.network.NetworkService;
import belrenor.ui.FileBrowser;
import belrenor.ui.FileItemBase;
import belrenor.ui.FileListItem2;
import belrenor.ui.FileListView;
import belrenor.ui.StyleButton;

public final class ClassroomFileCastForm extends BaseController {

    /**
     * Index of the active sort: it is the checked item in sortDialog and picks the label from
     * sortTitles. It starts at 0 and changes only through SortChoiceListener.
     */
    int sortMode;

    /**
     * Exactly two labels, with time at index 0 and name at index 1. This order must match the
     * sortMode cases in updateListMode.
     */
    CharSequence[] sortTitles;

    /**
     * Single-choice dialog whose checked item starts at sortMode. SortChoiceListener applies a
     * pick, and onVisibilityChanged dismisses it.
     */
    AlertDialog sortDialog;

    /**
     * Asks before clearing the history; its positive button reaches slotDlgConfirmClearOk through
     * ClearConfirmClickListener.
     */
    AlertDialog clearHistoryDialog;

    View bottomBar;

    StyleButton sortButton;

    private StyleButton addButton;

    private StyleButton submitStartButton;

    private StyleButton submitStopButton;

    private StyleButton clearHistoryButton;

    /**
     * While this is VISIBLE, the sort, add, submit, stop, clear-history and delete-row handlers
     * all ignore input.
     */
    FileBrowser fileBrowser;

    /**
     * Rows of FileListItem2. Each row's extras array must follow the layout written by
     * fillItemFields, because other methods read it by index.
     */
    FileListView fileListView;

    /**
     * Handed to fileListView for confirming deletes; it is dismissed whenever visibility changes.
     */
    private AlertDialog deleteConfirmDialog;

    /**
     * Runs a ScanSubmitTask. It is created in the constructor but started only by loadFileList2.
     */
    private Thread loadThread;

    /**
     * Shown while UploadTask works on picked files. A cancel by the back key or by its Cancel
     * button sets uiDirty to true.
     */
    ProgressDialog progressDialog;

    /**
     * Comparator used when sortMode is 0; it is built once with this form and reused for every
     * sort.
     */
    final ModifiedComparator modifiedComparator;

    /**
     * Comparator used when sortMode is 1; like the time comparator, it is shared across sorts.
     */
    final NameComparator2 nameComparator;

    /**
     * Monitor held by updateListMode and by the clear and delete slots while they sort or remove
     * rows.
     */
    final Object listLock;

    private String clearHistoryTitle;

    private String clearHistoryText;

    private String deleteFileTitle;

    private String deleteFileText;

    private String submittedText;

    private String waitingText;

    /**
     * Status text for code 0. containsItem finds ready rows by comparing against this exact
     * string.
     */
    String readyText;

    private String submittingText;

    String repeatItemText;
    NetworkService mNetworkService;
    /**
     * Set in onServiceConnected and cleared in unbindService. Every method that calls the binder
     * expects a connected service.
     */
    FileCastJNIBinder mFileCastJNIBinder;

    /**
     * Message put on progressDialog before picked entries go to UploadTask.
     */
    String sizeCalculatingText;

    /**
     * Cleared when a file selection starts processing. It is set again when the progress dialog is
     * cancelled or visibility changes.
     */
    boolean uiDirty;

    /**
     * True between unbindService and the next onServiceConnected.
     */
    boolean detached;

    /**
     * Builds the sort, clear-history and delete dialogs plus the progress dialog, and creates the
     * scan thread without starting it.
     */
    public ClassroomFileCastForm( Activity context )
    {
        super( context );

        // With sortMode at 0, the sort dialog opens with the time choice checked and the button
        // shows the time label.
        this.sortMode = 0;
        this.modifiedComparator = new ModifiedComparator( this );
        this.nameComparator = new NameComparator2( this );
        this.listLock = new Object();
        this.loadThread = new Thread( new ScanSubmitTask( this, (byte) 0 ) );
        this.sortTitles = new CharSequence[2];

        this.sortTitles[0] = this.context.getString( R.string.frm_filecast_sort_by_time );
        this.sortTitles[1] = this.context.getString( R.string.frm_filecast_sort_by_name );
        AlertDialog.Builder sortDialogBuilder = new AlertDialog.Builder( this.activity, 3 );
        sortDialogBuilder.setSingleChoiceItems( this.sortTitles, this.sortMode, new SortChoiceListener( this ) );
        this.sortDialog = sortDialogBuilder.create();

        this.sortButton.setDialog( this.sortDialog );
        this.sortButton.setText( this.sortTitles[ this.sortMode ] );

        AlertDialog.Builder clearHistoryDialogBuilder = new AlertDialog.Builder( this.activity, 3 );
        clearHistoryDialogBuilder.setIcon( R.drawable.icon_small );
        clearHistoryDialogBuilder.setTitle( this.clearHistoryTitle );
        clearHistoryDialogBuilder.setMessage( this.clearHistoryText );
        // The confirm button clears submitted rows; the cancel button passes a null listener and
        // so only closes the dialog.
        clearHistoryDialogBuilder.setPositiveButton( this.context.getString( R.string.btn_clearall ), new ClearConfirmClickListener( this ) );
        clearHistoryDialogBuilder.setNegativeButton( this.context.getString( R.string.btn_cancel ), null );
        this.clearHistoryDialog = clearHistoryDialogBuilder.create();
        this.clearHistoryButton.setDialog( this.clearHistoryDialog );

        AlertDialog.Builder deleteDialogBuilder = new AlertDialog.Builder( this.activity, 3 );
        deleteDialogBuilder.setIcon( R.drawable.icon_small );
        deleteDialogBuilder.setTitle( this.deleteFileTitle );
        deleteDialogBuilder.setMessage( this.deleteFileText );
        deleteDialogBuilder.setPositiveButton( this.context.getString( R.string.btn_ok ), new DeleteConfirmListener( this ) );
        deleteDialogBuilder.setNegativeButton( this.context.getString( R.string.btn_cancel ), null );
        this.deleteConfirmDialog = deleteDialogBuilder.create();
        this.fileListView.setDialog( this.deleteConfirmDialog );

        this.progressDialog = new ProgressDialog( this.activity, 3 );
        this.progressDialog.setTitle( "" );
        this.progressDialog.setMessage( "" );
        this.progressDialog.setIndeterminate( false );
        // Cancelable but not on outside touch, so only the back key or the Cancel button closes
        // it, and both paths set uiDirty.
        this.progressDialog.setCancelable( true );
        this.progressDialog.setCanceledOnTouchOutside( false );
        this.progressDialog.setOnCancelListener( new ProgressCancelListener( this ) );
        // -2 is DialogInterface.BUTTON_NEGATIVE, so this adds a Cancel button on the negative
        // slot.
        this.progressDialog.setButton( -2, this.context.getString( R.string.btn_cancel ), new ProgressCancelButtonListener( this ) );
    }

    /**
     * Deletes the stored record for the row at pos and then the row itself. It skips silently when
     * pos is at or past the end, or when the row, its extras or its UUID is null. pos must be
     * non-negative.
     */
    private void removeItem( int pos )
    {
        if ( pos < this.fileListView.size() )
        {
            FileListItem2 item = this.fileListView.getItem( pos );
            if ( item != null && item.extras != null )
            {
                UUID uuid = (UUID) item.extras[0];
                if ( uuid != null )
                {
                    // The record is found by a DataPath built from the UUID string, then opened,
                    // removed and closed before the row leaves the list.
                    FileRecvInfo fileRecvInfo = new FileRecvInfo( this.activity, new DataPath( uuid.toString() ), false );
                    fileRecvInfo.open();
                    fileRecvInfo.remove();
                    fileRecvInfo.close();
                    this.fileListView.removeItem( pos );
                }
            }
        }
    }

    /**
     * Copies one stored record into a list row. Progress is fixed at 100, and the index, icon,
     * name, status text, info line and extras are filled from the record's keys with defaults for
     * missing values.
     */
    void fillItemFields( FileListItem2 item, UUID uuid, FileRecvInfo fileRecvInfo )
    {
        item.progress = 100;
        // A missing index defaults to "-1", which hasIndex treats as no index. A non-numeric value
        // makes Integer.valueOf throw NumberFormatException.
        item.index = Integer.valueOf( fileRecvInfo.getValue( DataPath.keyIndex, "-1" ) ).intValue();
        item.hasIndex = item.index != -1;
        // Bit 16 of the attributes picks the icon. For example, attributes 48 has that bit set and
        // gets the directory icon, while 32 lacks it and gets the file icon.
        item.iconRes = ( Integer.valueOf( fileRecvInfo.getValue( DataPath.keyAttributes, "0" ) ).intValue() & 16 ) != 0 ? R.drawable.classroom_file_recv_dir : R.drawable.classroom_file_recv_file;

        item.name = fileRecvInfo.getValue( DataPath.keyName, "" );
        int status = Integer.valueOf( fileRecvInfo.getValue( DataPath.KEY_STATUS, "0" ) ).intValue();
        item.statusText = statusTextFor(status);

        // A modified time of 0, which is also the default when the key is absent, shows the
        // formatted size instead of a date.
        Long modifiedTime = Long.valueOf( fileRecvInfo.getValue( DataPath.keyModifiedTime, "0" ) );
        if ( modifiedTime.longValue() == 0 )
        {
            item.infoText = FileBrowser.formatSize( Long.valueOf( fileRecvInfo.getValue( DataPath.keySize, "0" ) ).longValue() );
        }
        else
        {
            Date date = new Date( modifiedTime.longValue() );
            // Otherwise the info line is the medium date and then the time, each in the device's
            // locale format, joined by one space.
            item.infoText = DateFormat.getMediumDateFormat( this.activity ).format( date ).toString() + " " + DateFormat.getTimeFormat( this.activity ).format( date ).toString();
        }

        // Extras layout read by submitReadyFiles, refreshButtons, removeItem and
        // slotDlgConfirmClearOk: 0 is the UUID, 1 the path, 2 the size as a Long, 3 the flags as
        // an Integer, 4 the status as an Integer, and 5 the modified time as a Long.
        item.extras = new Object[6];
        item.extras[0] = uuid;
        item.extras[1] = fileRecvInfo.getValue( DataPath.keyPath, "" );
        item.extras[2] = Long.valueOf( fileRecvInfo.getValue( DataPath.keySize, "0" ) );
        item.extras[3] = Integer.valueOf( fileRecvInfo.getValue( DataPath.keyFlags, "0" ) );
        item.extras[4] = status;
        item.extras[5] = modifiedTime;

        // A row is removable unless a cast is running and the row is ready (0) or submitting (10);
        // refreshButtons recomputes this same rule.
        item.removable = true;
        this.mFileCastJNIBinder.isSupported();
        if ( this.mFileCastJNIBinder.hasCastItems() && ( status == 0 || status == 10 ) )
        {
            item.removable = false;
        }
    }

    /**
     * Checks whether a ready item with the same name is already listed.
     */
    @SuppressWarnings("null")
	boolean containsItem( FileItemBase fi )
    {
        boolean contains = false;
        int size = this.fileListView.size();
        for ( int i = 0; i < size; ++i )
        {
            FileListItem2 item = this.fileListView.getItem( i );

            // Both the status text and the name must match exactly and case-sensitively, so a
            // submitted row with the same name does not count. Every row's statusText and name
            // must be non-null.
            if ( item.statusText.compareTo( this.readyText ) == 0 && item.name.compareTo( fi.name ) == 0 )
            {
                contains = true;
                break;
            }
        }

        return contains;
    }

    /**
     * Maps a stored status code to display text: 0 gives readyText, 10 gives submittingText, 20
     * gives submittedText, and any other code gives an empty string.
     */
    final String statusTextFor( int status )
    {
        String txt = null;
        switch ( status )
        {
            case 0:
                this.mFileCastJNIBinder.isSupported();
                txt = this.readyText;
                break;
            case 10:
                txt = this.submittingText;
                break;
            case 20:
                txt = this.submittedText;
                break;
            default:
                txt = "";
                break;
        }

        return txt;
    }

    /**
     * Builds the same three dialogs and the progress dialog as the constructor, then replaces the
     * current instances and rewires sortButton, clearHistoryButton and fileListView to the new
     * ones.
     */
    private void createSortDialogs()
    {
        this.sortTitles = new CharSequence[2];
        this.sortTitles[0] = this.context.getString( R.string.frm_filecast_sort_by_time );
        this.sortTitles[1] = this.context.getString( R.string.frm_filecast_sort_by_name );

        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, 3 );
        builder.setSingleChoiceItems( this.sortTitles, this.sortMode, new SortChoiceListener( this ) );
        this.sortDialog = builder.create();

        this.sortButton.setDialog( this.sortDialog );
        this.sortButton.setText( this.sortTitles[ this.sortMode ] );

        builder = new AlertDialog.Builder(this.activity, 3 );
        builder.setIcon( R.drawable.icon_small );
        builder.setTitle( this.clearHistoryTitle );
        builder.setMessage( this.clearHistoryText );
        builder.setPositiveButton( this.context.getString( R.string.btn_clearall ), new ClearConfirmClickListener( this ) );
        builder.setNegativeButton( this.context.getString( R.string.btn_cancel ), null );
        this.clearHistoryDialog = builder.create();
        this.clearHistoryButton.setDialog( this.clearHistoryDialog );

        builder = new AlertDialog.Builder(this.activity, 3 );
        builder.setIcon( R.drawable.icon_small );
        builder.setTitle( this.deleteFileTitle );
        builder.setMessage( this.deleteFileText );
        builder.setPositiveButton( this.context.getString( R.string.btn_ok ), new DeleteConfirmListener( this ) );
        builder.setNegativeButton( this.context.getString( R.string.btn_cancel ), null );
        this.deleteConfirmDialog = builder.create();

        this.fileListView.setDialog( this.deleteConfirmDialog );
        this.progressDialog = new ProgressDialog( this.activity , 3);
        this.progressDialog.setTitle( "" );
        this.progressDialog.setMessage( "" );
        this.progressDialog.setIndeterminate( false );
        this.progressDialog.setCancelable( true );
        this.progressDialog.setCanceledOnTouchOutside( false );
        this.progressDialog.setOnCancelListener( new ProgressCancelListener( this ) );
        this.progressDialog.setButton( -2, this.context.getString( R.string.btn_cancel ), new ProgressCancelButtonListener( this ) );
    }

    /**
     * Recomputes the button states, plus every row's status text and removability, from the stored
     * status codes. The add and stop buttons are always opposite: while the binder has cast items,
     * add is off and stop is on.
     */
    final void refreshButtons()
    {
        this.mFileCastJNIBinder.isSupported();
        if ( this.mFileCastJNIBinder.hasCastItems() )
        {
            this.addButton.setEnabled( false );
            this.submitStopButton.setEnabled( true );
        }
        else
        {
            this.addButton.setEnabled( true );
            this.submitStopButton.setEnabled( false );
        }

        // Example: with rows of status 0 and 20 and no cast running, both clear history and submit
        // start become enabled.
        boolean hasReadyItem = false;// 就绪
        boolean hasSubmitedItem = false;// 已提交
        int size = this.fileListView.size();
        for ( int i = 0; i < size; ++i )
        {
            FileListItem2 item = this.fileListView.getItem( i );
            // Each row must carry the extras layout from fillItemFields, because index 4 is
            // unboxed here as an Integer.
            int status = ( (Integer) item.extras[4] ).intValue();
            item.statusText = statusTextFor( status );
            item.removable = true;
            this.mFileCastJNIBinder.isSupported();
            if ( this.mFileCastJNIBinder.hasCastItems() && ( status == 0 || status == 10 ) )
            {
                item.removable = false;
            }
            this.fileListView.updateItem( i );

            if ( status == 20 )
                hasSubmitedItem = true;

            if ( status == 0 )
                hasReadyItem = true;
        }

        // Clear history is enabled only when at least one submitted (20) row exists.
        this.clearHistoryButton.setEnabled( hasSubmitedItem );
        this.mFileCastJNIBinder.isSupported();
        // Submit start needs at least one ready (0) row and no cast in progress.
        if ( this.mFileCastJNIBinder.hasCastItems() )
        {
            this.submitStartButton.setEnabled( false );
        }
        else
        {
            this.submitStartButton.setEnabled( hasReadyItem );
        }
    }

    /**
     * Collects every row with status 0 into a FileItem, copying its name and extras 0 to 3, and
     * asks the binder to cast them. With no ready rows an empty list is still passed. The buttons
     * refresh only when startCast returns true.
     */
    void submitReadyFiles()
    {
    	ArrayList<FileItem> items = new ArrayList<FileItem>();
    	int size = this.fileListView.size();
        for ( int i = 0; i < size; ++i )
        {
            FileListItem2 item = this.fileListView.getItem( i );
            if ( ( (Integer) item.extras[4] ).intValue() == 0 )
            {
                FileItem fileItem = new FileItem();
                fileItem.name = item.name;
                Log.e("filecast", "file name:" + item.name + ","); 
                fileItem.uuid = (UUID) item.extras[0];
                fileItem.path = (String) item.extras[1];
                fileItem.size = (Long) item.extras[2];
                fileItem.flags = (Integer) item.extras[3];
                items.add( fileItem );
            }
        }

        if ( this.mFileCastJNIBinder.startCast( items ) )
            this.slotFileCastUpdateBtnState();
    }

    /**
     * Asks the binder to stop and then recomputes the buttons, so their states reflect what the
     * binder reports after the stop request.
     */
    final void stopCast()
    {
        this.mFileCastJNIBinder.stopCast();
        this.refreshButtons();
    }

    /**
     * Re-sorts the rows for sortMode while holding listLock: 0 sorts by modified time and 1 by
     * name. Any other value only refreshes the list without sorting.
     */
    void updateListMode()
    {
        synchronized( this.listLock )
        {
            switch ( this.sortMode )
            {
                case 0:
                    this.fileListView.sortItems( this.modifiedComparator );
                    break;
                case 1:
                    this.fileListView.sortItems( this.nameComparator );
                    break;
                default:
                    this.fileListView.refresh();
                    break;
            }
        }
    }

    @Override
    public final void createView()
    {
        // Inflates the layout with no parent. findViews reads rootView, so it has to run after
        // this.
        this.rootView = (ViewGroup) this.inflater.inflate( R.layout.frm_filecast_view, null );
    }

    /**
     * Takes the file-cast binder from the network service and connects its three signals to slots
     * by method name, so those slot names must stay as written. detached is cleared last.
     */
    @Override
    public final void onServiceConnected( Service service )
    {
        this.mNetworkService = (NetworkService) service;
        this.mFileCastJNIBinder = this.mNetworkService.mTeacherJNIBinder.mFilecastJNIBinder;
        this.mFileCastJNIBinder.uuidSignal.connect( this, "slotFileCastUpdateItem" );
        this.mFileCastJNIBinder.listSignal.connect( this, "slotFileCastUpdateBtnState" );
        this.mFileCastJNIBinder.stopSignal.connect( this, "slotFileCastStop" );
        this.detached = false;
    }

    @Override
    public final void onVisibilityChanged( boolean restored )
    {
        // Resets the screen on any visibility change, whatever the value of restored. It closes
        // open dialogs, hides the browser, sets uiDirty and recomputes the buttons, which needs a
        // connected binder.
        Log.d("filecast", "FrmClassroomFileCast, restoreUi()");
        this.sortDialog.dismiss();
        this.clearHistoryDialog.dismiss();
        this.deleteConfirmDialog.dismiss();
        this.fileBrowser.setVisibility( View.GONE );
        this.uiDirty = true;
        this.refreshButtons();
    }

    @Override
    public final void findViews()
    {
        @SuppressWarnings("unused")
		View contentLayout = this.rootView.findViewById( R.id.layoutContent );
        this.bottomBar = this.rootView.findViewById( R.id.layoutBottomBar );
        this.sortButton = (StyleButton) this.rootView.findViewById( R.id.btnSort );
        this.addButton = (StyleButton) this.rootView.findViewById( R.id.btnAdd );
        this.submitStartButton = (StyleButton) this.rootView.findViewById( R.id.btnSubmitStart );
        this.submitStopButton = (StyleButton) this.rootView.findViewById( R.id.btnSubmitStop);
        this.clearHistoryButton = (StyleButton) this.rootView.findViewById( R.id.btnClearHistory );

        this.fileListView = (FileListView) this.rootView.findViewById( R.id.fileListView );
        // The adapter is bound before the signals connect. pendingIcons goes to the item-click
        // slot and pendingProgress to the delete slot, which receives a row position.
        this.fileListView.bindAdapter();
        this.fileListView.pendingIcons.connect( this, "slotListFileItemClicked" );
        this.fileListView.pendingProgress.connect( this, "slotListFileItemDelClicked" );
        this.fileBrowser = (FileBrowser) this.rootView.findViewById( R.id.fileBrowser );
        // Picked entries arrive at slotSelectItemsDone, and the filter decides which entries the
        // browser offers.
        this.fileBrowser.itemsSelectedSignal.connect( this, "slotSelectItemsDone" );
        this.fileBrowser.setFilter( new FileCastFileFilter( this ) );
    }

    @Override
    public final void bindListeners()
    {
        // Each listener keeps this form and acts only while the file browser is hidden.
        this.sortButton.setOnClickListener( new SortButtonClickListener( this ) );
        this.addButton.setOnClickListener( new AddButtonClickListener( this ) );
        this.submitStartButton.setOnClickListener( new SubmitStartClickListener( this ) );
        this.submitStopButton.setOnClickListener( new SubmitStopClickListener( this ) );
        this.clearHistoryButton.setOnClickListener( new ClearHistoryClickListener( this ) );
    }

    @Override
    public final void initData()
    {
        // Loads the display strings. The status texts must be loaded before refreshButtons or
        // containsItem use them.
        this.submitStartButton.setText( R.string.frm_filecast_casts );
        this.clearHistoryTitle = this.context.getString( R.string.frm_filecast_confirm_clear_castted_history_title );
        this.clearHistoryText = this.context.getString( R.string.frm_filecast_confirm_clear_castted_history_text );
        this.deleteFileTitle = this.context.getString( R.string.frm_filecast_confirm_delete_file_title );
        this.deleteFileText = this.context.getString( R.string.frm_filecast_confirm_delete_file_text );
        this.repeatItemText = this.context.getString( R.string.frm_filecast_repeat_item );
        this.readyText = this.context.getString( R.string.frm_filecast_status_ready );
        this.waitingText = this.context.getString( R.string.frm_filecast_status_waiting );
        this.submittedText = this.context.getString( R.string.frm_filecast_status_submitted );
        this.submittingText = this.context.getString( R.string.frm_filecast_status_submitting );
        this.sizeCalculatingText = this.context.getString( R.string.frm_filecast_file_size_calculate_msg );
        this.context.getString( R.string.frm_filecast_file_to );
    }

    @Override
    public final void unbindService()
    {
        // Signals are disconnected before the binder is dropped. After this, slots and buttons
        // that use the binder must not run until onServiceConnected is called again.
        this.detached = true;
        this.mFileCastJNIBinder.uuidSignal.disconnect( this );
        this.mFileCastJNIBinder.listSignal.disconnect( this );
        this.mFileCastJNIBinder.stopSignal.disconnect( this );
        this.mFileCastJNIBinder = null;
        this.mNetworkService = null;
    }

    /**
     * Must be called at most once per form, because a Java Thread can be started only once and a
     * second call throws IllegalThreadStateException.
     */
    public final void loadFileList2()
    {
        Log.d("teacher", "FrmClassroomFileSubmit, loadFileList()");
        this.loadThread.start();
    }

    public final void slotDlgConfirmClearOk()
    {
        // Removes every submitted (20) row and its record while holding listLock. The loop walks
        // from the end, so removing row i never shifts rows still to visit. For example, statuses
        // [20, 0, 20] remove index 2 and then index 0, which leaves the ready row.
        synchronized( this.listLock )
        {
            int size = this.fileListView.size();
            for ( int i = size - 1; i >= 0; --i )
            {
                FileListItem2 item = this.fileListView.getItem( i );
                if ( item != null && ( (Integer) item.extras[4] ).intValue() == 20 )
                {
                    this.removeItem( i );
                }
            }

            this.fileListView.refresh();
            this.refreshButtons();
        }
    }

    public final void slotDlgConfirmDeleteOk()
    {
    }

    /**
     * The flag is ignored; this signal only recomputes the buttons.
     */
    public final void slotEnableSubmit( Boolean bool )
    {
        this.refreshButtons();
    }

    public final void slotFileCastStop()
    {
        // Acts on the stop signal only while the binder still reports cast items, and then stops
        // the cast and refreshes the buttons.
        if ( this.mFileCastJNIBinder.hasCastItems() )
        {
            this.stopCast();
        }
    }

    public final void slotFileCastUpdateBtnState()
    {
        this.refreshButtons();
    }

    public final void slotFileCastUpdateItem( UUID uuid )
    {
        // Posting to rootView defers the update for this UUID to the view's UI thread queue
        // instead of running it inside the signal call.
        this.rootView.post( new UpdateItemTask( this, uuid ) );
    }

    public final void slotListFileItemClicked( Integer value )
    {
    }

    /**
     * value is the row position. Deletion is ignored while the browser is open; otherwise the
     * record and row are removed, and the list and buttons refresh, all under listLock.
     */
    public final void slotListFileItemDelClicked( Integer value )
    {
        if ( this.fileBrowser.getVisibility() != View.VISIBLE )
        {
            synchronized( this.listLock )
            {
                this.removeItem( value.intValue() );
                this.fileListView.refresh();
                this.refreshButtons();
            }
        }
    }

    public final void slotSelectItemsDone( ArrayList<FileItemBase> fileItems )
    {
        // Clears uiDirty before the upload starts, and a cancel of the progress dialog sets it
        // back. The picked entries are handled by UploadTask on its own thread.
        this.uiDirty = false;
        this.progressDialog.setMessage( this.sizeCalculatingText );
        this.progressDialog.show();
        new Thread( new UploadTask( this, fileItems ) ).start();
    }
}
