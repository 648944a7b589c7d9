/*
 * Shows each student's handwriting answer to the selected question as a grid cell with the student
 * id and a thumbnail. The thumbnail is decoded from the path returned by the answer's getText at
 * one eighth of the width and height, then stored on the answer through setImage so later binds
 * reuse it. Each image carries a HandwritingItemTag holding the question and the student's answer,
 * and a shared click listener opens the owner's helper with that pair. The adapter reads
 * owner.selectedIndex and statisticItems, so the selection must be set before
 * notifyDataSetChanged.
 */
package belrenor.ux.teacher.answersheet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

final class HandwritingGridAdapter extends BaseAdapter {
    /**
     * Package-private so the click listener can reach owner.helper.
     */
    final AnswerSheetStatisticView owner;
    private View.OnClickListener clickListener = new HandwritingClickListener(this);

    HandwritingGridAdapter(AnswerSheetStatisticView owner) {
        this.owner = owner;
    }

    /**
     * Returns the answer's text only for data size 5; every other size gives "".
     */
    private static String answerText(AnswerItem answer) {
        String text = "";
        switch (answer.getDataSize()) {
            case 5:
                text = answer.asOtherAnswer().getText();
                break;
        }
        return text;
    }

    /**
     * Binds the name, thumbnail and click tag for one cell, the same steps getView performs
     * inline.
     */
    private void bindItem(HandwritingViewHolder holder, int position) {
        Bitmap image;

        AnswerStatistics statistic = owner.statisticItems.get(owner.selectedIndex);
        holder.nameView.setText(statistic.getAnswers().get(position).getStudentId());
        if (5 == statistic.getSheet().getStyle()) {
            HandWrittingAnswer answer = owner.statisticItems.get(owner.selectedIndex).getAnswers().get(position).getAnswer().asOtherAnswer();
            image = answer.getImage();
            if (null == image) {
                // Only gradable answers are decoded, so other answers keep a null image.
                if (answer.isGradable()) {
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    // The decoder keeps one pixel in eight along each axis: a 1600x1200 scan
                    // becomes 200x150, about one sixty-fourth of the memory.
                    opt.inSampleSize = 8;
                    String hwFurl = answer.getText();
                    // decodeFile returns null when the file cannot be decoded, and that null is
                    // stored, so the next bind tries again.
                    image = BitmapFactory.decodeFile(hwFurl, opt);
                    answer.setImage(image);
                }
            }

            if (null != image) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setImageBitmap(image);
            }

            HandwritingItemTag tag = new HandwritingItemTag(this);
            tag.answer = statistic.getSheet().asMatch();
            tag.student = owner.statisticItems.get(owner.selectedIndex).getAnswers().get(position);
            holder.imageView.setTag(tag);
            holder.imageView.setOnClickListener(clickListener);
        }
    }

    @Override
    public final int getCount() {
        int ret;
        // Nothing selected means no cells.
        if (owner.selectedIndex < 0) {
            ret = 0;
        } else {
            ret = owner.statisticItems.get(owner.selectedIndex).getAnswers().size();
        }
        return ret;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AnswerSheetUtils.logAssert(owner.selectedIndex >= 0);
        HandwritingViewHolder holder;
        // A new cell caches its views in a holder set as its tag, and a recycled cell reads the
        // holder back.
        if (convertView == null) {
            convertView = owner.inflater.inflate(R.layout.answersheet_handwriting_gridview_imgitem, null);
            holder = new HandwritingViewHolder(this);
            convertView.setTag(holder);
            holder.nameView = (TextView) convertView.findViewById(R.id.studentName);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
        } else {
            holder = (HandwritingViewHolder) convertView.getTag();
        }

        AnswerStatistics statistic = owner.statisticItems.get(owner.selectedIndex);
        holder.nameView.setText(statistic.getAnswers().get(position).getStudentId());
        if (5 == statistic.getSheet().getStyle()) {
            HandWrittingAnswer answer = owner.statisticItems.get(owner.selectedIndex).getAnswers().get(position).getAnswer().asOtherAnswer();
            Bitmap image = answer.getImage();
            if (null == image) {
                if (answer.isGradable()) {
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inSampleSize = 8;
                    String hwFurl = answer.getText();
                    image = BitmapFactory.decodeFile(hwFurl, opt);
                    answer.setImage(image);
                }
            }

            if (null != image) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setImageBitmap(image);
            } else {
                holder.imageView.setImageBitmap(null);
            }

            // A new tag on each bind means a tap opens the answer at this cell's current position.
            HandwritingItemTag tag = new HandwritingItemTag(this);
            tag.answer = statistic.getSheet().asMatch();
            tag.student = owner.statisticItems.get(owner.selectedIndex).getAnswers().get(position);
            holder.imageView.setTag(tag);
            holder.imageView.setOnClickListener(clickListener);
        }
        return convertView;
    }
}
