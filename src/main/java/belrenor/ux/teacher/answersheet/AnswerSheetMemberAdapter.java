/*
 * Feeds a ListView with one row per entry of sheet.items, showing the entry's function icon,
 * display name, a state text, a strip of answer icons and a score. getView inflates a row only
 * when no view is recycled and keeps its child views in a MemberViewHolder stored as the row's
 * tag. It then resizes the icon strip to sheet.selectedIndex and fills every part from the item
 * and from the page's texts and drawables. Each item keeps its own horizontal scroll:
 * ScrollChangeListener writes the offset back using the position tag on the scroll view, and
 * getView restores it through the row's posted MemberScrollRunnable.
 */
package belrenor.ux.teacher.answersheet;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.CloudSettings;
import belrenor.ui.ListBaseAdapter;
import belrenor.ui.ObservableHScrollView;
import belrenor.ui.ScrollViewListener;

final class AnswerSheetMemberAdapter extends ListBaseAdapter
{
	/**
	 * One listener serves every row, and it tells rows apart only by the position tag that getView
	 * puts on each scroll view.
	 */
	private ScrollViewListener scrollListener = new ScrollChangeListener(this);

	/**
	 * Stores the page whose items, selectedIndex, texts and icons every row is built from.
	 */
	public AnswerSheetMemberAdapter(AnswerSheetTestingPage page, ListView listview)
	{
		super(listview);
		sheet = page;
	}

	@Override
	public final int getCount()
	{
		// Positions index sheet.items directly, so the list has exactly as many rows as the page
		// holds items.
		return sheet.items.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return null;
	}

