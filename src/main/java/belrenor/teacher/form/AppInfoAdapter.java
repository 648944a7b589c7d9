/*
 * Feeds a list with one row per app in the owner dialog's member app list, showing each app's icon
 * and name. getCount and getView both read owner.member.getListener().getApps() afresh on every
 * call, so the row count and contents follow that list as it changes. Rows are inflated with the
 * owner's inflater, and each row keeps an AppInfoViewHolder in its tag that caches its two views.
 */
package belrenor.teacher.form;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;

final class AppInfoAdapter extends BaseAdapter {
    private MemberAppPolicyDialog owner;

    private AppInfoAdapter(MemberAppPolicyDialog owner) {
        this.owner = owner;
    }

    AppInfoAdapter(MemberAppPolicyDialog owner, byte unused) {
        this(owner);
    }

    private static Bitmap scaleBitmap(Bitmap original, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
    }

    @Override
    public final int getCount() {
        // With member null the list reports zero rows, so getView, which reads member without a
        // check, is only reached while member is set.
        return this.owner.member == null ? 0 : this.owner.member.getListener().getApps().size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AppInfoViewHolder holder;
        // A recycled row already carries its holder in the tag, so the view lookups by id run only
        // once per inflated row.
        if (convertView == null) {
            convertView = this.owner.inflater.inflate(R.layout.frm_policy_app_member_app_info_item, null);
            holder = new AppInfoViewHolder(this, (byte) 0);
            convertView.setTag(holder);
            holder.icon = (ImageView) convertView.findViewById(R.id.frm_policy_app_member_app_info_item_image_app);
            holder.name = (TextView) convertView.findViewById(R.id.frm_policy_app_member_app_info_item_text_app_name);
        } else {
            holder = (AppInfoViewHolder) convertView.getTag();
        }
        Bitmap rawIcon = this.owner.member.getListener().getApps().get(position).icon;
        // The icon is enlarged by the screen density on every bind, so a 48x48 bitmap at density
        // 2.0 becomes 96x96, with filtering turned on by the last createBitmap argument.
        float scale = DensityUtil.ScreenMetrics.density;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        rawIcon = Bitmap.createBitmap(rawIcon, 0, 0, rawIcon.getWidth(), rawIcon.getHeight(), matrix, true);
        holder.icon.setImageBitmap(rawIcon);
        holder.name.setText(this.owner.member.getListener().getApps().get(position).name);
        return convertView;
    }
}
