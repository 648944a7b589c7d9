/*
 * Shows the detail dialog's label and value rows, reading the dialog's details list directly, so
 * only notifyDataSetChanged is needed after that list changes.
 */
package belrenor.ux.teacher.registerstudent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

final class DetailAdapter extends BaseAdapter {
    private RegisterStudentDetailDialog dialog;

    private DetailAdapter(RegisterStudentDetailDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The byte argument is ignored; this constructor just calls the private one.
     */
    DetailAdapter(RegisterStudentDetailDialog dialog, byte unused) {
        this(dialog);
    }

    @Override
    public final int getCount() {
        return this.dialog.details.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.dialog.details.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Row ids are positions, so a row's id changes if rows move.
        return (long) position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        DetailItemHolder holder;
        // A null view means nothing to recycle: the row is inflated and its two text views cached
        // in a holder stored as the tag, which recycled rows reuse.
        if (view == null) {
            holder = new DetailItemHolder(this);
            view = this.dialog.inflater.inflate(R.layout.dlg_registerstudent_detail_information_item, null);
            holder.tagText = (TextView) view.findViewById(R.id.tvTag);
            holder.textView = (TextView) view.findViewById(R.id.tvText);
            view.setTag(holder);
        } else {
            holder = (DetailItemHolder) view.getTag();
        }

        DetailEntry item = this.dialog.details.get(position);
        holder.tagText.setText(item.label);
        holder.textView.setText(item.value);
        return view;
    }
}