	@Override
	public final long getItemId(int position)
	{
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View localView1 = convertView;
		MemberViewHolder localMemberViewHolder;
		// Inflation and the findViewById lookups run once per row view; a recycled view brings its
		// holder back through getTag.
		if (localView1 == null)
		{
			Log.d("<<KMW>>", "new view");
			localView1 = sheet.inflater.inflate(R.layout.frm_answersheet_testing_member_list_item, null);
			localMemberViewHolder = new MemberViewHolder(this);
			localView1.setTag(localMemberViewHolder);
			localMemberViewHolder.studentIcon = ((ImageView)localView1.findViewById(R.id.frm_answersheet_testing_member_list_item_image_student_info));
			localMemberViewHolder.functionIcon = ((ImageView)localView1.findViewById(R.id.frm_answersheet_testing_member_list_item_image_function));
			localMemberViewHolder.nameText = ((TextView)localView1.findViewById(R.id.frm_answersheet_testing_member_list_item_text_student_name));
			localMemberViewHolder.stateText = ((TextView)localView1.findViewById(R.id.frm_answersheet_testing_member_list_item_text_student_state));
			localMemberViewHolder.scoreText = ((TextView)localView1.findViewById(R.id.frm_answersheet_testing_member_list_item_text_student_score));
			localMemberViewHolder.progressLayout = ((LinearLayout)localView1.findViewById(R.id.frm_answersheet_testing_member_list_item_layout_answer_progress));
			localMemberViewHolder.scrollView = (ObservableHScrollView)localView1.findViewById(R.id.frm_answersheet_testing_member_list_item_scroll_answer_progress);
			localMemberViewHolder.scrollView.setScrollViewListener(scrollListener);
			localMemberViewHolder.progressIcons = new ArrayList<ImageView>();
			// Each row gets one runnable, reused on every bind; the byte argument only picks the
			// constructor.
			localMemberViewHolder.scrollTask = new MemberScrollRunnable(this, (byte)0);
		}
		else
			localMemberViewHolder = (MemberViewHolder)localView1.getTag();
		// Set on every bind, recycled rows included, because ScrollChangeListener reads this tag
		// to find which item a scroll belongs to; a stale tag would store the offset on the item
		// the row showed before.
		localMemberViewHolder.scrollView.setTag(Integer.valueOf(position));
		// Brings the strip to exactly sheet.selectedIndex icons, which bindProgressIcons and
		// hideProgress index from 0. A row holding 5 icons with selectedIndex 3 gives diff 2 and
		// drops two icons from the front; with selectedIndex 7 it gives -2 and appends two new
		// ImageViews.
		int diff = localMemberViewHolder.progressIcons.size() - sheet.selectedIndex; 
		if (diff != 0)
			if (diff >= 0)
			{
				int k = 0;
				while (k < diff)
				{
					// List and layout are changed together, so both keep the same icons in the
					// same order.
					ImageView probe = (localMemberViewHolder.progressIcons.get(0));
					localMemberViewHolder.progressLayout.removeView(probe);
					localMemberViewHolder.progressIcons.remove(0);
					++k;
				}
			}
			else
			{
				int n = 0;
				while (n < -diff)
				{
					ImageView localImageView = new ImageView(sheet.activity);
					localMemberViewHolder.progressIcons.add(localImageView);
					localMemberViewHolder.progressLayout.addView(localImageView);
					++n;
				}
			}
		ImageView studentIcon = localMemberViewHolder.studentIcon;
		CloudSettings settings = sheet.service.cloudSettings;
		sheet.items.get(position).getSettings();
		studentIcon.setImageBitmap(null);

		// Every field below is set on every bind, so a recycled row keeps nothing of its earlier
		// item; the function icon is looked up in the service's cloud settings from the item's
		// settings.
		localMemberViewHolder.functionIcon.setImageBitmap(sheet.service.cloudSettings.getFunctionIcon(sheet.items.get(position).getSettings()));
		localMemberViewHolder.nameText.setText(sheet.items.get(position).getSettings().displayName);
		// Logged out (not primary) shows offline over any state. States 3 and 4 share the submitted text. Unknown or missing
		// states write an empty string so a recycled row does not keep old text.
		if (sheet.items.get(position).getSettings().primary)
		{
			if (sheet.items.get(position).isActive())
			{
				switch(sheet.items.get(position).getMode())
				{
				case 1:
					localMemberViewHolder.stateText.setText(sheet.nowText);
					break;
				case 2:
					localMemberViewHolder.stateText.setText(sheet.submittingText);
					break;
				case 4:
				case 3:
					localMemberViewHolder.stateText.setText(sheet.submittedText);
					break;
				default:
					localMemberViewHolder.stateText.setText("");
					break;
				}
			}
			else
			{
				localMemberViewHolder.stateText.setText("");
			}
		}
		else
		{
			localMemberViewHolder.stateText.setText(sheet.offlineText);
		}
		// Runs after the strip was resized above, since it touches icons 0 to selectedIndex - 1.
		bindProgressIcons(localMemberViewHolder, position);
		// The score shows only while the item is active and the page is testing; INVISIBLE rather
		// than GONE keeps the score's space in the row layout.
		if (sheet.items.get(position).isActive() && sheet.testing)
		{
			localMemberViewHolder.scoreText.setVisibility(View.VISIBLE);
			// A graded weight is rounded half up by adding 0.5 and truncating, so 7.5 becomes 8
			// and 7.49 becomes 7; ungraded items show three dashes.
			if (sheet.items.get(position).isGraded())
				localMemberViewHolder.scoreText.setText(Integer.toString((int)(sheet.items.get(position).getWeight() + 0.5F)));
			else
				localMemberViewHolder.scoreText.setText("---");
		}
		else
			localMemberViewHolder.scoreText.setVisibility(View.INVISIBLE);
		// The saved offset is reapplied only when it differs from the row's current one. post runs
		// the scroll later from the view's message queue, after getView returns. Because setTarget
		// overwrites the row's single runnable, a rebind before that run makes it scroll to the
		// newest target.
		if (localMemberViewHolder.scrollView.getScrollX() != sheet.items.get(position).getScrollX())
		{
			localMemberViewHolder.scrollTask.setTarget(localMemberViewHolder.scrollView, sheet.items.get(position).getScrollX());
			localMemberViewHolder.scrollView.post(localMemberViewHolder.scrollTask);
		}
		return localView1;
	}

	private static void bindTag(MemberViewHolder holder, int position)
	{
		holder.scrollView.setTag(Integer.valueOf(position));
	}

	private void syncIconCount(MemberViewHolder holder)
	{
		int diff = holder.progressIcons.size() - sheet.selectedIndex; 
		if (diff != 0)
			if (diff >= 0)
			{
				int k = 0;
				while (k < diff)
				{
					ImageView probe = (holder.progressIcons.get(0));
					holder.progressLayout.removeView(probe);
					holder.progressIcons.remove(0);
					++k;
				}
			}
			else
			{
				int n = 0;
				while (n < -diff)
				{
					ImageView localImageView = new ImageView(sheet.activity);
					holder.progressIcons.add(localImageView);
					holder.progressLayout.addView(localImageView);
					++n;
				}
			}
	}

