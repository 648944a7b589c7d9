/*
 * Feeds the CodrawEntry list of a CommentPanel into thumbnail rows, each showing the entry's
 * bitmap and display name. Rows reuse recycled views through a CommentViewHolder kept as the
 * view's tag. Bitmaps are looked up by each entry's status code, with the panel's blank bitmap as
 * fallback.
 */
package belrenor.ux.whiteboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

final class WhiteboardThumbnailAdapter extends BaseAdapter {
   private Context context;

   public WhiteboardThumbnailAdapter(CommentPanel commentPanel, Context context) {
      this.owner = commentPanel;
   }

   @Override
   public final int getCount() {
      // A null list counts as empty, so no rows are requested.
      return this.owner.comments == null?0:this.owner.comments.size();
   }

   @Override
   public final Object getItem(int position) {
      return null;
   }

   @Override
   public final long getItemId(int position) {
      // Item ids are simply list positions.
      return (long)position;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      CommentViewHolder holder;
      // A row is inflated and its views are cached in a new holder only when there is no recycled
      // view. Otherwise the holder comes back from the view's tag.
      if(convertView == null) {
         holder = new CommentViewHolder(this.owner);
         convertView = this.owner.inflater.inflate(R.layout.whiteboard_thumbnail_item, (ViewGroup)null);
         holder.thumbnail = (ImageView)convertView.findViewById(R.id.wb_thumbnail_image);
         holder.caption = (TextView)convertView.findViewById(R.id.wb_thumbnail_name);
         convertView.setTag(holder);
      } else {
         holder = (CommentViewHolder)convertView.getTag();
      }

      CodrawEntry entry = (CodrawEntry)this.owner.comments.get(position);
      // The holder records which position the row now shows, since recycled rows move between
      // positions.
      holder.position = position;
      // thumbnails is keyed by statusCode. A missing bitmap shows blankBitmap, so a recycled row
      // never keeps another entry's image.
      Bitmap thumbnail = (Bitmap)this.owner.thumbnails.get(entry.status.statusCode);
      if(thumbnail != null) {
         holder.thumbnail.setImageBitmap(thumbnail);
      } else {
         holder.thumbnail.setImageBitmap(this.owner.blankBitmap);
      }

      holder.caption.setText(entry.status.displayName);
      return convertView;
   }

   private CommentPanel owner;
}
