/*
 * Dialog for one website group: an OwnerListAdapter fills its owner list, and three buttons each
 * get their own listener class. setOwner stores the group, and refreshTitle then sets the title to
 * the group's name and redraws the list. owner must be set before refreshTitle is called. show
 * also widens the window to a fixed density-scaled width.
 */
package belrenor.teacher.form;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CompoundButton;
import android.widget.ListView;

import belrenor.classroom.teacher.R;

public final class OwnerPolicyDialog extends AlertDialog {
    private CompoundButton closeWebButton;
    private CompoundButton addWhiteButton;
    private CompoundButton addBlackButton;
    private ListView ownerList;
    private View contentView;
    private Context context;
    LayoutInflater inflater;
    WebsiteGroup owner;
    OwnerListener listener;


    /**
     * The context must be an Activity, because show casts it to reach the window manager.
     */
    public OwnerPolicyDialog(Context context, OwnerListener listener) {
        super(context, 3);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.listener = listener;

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        this.contentView = this.inflater.inflate(R.layout.dlg_policy_web_control, null);
        setView(this.contentView);
        this.closeWebButton = (CompoundButton) this.contentView.findViewById(R.id.dlg_policy_web_control_btn_close_web);
        this.addWhiteButton = (CompoundButton) this.contentView.findViewById(R.id.dlg_policy_web_control_btn_add_to_white_list);
        this.addBlackButton = (CompoundButton) this.contentView.findViewById(R.id.dlg_policy_web_control_btn_add_to_black_list);
        this.ownerList = (ListView) this.contentView.findViewById(R.id.dlg_policy_web_control_list_owners);
        this.ownerList.setAdapter(new OwnerListAdapter(this, (byte)0));

        // Listeners are assigned by field, not by label: the add-to-white button gets
        // OwnerOkClickListener, which shows a message and then dismisses the dialog.
        addWhiteButton.setOnClickListener(new OwnerOkClickListener(this));
        addBlackButton.setOnClickListener(new ConfirmClickListener2(this));
        closeWebButton.setOnClickListener(new ApplyClickListener(this));
    }

    public final WebsiteGroup getOwner() {
        return this.owner;
    }

    public final void setOwner(WebsiteGroup owner) {
        this.owner = owner;
    }

    public final void refreshTitle() {
        setTitle(this.owner.getName());
        ((OwnerListAdapter) this.ownerList.getAdapter()).notifyDataSetChanged();
    }

    @Override
	public final void show() {
        super.show();
        // The width is applied after super.show, once the dialog window is set up. 800 dp becomes
        // 800 × density px, truncated to an int: 1600 px at density 2.0, or 1200 px at 1.5. The
        // height wraps the content.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        getWindow().setLayout((int) (((float) 800) * metrics.density), LayoutParams.WRAP_CONTENT);
    }
}
