/*
 * Shows a cancelable dialog listing installed applications and reports the tapped one through an
 * AppSelectListener. The constructor inflates the content view and attaches an AppPickerAdapter
 * and an AppPickerItemClickListener to its list. The list stays empty until loadApplications fills
 * the parallel applicationInfos, icons and labels lists and notifies the adapter. show then sizes
 * the window to a density-scaled width.
 */
package belrenor.teacher.form;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.teacher.R;

public final class AppPickerDialog extends AlertDialog {
    /**
     * Null until loadApplications runs, and the adapter and click listener treat null as no data;
     * icons and labels hold the entries for the same index as this list.
     */
    List<ApplicationInfo> applicationInfos = null;
    List<Drawable> icons = new ArrayList<>();
    List<String> labels = new ArrayList<>();
    AppSelectListener listener;
    LayoutInflater inflater;
    private View contentView;
    private ListView appListView;
    private Context context;

    public AppPickerDialog(Context context, AppSelectListener listener) {
        super(context, 3);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.listener = listener;
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        this.contentView = this.inflater.inflate(R.layout.dlg_applications, null);
        this.setView(this.contentView);
        this.setTitle(R.string.frm_answersheet_export_select_package);
        this.appListView = (ListView) this.contentView.findViewById(R.id.dlg_applications_list);
        this.appListView.setAdapter(new AppPickerAdapter(this, (byte) 0));
        this.appListView.setOnItemClickListener(new AppPickerItemClickListener(this));
    }

    private void rebuildDialogView() {
        this.contentView = this.inflater.inflate(R.layout.dlg_applications, null);
        this.setView(this.contentView);
        this.setTitle(R.string.frm_answersheet_export_select_package);
        this.appListView = (ListView) this.contentView.findViewById(R.id.dlg_applications_list);
        this.appListView.setAdapter(new AppPickerAdapter(this, (byte) 0));
        this.appListView.setOnItemClickListener(new AppPickerItemClickListener(this));
    }

    private void rebuildDialogViewNoListener() {
        this.contentView = this.inflater.inflate(R.layout.dlg_applications, null);
        this.setView(this.contentView);
        this.setTitle(R.string.frm_answersheet_export_select_package);
        this.appListView = (ListView) this.contentView.findViewById(R.id.dlg_applications_list);
        this.appListView.setAdapter(new AppPickerAdapter(this, (byte) 0));
    }

    private void bindItemClickListener() {
        this.appListView.setOnItemClickListener(new AppPickerItemClickListener(this));
    }

    private static void emptyHook() {
    }

    public final void loadApplications() {
        PackageManager pm = this.context.getApplicationContext().getPackageManager();
        // The returned list replaces any earlier one, so calling loadApplications again reloads
        // from scratch.
        this.applicationInfos = pm.getInstalledApplications(8192);
        // Clearing both side lists first keeps index i of icons and labels matched to index i of
        // the new applicationInfos.
        this.icons.clear();
        this.labels.clear();

        for (ApplicationInfo info : this.applicationInfos) {
            Drawable icon = info.loadIcon(pm);
            this.icons.add(icon);
            this.labels.add(pm.getApplicationLabel(info).toString());
        }

        ((AppPickerAdapter) this.appListView.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public final void show() {
        super.show();
        // The cast below requires the dialog to have been built with an Activity as its context.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is 600 density-independent units in pixels, so density 1.5 gives 900 px; the
        // height -2 is WRAP_CONTENT.
        int width = (int) (dm.density * 600.0F);
        this.getWindow().setLayout(width, -2);
    }
}
