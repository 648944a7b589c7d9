/*
 * Shows one row per ClientStatus in the list it is given, and takes each row's status text,
 * visibility, progress and check state from the owner's memberStates map. setData only swaps the
 * list reference, so the owner calls notifyDataSetChanged afterwards to redraw. Rows are recycled
 * through a holder kept in the view tag. Because of that, each getView call rewrites every holder
 * field and resets the check box tag to the current position, so a reused row never keeps another
 * member's values.
 */
package belrenor.teacher.form;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import belrenor.classroom.teacher.R;
import belrenor.network.ClientStatus;

public class FrmRemoteCommandInstallView$ListViewAdapter extends BaseAdapter {
    /**
     * Supplies the activity used for inflation, the network service that gives the function icon,
     * and the memberStates map that every row reads.
     */
    final FrmRemoteCommandInstallView owner;
    /**
     * The owner passes its members list in directly, so this reference is shared with it; while it
     * is null the adapter reports no rows.
     */
    ArrayList<ClientStatus> _items;

    public FrmRemoteCommandInstallView$ListViewAdapter(FrmRemoteCommandInstallView paramFrmRemoteCommandInstallView) {
        this.owner = paramFrmRemoteCommandInstallView;
    }

    public int getCount() {
        // A count of zero means the ListView asks for no rows, so getView and getItem are not
        // reached with a null list in normal use.
        return this._items == null ? 0 : this._items.size();
    }

    public Object getItem(int paramInt) {
        return this._items == null ? null : this._items.get(paramInt);
    }

    public long getItemId(int paramInt) {
        // The position doubles as the id, so ids are not stable when the list changes order or
        // size.
        return this._items == null ? 0L : paramInt;
    }

    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        InstallItemHolder localInstallItemHolder;
        Object localObject = null;
        if (null == this._items) {
            // This branch returns a null view and only runs if the list asks for a row while no
            // data is set.
            paramView = null;
        } else {
            ClientStatus member;
            if (null == paramView) {
                // Inflating with a null parent means layout params on the item layout's root are
                // not resolved against the ListView.
                paramView = LayoutInflater.from(this.owner.activity).inflate(R.layout.list_remote_command_install_item, null);
                localInstallItemHolder = new InstallItemHolder(this.owner);
                localInstallItemHolder.statusIcon = ((ImageView) paramView.findViewById(R.id.viewFunction));
                localInstallItemHolder.iconView = ((ImageView) paramView.findViewById(R.id.viewThumbnail));
                localInstallItemHolder.titleText = ((TextView) paramView.findViewById(R.id.textViewName));
                localInstallItemHolder.rowView = paramView.findViewById(R.id.layoutStatusBlock);
                localInstallItemHolder.progressBar = ((ProgressBar) paramView.findViewById(R.id.progressBar));
                localInstallItemHolder.subtitleText = ((TextView) paramView.findViewById(R.id.textStatus));
                localInstallItemHolder.versionText = ((TextView) paramView.findViewById(R.id.textProgress));
                localInstallItemHolder.checkBox = ((CheckBox) paramView.findViewById(R.id.btnCheckMark));
                // The position is written on both the create and the reuse path, because a
                // recycled check box may now stand for a different row.
                localInstallItemHolder.checkBox.setTag(Integer.valueOf(paramInt));
                // The listener is attached once per inflated view and stays with it through
                // recycling; it is built with this adapter.
                localInstallItemHolder.checkBox.setOnClickListener(new FrmRemoteCommandInstallView$InstallCheckBoxListener(this));
                paramView.setTag(localInstallItemHolder);
            } else {
                // A reused view already holds its looked-up children in the tag, which saves the
                // findViewById calls.
                localInstallItemHolder = (InstallItemHolder) paramView.getTag();
                localInstallItemHolder.checkBox.setTag(Integer.valueOf(paramInt));
            }
            // A null entry skips all the binding below, so the row keeps whatever the view last
            // showed.
            member = this._items.get(paramInt);

            if (null != member) {
                localInstallItemHolder.titleText.setText(member.displayName);
                // The thumbnail is cleared on every bind so a recycled row does not show the
                // previous member's image.
                localInstallItemHolder.iconView.setImageBitmap(null);
                localInstallItemHolder.statusIcon.setImageBitmap(owner.networkService.cloudSettings.getFunctionIcon(member));

                // A member without an entry in memberStates has its status block, check box
                // and progress bar hidden and cleared.
                if (this.owner.memberStates.containsKey(member)) {
                    MemberState state = (MemberState) this.owner.memberStates.get(member);
                    // INVISIBLE rows still take up their height.
                    // The progress bar uses GONE and takes no space when idle.
                    localInstallItemHolder.rowView.setVisibility(state.rowVisible ? View.VISIBLE : View.INVISIBLE);
                    localInstallItemHolder.checkBox.setVisibility(state.rowVisible ? View.VISIBLE : View.INVISIBLE);
                    // With a state entry, the progress text is set to "0"; without one it is set
                    // to the empty string.
                    localInstallItemHolder.versionText.setText(String.valueOf(0));
                    localInstallItemHolder.progressBar.setVisibility(state.busy ? View.VISIBLE : View.GONE);
                    localInstallItemHolder.subtitleText.setText(state.statusText);
                    localInstallItemHolder.checkBox.setEnabled(state.checkEnabled);
                    localInstallItemHolder.checkBox.setChecked(state.checked);
                } else {
                    localInstallItemHolder.rowView.setVisibility(View.INVISIBLE);
                    localInstallItemHolder.checkBox.setVisibility(View.INVISIBLE);
                    localInstallItemHolder.versionText.setText("");
                    localInstallItemHolder.progressBar.setVisibility(View.GONE);
                    localInstallItemHolder.subtitleText.setText("");
                    localInstallItemHolder.checkBox.setEnabled(false);
                    // Every field is reset here as well, since a recycled view would otherwise
                    // keep a previous member's check and text.
                    localInstallItemHolder.checkBox.setChecked(false);
                }

            }
        }
        localObject = paramView;
        return (View) localObject;
    }

    /**
     * Stores the list reference only; the rows are redrawn when the caller next calls
     * notifyDataSetChanged.
     */
    public void setData(ArrayList<ClientStatus> paramArrayList) {
        this._items = paramArrayList;
    }
}
