package belrenor.teacher.form;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import belrenor.classroom.teacher.R;
import belrenor.liba.BaseController;
import belrenor.network.NetworkService;
import belrenor.network.TeacherJNIBinder;

/**
 * The kept list of applications (or, in website mode, of websites) that the remote command runs
 * on the students' machines: a tap runs the entry, the row buttons edit or delete it, the add
 * button adds one. The list is kept in the activity's preferences.
 */
public final class FrmRemoteCommandWebSiteView extends BaseController implements RemoteCommandCallback, AdapterView.OnItemClickListener {
    final boolean websiteMode;
    /** Made in initData: the base constructor runs the hooks before the field initializers. */
    ArrayList<AppInfo> websites;
    /**
     * -1 means no delete is pending.
     */
    int pendingDeleteIndex = -1;
    /** Asks before an entry is deleted. */
    AlertDialog addDialog;
    RemoteCommandDialog websiteDialog;
    String removeCommandText;
    String editTitle;
    private String addTitle;
    private ListView listView;
    FrmRemoteCommandWebSiteView$AppListAdapter adapter;
    NetworkService networkService;

    public FrmRemoteCommandWebSiteView(Activity activity, boolean websiteMode) {
        super(activity);
        this.websiteMode = websiteMode;
        websiteDialog = new RemoteCommandDialog(activity, this, websiteMode);
        // This runs after the base constructor's hooks, so websites and adapter already exist
        // here.
        load();
    }

    @Override
    public final void createView() {
        rootView = (ViewGroup) inflater.inflate(R.layout.frm_remote_command_website_view, null);
    }

    @Override
    public final void findViews() {
        listView = (ListView) rootView.findViewById(R.id.listView);
    }

    @Override
    public final void bindListeners() {
        rootView.findViewById(R.id.btnAdd).setOnClickListener(new RefreshClickListener2(this));
        listView.setOnItemClickListener(this);
    }

    @Override
    public final void initData() {
        removeCommandText = resources.getString(R.string.frm_remote_command_remove_item);
        editTitle = resources.getString(R.string.frm_remote_command_edit_item);
        addTitle = resources.getString(R.string.frm_remote_command_add_item);
        addDialog = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT)
                .setTitle(R.string.app_name)
                .setPositiveButton(R.string.btn_ok, new OkDialogListener(this))
                .setNegativeButton(R.string.btn_cancel, new NoopDialogListener(this)).create();
        websites = new ArrayList<AppInfo>();
        adapter = new FrmRemoteCommandWebSiteView$AppListAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    public final void onServiceConnected(Service service) {
        networkService = (NetworkService) service;
        if (!websiteMode) {
            // The policy page's "add to remote command" puts an application here.
            networkService.mTeacherJNIBinder.remoteCommandAdded.connect(this, "slotAddRemoteCommand");
        }
    }

    @Override
    public final void unbindService() {
        if (networkService != null) {
            networkService.mTeacherJNIBinder.remoteCommandAdded.disconnect(this);
            networkService = null;
        }
    }

    public final void slotAddRemoteCommand(String appName) {
        // The application name is also used as its path; -1 makes the command a new entry.
        onCommandConfirmed(appName, appName, -1);
    }

    /** A new entry, or the edit of entry index. */
    @Override
    public final void onCommandConfirmed(String name, String path, int index) {
        // An index outside the list adds a new entry instead of editing one.
        boolean edit = index >= 0 && index < websites.size();
        AppInfo item = edit ? websites.get(index) : new AppInfo();
        // An entry with an empty name shows its path instead, so a saved name is empty only if the
        // path is empty too.
        item.name = name.isEmpty() ? path : name;
        item.path = path;
        if (!edit) {
            websites.add(item);
        }
        // The list is saved on every change.
        save();
        adapter.notifyDataSetChanged();
    }

    final void showAddDialog() {
        websiteDialog.setTitle(addTitle);
        // -1 tells onCommandConfirmed that the result is a new entry.
        websiteDialog.fillFields("", "", -1);
        websiteDialog.show();
    }

    /** Deletes the entry confirmed in addDialog. */
    final void deleteCurrent() {
        // An index that is no longer in the list is ignored, and it stays pending.
        if (pendingDeleteIndex >= 0 && pendingDeleteIndex < websites.size()) {
            websites.remove(pendingDeleteIndex);
            pendingDeleteIndex = -1;
            save();
            adapter.notifyDataSetChanged();
        }
    }

    /** Runs the application, or opens the website, on the students' machines. */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppInfo item = websites.get(position);
        // The last argument is true for an application and false for a website.
        TeacherJNIBinder.onCommandExecute(null, item.path, !websiteMode);
        networkService.mTeacherJNIBinder.showToast(resources.getString(
                websiteMode ? R.string.toast_launch_remote_website : R.string.toast_launch_remote_command));
    }

    private String key() {
        // Each mode keeps its own list under its own key.
        return websiteMode ? "RemoteCommandWebsites" : "RemoteCommandApplications";
    }

    private void load() {
        websites.clear();
        // Each entry is one line: the name, a tab, then the path. A missing key reads as empty and
        // gives no entries.
        String text = activity.getPreferences(Activity.MODE_PRIVATE).getString(key(), "");
        for (String line : text.split("\n")) {
            int tab = line.indexOf('\t');
            // A line without a tab, or one that starts with a tab (an empty name), is dropped.
            if (tab > 0) {
                AppInfo item = new AppInfo();
                item.name = line.substring(0, tab);
                // Everything after the first tab is the path, so a path may itself contain tabs.
                item.path = line.substring(tab + 1);
                websites.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void save() {
        StringBuilder text = new StringBuilder();
        for (AppInfo item : websites) {
            // Tabs and newlines in the name become spaces, and so do newlines in the path, so each
            // entry stays on one line with its first tab as the separator. For example, a name
            // "a\tb" is read back as "a b".
            text.append(item.name.replace('\t', ' ').replace('\n', ' ')).append('\t')
                    .append(item.path.replace('\n', ' ')).append('\n');
        }
        SharedPreferences.Editor editor = activity.getPreferences(Activity.MODE_PRIVATE).edit();
        editor.putString(key(), text.toString());
        // apply writes to disk in the background, while the in-memory preferences change at once.
        editor.apply();
    }
}
