/*
 * Caches the child views of one member row, found once when the row is inflated and kept in the
 * row's tag; progressIcons holds the icons added to progressLayout, in the same order.
 */
package belrenor.ux.teacher.answersheet;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import belrenor.ui.ObservableHScrollView;

final class MemberViewHolder
{
	ImageView studentIcon;
	ImageView functionIcon;
	TextView nameText;
	TextView stateText;
	TextView scoreText;
	LinearLayout progressLayout;
	List<ImageView> progressIcons;
	ObservableHScrollView scrollView;
	MemberScrollRunnable scrollTask;
	private AnswerSheetMemberAdapter adapter;
	
	MemberViewHolder(AnswerSheetMemberAdapter adapter)
	{
		
	}
}
