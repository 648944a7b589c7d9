/*
 * Binds each AnswerStatistics entry of the owning statistic view to a list row. A row shows the
 * question label, strips of correct and other options, a handwritten image for style 5 and a
 * correct-rate bar. getView builds or reuses an ItemViewHolder and tags the row's strips with an
 * ItemTag2 that holds the row and its position. It then redraws every child through bindItemViews
 * and restores each strip's horizontal scroll from values the scroll listeners saved in the
 * statistic entry. A single instance of each listener serves all rows and finds its row through
 * those tags, so the tags must be set before a row can scroll or be clicked.
 */
package belrenor.ux.teacher.answersheet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.ui.ListBaseAdapter;
import belrenor.ui.ObservableHScrollView;
import belrenor.ui.ScrollViewListener;

final class AnswerStatisticAdapter2 extends ListBaseAdapter {
	/*
	 * 持有4个监听器，管理列表项中两个横向滚动区域的滚动与点击事件
	 */

	boolean ready = false;
	
	private boolean selected;

	/**
	 * Saves the correct strip's scroll offset through setAnswerCount on the row's statistic entry;
	 * getView reads it back when the row is rebound.
	 */
	private ScrollViewListener correctScrollListener = new CorrectScrollListener(this);

	/**
	 * Does the same for the other strip, through setSelectedCount.
	 */
	private ScrollViewListener otherScrollListener = new OtherScrollListener(this);

	/**
	 * One touch listener shared by every row; on each gesture it decides whether the list may
	 * intercept a horizontal drag.
	 */
	private View.OnTouchListener scrollTouchListener = new ScrollTouchListener2(this);

	/**
	 * Turns a tap on either strip into an item click on the owner's list.
	 */
	private View.OnClickListener itemClickListener = new ItemClickListener(this);

	final AnswerSheetStatisticView owner;

	public AnswerStatisticAdapter2(AnswerSheetStatisticView owner, ListView view) {
		super(view);
		this.owner = owner;
	}