	private void bindItem(MemberViewHolder holder, int position)
	{
		syncIconCount(holder);
		ImageView studentIcon = holder.studentIcon;
		CloudSettings settings = sheet.service.cloudSettings;
		sheet.items.get(position).getSettings();
		studentIcon.setImageBitmap(null);
		holder.functionIcon.setImageBitmap(sheet.service.cloudSettings.getFunctionIcon(sheet.items.get(position).getSettings()));
		holder.nameText.setText(sheet.items.get(position).getSettings().displayName);
		bindState(holder, position);
		bindProgressIcons(holder, position);
		bindScore(holder, position);
	}

	private void bindState(final MemberViewHolder holder, final int position)
	{
		if (sheet.items.get(position).getSettings().primary)
		{
			if (sheet.items.get(position).isActive())
			{
				switch(sheet.items.get(position).getMode())
				{
				case 1:
					holder.stateText.setText(sheet.nowText);
					break;
				case 2:
					holder.stateText.setText(sheet.submittingText);
					break;
				case 4:
				case 3:
					holder.stateText.setText(sheet.submittedText);
					break;
				default:
					holder.stateText.setText("");
					break;
				}
			}
			else
			{
				holder.stateText.setText("");
			}
		}
		else
		{
			holder.stateText.setText(sheet.offlineText);
		}
	}
	
	/**
	 * Hides the strip's scroll view and each of the first selectedIndex icons, so the holder must
	 * have at least that many icons.
	 */
	private void hideProgress(final MemberViewHolder holder)
	{
		holder.scrollView.setVisibility(View.INVISIBLE);
		int n = 0;
		while (n < sheet.selectedIndex)
		{
			holder.progressIcons.get(n).setVisibility(View.INVISIBLE);
			++n;
		}
	}
	
	/**
	 * When the item cannot submit, the strip is hidden. Otherwise icon n is shown and given the
	 * drawable for answer code getAnswerAt(n): 0 no answer, 1 right, 2 wrong, 3 has answer, 4
	 * answering. For example, codes 1, 2, 0 show right, wrong and no answer.
	 */
	private void bindProgressIcons(final MemberViewHolder holder, final int position)
	{
		if (!sheet.items.get(position).canSubmit())
		{
			hideProgress(holder);
		}
		else
		{
			holder.scrollView.setVisibility(View.VISIBLE);
			int n = 0;
			while (n < sheet.selectedIndex)
			{
				holder.progressIcons.get(n).setVisibility(View.VISIBLE);
				ImageView icon = holder.progressIcons.get(n);
				// Starting from null means a code outside 0 to 4 clears the icon, so a recycled
				// row shows no old drawable.
				Drawable local1 = null;
				switch(sheet.items.get(position).getAnswerAt(n))
				{
				default:
					break;
				case 0:
					local1 = sheet.noAnswerIcon;
					break;
				case 1:
					local1 = sheet.rightIcon;
					break;
				case 2:
					local1 = sheet.wrongIcon;
					break;
				case 3:
					local1 = sheet.hasAnswerIcon;
					break;
				case 4:
					local1 = sheet.answeringIcon;
				}
				icon.setImageDrawable(local1);
				++n;
			}
		}
	}
	
	private void bindScore(MemberViewHolder holder, int position)
	{
		if (sheet.items.get(position).isActive() && sheet.testing)
		{
			holder.scoreText.setVisibility(View.VISIBLE);
			if (sheet.items.get(position).isGraded())
			{
				holder.scoreText.setText(Integer.toString((int)(sheet.items.get(position).getWeight() + 0.5F)));
			}
			else
			{
				holder.scoreText.setText("---");
			}
		}
		else
		{
			holder.scoreText.setVisibility(View.INVISIBLE);
		}
	}

	private Drawable getIcon(int index)
	{
		Drawable localObject = null;
		switch (index)
		{
		default:
			break;
		case 0:
			localObject = sheet.noAnswerIcon;
			break;
		case 1:
			localObject = sheet.rightIcon;
			break;
		case 2:
			localObject = sheet.wrongIcon;
			break;
		case 3:
			localObject = sheet.hasAnswerIcon;
			break;
		case 4:
			localObject = sheet.answeringIcon;
		}
		return localObject;
	}
	/**
	 * Package-private so ScrollChangeListener can reach sheet.items through the adapter.
	 */
	final AnswerSheetTestingPage sheet;

}
