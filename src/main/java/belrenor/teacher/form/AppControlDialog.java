/*
 * Builds a cancelable AlertDialog from the dlg_policy_app_control layout, with five toggle buttons
 * and an owner list. Each button is wired to its own click listener, and each listener receives
 * this dialog. The constructor does all inflation and wiring. Callers then pass a SnapshotHolder
 * to setPolicy and call refresh, which copies its title and bitmap into the dialog header and
 * redraws the owner list. show widens the window to a fixed, density-scaled width once the dialog
 * is on screen.
 */
package belrenor.teacher.form;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

public final class AppControlDialog extends AlertDialog {

    private View rootView;
    /**
     * Kept for show, which casts it to Activity to read display metrics, so the dialog must be
     * built with an Activity context or show throws ClassCastException.
     */
    private Context context;
    LayoutInflater inflater;
    WebsiteInfoCallback owner;

    private ImageView icon;
    private TextView title;
    private CompoundButton closeAppButton;
    private CompoundButton whiteListButton;
    private CompoundButton blackListButton;
    private CompoundButton remoteCommandButton;
    private CompoundButton remoteUninstallButton;
    private ListView ownerList;

    /**
     * Written only by setPolicy and read by refresh; it stays null until setPolicy is called, so
     * calling refresh before that throws NullPointerException.
     */
    SnapshotHolder policy;

    /**
     * Back presses and touches outside both dismiss the dialog. The layout is inflated with no
     * parent because the dialog supplies its own container, and setView runs here because it has
     * to happen before the dialog is shown.
     */
    public AppControlDialog(Context c, WebsiteInfoCallback o) {
        super(c, 3);

        context = c;
        inflater = LayoutInflater.from(context);
        owner = o;

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        rootView = inflater.inflate(R.layout.dlg_policy_app_control, null);
        setView(rootView);

        closeAppButton = (CompoundButton) rootView.findViewById(R.id.dlg_policy_app_control_btn_close_app);
        whiteListButton = (CompoundButton) rootView.findViewById(R.id.dlg_policy_app_control_btn_add_to_white_list);
        blackListButton = (CompoundButton) rootView.findViewById(R.id.dlg_policy_app_control_btn_add_to_black_list);
        remoteCommandButton = (CompoundButton) rootView.findViewById(R.id.dlg_policy_app_control_btn_add_to_remote_command);
        remoteUninstallButton = (CompoundButton) rootView.findViewById(R.id.dlg_policy_app_control_btn_add_to_remote_uninstall);
        ownerList = (ListView) rootView.findViewById(R.id.dlg_policy_app_control_list_owners);

        // refresh later casts the list's adapter back to OwnerListAdapter2, so any adapter
        // installed on ownerList must be of that type.
        ownerList.setAdapter(new OwnerListAdapter2(this, (byte) 0));

        // Every listener is handed this dialog rather than any state of its own, so each one sees
        // the current field values at click time.
        whiteListButton.setOnClickListener(new DialogConfirmListener(this));
        blackListButton.setOnClickListener(new SaveAndDismissListener(this));
        closeAppButton.setOnClickListener(new ActionClickListener(this));
        remoteCommandButton.setOnClickListener(new ConfirmClickListener3(this));
        remoteUninstallButton.setOnClickListener(new ConfirmClickListener4(this));
    }

    /**
     * Repeats the constructor's inflation and wiring; calling it replaces rootView and every
     * button and list field with fresh views carrying new listeners.
     */
    private void initViews() {
        rootView = inflater.inflate(R.layout.dlg_policy_app_control, null);
        setView(rootView);

        closeAppButton = (CompoundButton) rootView.findViewById(R.id.dlg_policy_app_control_btn_close_app);
        whiteListButton = (CompoundButton) rootView.findViewById(R.id.dlg_policy_app_control_btn_add_to_white_list);
        blackListButton = (CompoundButton) rootView.findViewById(R.id.dlg_policy_app_control_btn_add_to_black_list);
        remoteCommandButton = (CompoundButton) rootView.findViewById(R.id.dlg_policy_app_control_btn_add_to_remote_command);
        remoteUninstallButton = (CompoundButton) rootView.findViewById(R.id.dlg_policy_app_control_btn_add_to_remote_uninstall);
        ownerList = (ListView) rootView.findViewById(R.id.dlg_policy_app_control_list_owners);

        ownerList.setAdapter(new OwnerListAdapter2(this, (byte) 0));

        whiteListButton.setOnClickListener(new DialogConfirmListener(this));
        blackListButton.setOnClickListener(new SaveAndDismissListener(this));
        closeAppButton.setOnClickListener(new ActionClickListener(this));
        remoteCommandButton.setOnClickListener(new ConfirmClickListener3(this));
        remoteUninstallButton.setOnClickListener(new ConfirmClickListener4(this));
    }

    /**
     * Performs the inflation and adapter half of initViews without attaching click listeners.
     * bindListeners supplies the other half and must run after it, because it dereferences the
     * button fields that this method assigns.
     */
    private void bindViews() {
        rootView = inflater.inflate(R.layout.dlg_policy_app_control, null);
        setView(rootView);

        closeAppButton = (CompoundButton) rootView.findViewById(R.id.dlg_policy_app_control_btn_close_app);
        whiteListButton = (CompoundButton) rootView.findViewById(R.id.dlg_policy_app_control_btn_add_to_white_list);
        blackListButton = (CompoundButton) rootView.findViewById(R.id.dlg_policy_app_control_btn_add_to_black_list);
        remoteCommandButton = (CompoundButton) rootView.findViewById(R.id.dlg_policy_app_control_btn_add_to_remote_command);
        remoteUninstallButton = (CompoundButton) rootView.findViewById(R.id.dlg_policy_app_control_btn_add_to_remote_uninstall);
        ownerList = (ListView) rootView.findViewById(R.id.dlg_policy_app_control_list_owners);

        ownerList.setAdapter(new OwnerListAdapter2(this, (byte) 0));
    }

    private void bindListeners() {
        whiteListButton.setOnClickListener(new DialogConfirmListener(this));
        blackListButton.setOnClickListener(new SaveAndDismissListener(this));
        closeAppButton.setOnClickListener(new ActionClickListener(this));
        remoteCommandButton.setOnClickListener(new ConfirmClickListener3(this));
        remoteUninstallButton.setOnClickListener(new ConfirmClickListener4(this));
    }

    private static void reset() {
    }

    public final SnapshotHolder getPolicy() {
        return policy;
    }

    public final void setPolicy(SnapshotHolder policy) {
        this.policy = policy;
    }

    /**
     * Re-reads title and bitmap from policy on every call, so changes to the holder appear only
     * after refresh runs. notifyDataSetChanged then makes the owner list query its adapter again.
     */
    public final void refresh() {
        setTitle(policy.getTitle());
        setIcon(new BitmapDrawable(null, policy.getBitmap()));

        OwnerListAdapter2 adapter = (OwnerListAdapter2) ownerList.getAdapter();
        adapter.notifyDataSetChanged();
    }
    
    /**
     * super.show() runs first, so the window exists and its own layout is in place before the
     * width is overridden.
     */
    @Override
    public final void show()
    {
        super.show();
        
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 800 is treated as density-independent pixels. On a display with density 2.0 the window
        // becomes 1600 pixels wide, while the height still follows the content.
        int width = (int) (800 * dm.density);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