	@Override
	public final int getCount() {
		// getItem returns null and getItemId returns 0, so callers index statisticItems by
		// position directly.
		return owner.statisticItems.size();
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
	public final View getView(int position, View view, ViewGroup parent) {
		ItemViewHolder holder;
		// A new row inflates the layout once and caches its child views in the holder; a recycled
		// row takes the holder back from its tag.
		if (view == null) {
			view = owner.inflater.inflate(R.layout.frm_answersheet_statistic_list_item, null);
			holder = new ItemViewHolder(this);
			view.setTag(holder);

			holder.questionInfoText = (TextView) view.findViewById(R.id.frm_answersheet_statistic_list_item_text_question_info);
			holder.questionLayout = (LinearLayout) view.findViewById(R.id.frm_answersheet_statistic_list_item_text_question_layout);
			// The question column is 200 dp wide when the owner is collapsed and 20 dp otherwise.
			if(owner.collapsed)
			{
				((LinearLayout.LayoutParams)holder.questionLayout.getLayoutParams()).width = owner.dpToPx(200);
			}
			else
			{
				((LinearLayout.LayoutParams)holder.questionLayout.getLayoutParams()).width = owner.dpToPx(20);
			}			
			
			// Eight slots per strip; the reset loops in bindItemViews walk exactly eight, so the
			// layout must supply all eight ids.
			holder.correctItems = new ArrayList<TextView>();

			holder.correctItems.add((TextView) view.findViewById(R.id.frm_answersheet_statistic_list_item_btn_item1_correct));
			holder.correctItems.add((TextView) view.findViewById(R.id.frm_answersheet_statistic_list_item_btn_item2_correct));
			holder.correctItems.add((TextView) view.findViewById(R.id.frm_answersheet_statistic_list_item_btn_item3_correct));
			holder.correctItems.add((TextView) view.findViewById(R.id.frm_answersheet_statistic_list_item_btn_item4_correct));
			holder.correctItems.add((TextView) view.findViewById(R.id.frm_answersheet_statistic_list_item_btn_item5_correct));
			holder.correctItems.add((TextView) view.findViewById(R.id.frm_answersheet_statistic_list_item_btn_item6_correct));
			holder.correctItems.add((TextView) view.findViewById(R.id.frm_answersheet_statistic_list_item_btn_item7_correct));
			holder.correctItems.add((TextView) view.findViewById(R.id.frm_answersheet_statistic_list_item_btn_item8_correct));
			holder.correctAnswerText = (TextView) view.findViewById(R.id.frm_answersheet_statistic_list_item_text_answer_correct);

			holder.accurateLayout = (LinearLayout) view.findViewById(R.id.frm_answersheet_statistic_list_item_text_right_accurate_layout);
			holder.accurateText = (TextView) view.findViewById(R.id.frm_answersheet_statistic_list_item_text_right_accurate);
			holder.correctScroll = (ObservableHScrollView) view.findViewById(R.id.frm_answersheet_statistic_list_item_scroll_correct);
			holder.correctScroll.setScrollViewListener(correctScrollListener);
			// Each strip has its own runnable, so scroll restores for the correct and the other
			// strip can both be pending on the same row.
			holder.correctScrollRunnable = new ScrollRunnable4(this);
			holder.correctImage = (ImageView) view.findViewById(R.id.image_correct);

			holder.correctItemLayout = (LinearLayout) view.findViewById(R.id.frm_answersheet_statistic_list_item_layout_answer_item_correct);
			view.findViewById(R.id.frm_answersheet_statistic_correct_answer_layout);

			holder.otherAnswerLayout = (FrameLayout) view.findViewById(R.id.frm_answersheet_statistic_other_answer_layout);
			holder.otherItems = new ArrayList<TextView>();
			holder.otherItems.add((TextView) view.findViewById(R.id.frm_answersheet_statistic_list_item_btn_item1_other));
			holder.otherItems.add((TextView) view.findViewById(R.id.frm_answersheet_statistic_list_item_btn_item2_other));
			holder.otherItems.add((TextView) view.findViewById(R.id.frm_answersheet_statistic_list_item_btn_item3_other));
			holder.otherItems.add((TextView) view.findViewById(R.id.frm_answersheet_statistic_list_item_btn_item4_other));
			holder.otherItems.add((TextView) view.findViewById(R.id.frm_answersheet_statistic_list_item_btn_item5_other));
			holder.otherItems.add((TextView) view.findViewById(R.id.frm_answersheet_statistic_list_item_btn_item6_other));
			holder.otherItems.add((TextView) view.findViewById(R.id.frm_answersheet_statistic_list_item_btn_item7_other));
			holder.otherItems.add((TextView) view.findViewById(R.id.frm_answersheet_statistic_list_item_btn_item8_other));
			holder.otherAnswerText = (TextView) view.findViewById(R.id.frm_answersheet_statistic_list_item_text_answer_other);
			holder.correctRateImage = (ImageView) view.findViewById(R.id.frm_answersheet_statistic_correct_rate_image);
			holder.otherScroll = (ObservableHScrollView) view.findViewById(R.id.frm_answersheet_statistic_list_item_scroll_other);
			holder.otherScroll.setScrollViewListener(otherScrollListener);
			holder.otherScrollRunnable = new ScrollRunnable4(this);

			holder.otherItemLayout = (LinearLayout) view.findViewById(R.id.frm_answersheet_statistic_list_item_layout_answer_item_other);

			// Both strips share the click and touch listeners, and each finds its row through the
			// tag set below.
			holder.correctItemLayout.setOnClickListener(itemClickListener);
			holder.otherItemLayout.setOnClickListener(itemClickListener);
			holder.correctItemLayout.setOnTouchListener(scrollTouchListener);
			holder.otherItemLayout.setOnTouchListener(scrollTouchListener);
		} else {
			holder = (ItemViewHolder) view.getTag();
			// The width is set again on reuse because a recycled row may have been sized while the
			// collapsed flag had the other value.
			if(owner.collapsed)
			{
				((LinearLayout.LayoutParams)holder.questionLayout.getLayoutParams()).width = owner.dpToPx(200);
			}
			else
			{
				((LinearLayout.LayoutParams)holder.questionLayout.getLayoutParams()).width = owner.dpToPx(20);
			}			
		}

		// A fresh tag records this bind's position, so scroll and click callbacks reach the entry
		// now shown rather than the one the recycled row showed before.
		ItemTag2 tag = new ItemTag2(this);
		tag.view = view;
		tag.position = position;
		holder.correctScroll.setTag(tag);
		holder.otherScroll.setTag(tag);
		
		holder.correctItemLayout.setTag(tag);
		holder.otherItemLayout.setTag(tag);
	

		bindItemViews(holder, position);
		
		// The saved offset is applied only when it differs from the current scroll. Posting delays
		// scrollTo until the row has been attached and laid out, so the offset survives recycling.
		if (holder.correctScroll.getScrollX() != owner.statisticItems.get(position).getAnswerCount()) {
			holder.correctScrollRunnable.setScroll(holder.correctScroll, owner.statisticItems.get(position).getAnswerCount());
			holder.correctScroll.post(holder.correctScrollRunnable);
		}

		if (holder.otherScroll.getScrollX() != owner.statisticItems.get(position).getSelectedCount()) {
			holder.otherScrollRunnable.setScroll(holder.otherScroll, owner.statisticItems.get(position).getSelectedCount());
			holder.otherScroll.post(holder.otherScrollRunnable);
		}

		return view;
	}

	/**
	 * Gives the rate label for a gradable style 0, 1 or 2 question: correctRateText followed by ":
	 * 75%" when the percent is 75. Every other style, and every non-gradable answer, gives an
	 * empty string.
	 */
	private String buildAnswerText(int position) {
		String answerText = "";
		AnswerStatistics statistic = owner.statisticItems.get(position);
		if (statistic.getSheet().getAnswer().isGradable()) {
			switch (statistic.getSheet().getStyle()) {
			case 0:
			case 1:
			case 2:
				answerText = owner.correctRateText + ": " + statistic.getPercent() + "%";
				break;
			case 3:
			case 5:
				break;
			default:
				break;
			}
		}

		return answerText;
	}

	/**
	 * Returns every child to a blank state. All sixteen slots are hidden, set to the major text
	 * color and stripped of icons. The answer texts and rate views are hidden and cleared, and the
	 * other-answer frame is shown again.
	 */
	private void resetItemViews(ItemViewHolder holder) {
		for (int i = 0; i < 8; i++) {
			holder.correctItems.get(i).setVisibility(View.GONE);
			holder.correctItems.get(i).setTextColor(owner.resources.getColor(R.color.textItemMajor));
			holder.correctItems.get(i).setCompoundDrawables(null, null, null, null);
			holder.otherItems.get(i).setVisibility(View.GONE);
			holder.otherItems.get(i).setTextColor(owner.resources.getColor(R.color.textItemMajor));
			holder.otherItems.get(i).setCompoundDrawables(null, null, null, null);
		}

		holder.correctAnswerText.setVisibility(View.GONE);
		holder.accurateLayout.setVisibility(View.GONE);
		holder.accurateText.setText("");
		holder.correctAnswerText.setText("");
		holder.correctImage.setVisibility(View.GONE);

		holder.otherAnswerText.setVisibility(View.GONE);
		holder.otherAnswerText.setText("");
		holder.otherAnswerLayout.setVisibility(View.VISIBLE);
		holder.correctRateImage.setVisibility(View.GONE);
	}

	private void bindItemViews(ItemViewHolder holder, int position) {
		// Same reset as resetItemViews, done first because a recycled row still carries the
		// colors, icons and visibility of the entry it showed before.
		for (int i = 0; i < 8; i++) {
			holder.correctItems.get(i).setVisibility(View.GONE);
			holder.correctItems.get(i).setTextColor(owner.resources.getColor(R.color.textItemMajor));
			holder.correctItems.get(i).setCompoundDrawables(null, null, null, null);
			holder.otherItems.get(i).setVisibility(View.GONE);
			holder.otherItems.get(i).setTextColor(owner.resources.getColor(R.color.textItemMajor));
			holder.otherItems.get(i).setCompoundDrawables(null, null, null, null);
		}

		holder.correctAnswerText.setVisibility(View.GONE);
		holder.accurateLayout.setVisibility(View.GONE);
		holder.accurateText.setText("");
		holder.correctAnswerText.setText("");
		holder.correctImage.setVisibility(View.GONE);

		holder.otherAnswerLayout.setVisibility(View.VISIBLE);
		holder.otherAnswerText.setVisibility(View.GONE);
		holder.otherAnswerText.setText("");
		holder.correctRateImage.setVisibility(View.GONE);

		AnswerStatistics tStatistics = owner.statisticItems.get(position);
		List<StatisticItem> items = tStatistics.getItems();
		// Styles 0 and 1 spread options over the two strips by index. Option j goes to slot j of
		// the correct strip in green when selected, and to slot j of the other strip when not, so
		// more than eight options would run past the slots. Example: options A, B and C with only
		// B selected show B in correct slot 1, and A and C in other slots 0 and 2.
		if (1 == tStatistics.getSheet().getStyle() || 0 == tStatistics.getSheet().getStyle()) {
			for (int j = 0; j < items.size(); j++) {
				if (items.get(j).selected) {
					holder.correctItems.get(j).setText(items.get(j).text);
					holder.correctItems.get(j).setVisibility(View.VISIBLE);
					holder.correctItems.get(j).setTextColor(owner.resources.getColor(R.color.textGreen));
				} else {
					holder.otherItems.get(j).setText(items.get(j).text);
					holder.otherItems.get(j).setVisibility(View.VISIBLE);
				}
			}
			// Style 1 gives slots 0 and 1 true and false icons, highlighted in the correct strip
			// and gray in the other strip. The icons are set whether or not the slot is visible.
			if (1 == tStatistics.getSheet().getStyle()) {
				holder.correctItems.get(0).setCompoundDrawables(owner.trueHighlightDrawable, null, null, null);
				holder.correctItems.get(1).setCompoundDrawables(owner.falseHighlightDrawable, null, null, null);
				holder.otherItems.get(0).setCompoundDrawables(owner.trueGrayDrawable, null, null, null);
				holder.otherItems.get(1).setCompoundDrawables(owner.falseGrayDrawable, null, null, null);
			}
		}
		else {
			// The remaining styles show the first item's text as the answer. Style 2 also shows
			// the second item as the other answer, so style 2 needs at least two items and every
			// style in this branch needs one.
			holder.correctAnswerText.setVisibility(View.VISIBLE);
			holder.correctAnswerText.setText(items.get(0).text);

			if (2 == tStatistics.getSheet().getStyle()) {
				holder.otherAnswerText.setVisibility(View.VISIBLE);
				holder.otherAnswerText.setText(items.get(1).text);
				holder.otherAnswerText.setTextColor(owner.resources.getColor(R.color.textItemMajor));
				holder.correctAnswerText.setTextColor(owner.resources.getColor(R.color.textGreen));
			} else {
				holder.correctAnswerText.setTextColor(owner.resources.getColor(R.color.textItemMajor));
			}
		}

		
		// Decoding with inSampleSize 8 keeps every eighth pixel along each side, so a 1600 by 1200
		// file becomes 200 by 150. The decode runs only for a gradable answer that has no cached
		// image, reading the file named by getText(). The bitmap is stored on the answer, so later
		// binds skip the decode; a failed decode stores null and is tried again on the next bind.
		if (5 == tStatistics.getSheet().getStyle() && tStatistics.getSheet().getAnswer() != null) {
			HandWrittingAnswer handanswer = tStatistics.getSheet().getAnswer().asOtherAnswer();
			Bitmap image = handanswer.getImage();
			if (image == null) {
				if (handanswer.isGradable()) {
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inSampleSize = 8;
					image = BitmapFactory.decodeFile(handanswer.getText(), opts);
					handanswer.setImage(image);
				}
			}
			if (image != null) {
				holder.correctImage.setVisibility(View.VISIBLE);
				holder.correctImage.setImageBitmap(image);
			}
		}

		// Expanded rows show only the option prefix, and collapsed rows, which get the wider
		// column, show the full description.
		if (!owner.collapsed) {
			holder.questionInfoText.setText(owner.optionPrefix(owner.statisticItems.get(position).getSheet()));
		} else {
			holder.questionInfoText.setText(owner.describeOption(owner.statisticItems.get(position).getSheet()));
		}

		// 正确率
		int correctRate = getCorrectRate(position);
		// The bar width scales 90 dp by the rate: if dpToPx(90) returns 180, a rate of 45 gives 81
		// px. A rate of 60 or more uses green text and the high bar; lower rates use orange text
		// and the low bar.
		if (correctRate >= 0) {
			holder.accurateLayout.setVisibility(View.VISIBLE);
			holder.accurateText.setText(String.format("%d%%", correctRate));
			holder.correctRateImage.setVisibility(View.VISIBLE);
			holder.correctRateImage.setLayoutParams(new LinearLayout.LayoutParams((int) ((owner.dpToPx(90)) * correctRate / 100.0), LinearLayout.LayoutParams.WRAP_CONTENT));

			if (correctRate >= 60) {
				holder.accurateText.setTextColor(owner.resources.getColor(R.color.textGreen));
				holder.correctRateImage.setBackgroundResource(R.drawable.answer_sheet_correct_rate_high);
			} else {
				holder.accurateText.setTextColor(owner.resources.getColor(R.color.orange));
				holder.correctRateImage.setBackgroundResource(R.drawable.answer_sheet_correct_rate_low);
			}

			// A rate of 200 makes the text and bar INVISIBLE rather than GONE, so the row keeps
			// their space without showing a number.
			holder.accurateText.setVisibility(correctRate == 200 ? View.INVISIBLE : View.VISIBLE);
			holder.correctRateImage.setVisibility(correctRate == 200 ? View.INVISIBLE : View.VISIBLE);

		}

		// Styles 3 and 5 take the other-answer frame out of the layout entirely.
		if (3 == tStatistics.getSheet().getStyle() || 5 == tStatistics.getSheet().getStyle()) {
			holder.otherAnswerLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Builds the same tag that getView sets inline and attaches it to both scroll views and both
	 * item layouts.
	 */
	private void bindClickTags(ItemViewHolder holder,int position, View view){
		ItemTag2 tag = new ItemTag2(this);
		tag.view = view;
		tag.position = position;
		holder.correctScroll.setTag(tag);
		holder.otherScroll.setTag(tag);
		holder.correctItemLayout.setTag(tag);
		holder.otherItemLayout.setTag(tag);
	}

	// 返回-1表示不显示正确率；200表示无标准答案，占位但隐藏数值
	private int getCorrectRate(int position) {
		// Example: a gradable style 1 entry with percent 75 yields 75; a non-gradable style 2
		// entry yields 200; a style outside 0 to 2 yields -1 whether gradable or not.
		int correctRate = -1;

		AnswerStatistics item = owner.statisticItems.get(position);
		if (!item.getSheet().getAnswer().isGradable()) {
			if ((item.getSheet().getStyle() == 0) || (item.getSheet().getStyle() == 1)
					|| (item.getSheet().getStyle() == 2)) {
				correctRate = 200;
			}
		} else {
			switch (item.getSheet().getStyle()) {
			case 0:
			case 1:
			case 2:
				correctRate = item.getPercent();
				break;
			default:
				break;
			}

		}

		return correctRate;
	}
}
