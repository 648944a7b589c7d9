/*
 * Renders one group's cell in the response grid: its name, its reward count, and either a state
 * icon or answer counters, chosen by the shared status of the owning FrmGroupView. The owner
 * supplies the group through setGroup and must then call refreshView, because setting the group
 * alone redraws nothing. The right and wrong buttons pass clicks back to the owner's registries,
 * so grading is handled there rather than in the cell.
 */
package belrenor.ux.response;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

public final class GroupItemView extends FrameLayout {
  private RewardView rewardView;
  private ViewGroup contentView;
  private ImageView stateImage;
  private TextView nameText;
  private TextView answerNameText;
  private ViewGroup descContent;
  private TextView rightText;
  private TextView wrongText;
  private TextView thinkText;
  private ViewGroup gradeContent;
  private ImageView wrongButton;
  private ImageView rightButton;

  private ResponseSettings group;
  final FrmGroupView groupView;

  public GroupItemView(FrmGroupView groupView, Context context) {
    super(context);

    this.groupView = groupView;

    // Inflated without a parent and then added, so the layout's root becomes the single child that
    // onLayout stretches over the frame.
    contentView = (ViewGroup)groupView.inflater.inflate(
        R.layout.response_group_item_view, null);
    addView(contentView);

    // AbsListView parameters let the cell be returned from an adapter to a list or grid.
    setLayoutParams(new AbsListView.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    
    stateImage = (ImageView)contentView.findViewById(R.id.image_state);
    rewardView = (RewardView)contentView.findViewById(R.id.reward_group);
    nameText = (TextView)contentView.findViewById(R.id.text_group_name);
    answerNameText = (TextView)contentView.findViewById(R.id.text_answer_student_name);
    descContent = (ViewGroup)contentView.findViewById(R.id.desc_content);
    rightText = (TextView)contentView.findViewById(R.id.text_right);
    wrongText = (TextView)contentView.findViewById(R.id.text_wrong);
    thinkText = (TextView)contentView.findViewById(R.id.text_think);
    gradeContent = (ViewGroup)contentView.findViewById(R.id.grade_content);
    wrongButton = (ImageView)contentView.findViewById(R.id.btn_wrong);
    rightButton = (ImageView)contentView.findViewById(R.id.btn_right);

    // Both grading listeners receive this cell and dispatch through its groupView.
    wrongButton.setOnClickListener(new GroupWrongClickListener(this, groupView));
    rightButton.setOnClickListener(new GroupRightClickListener(this, groupView));
  }

  /**
   * Counts members that finished and are paused; together with countWrong and countUnanswered,
   * each member falls in exactly one bucket, so 5 members might give 2 right, 1 wrong and 2
   * unanswered.
   */
  private int countRight() {
    int count = 0;
    for (int i = 0; i < group.members.size(); i ++) {
      if (group.members.get(i).finished &&
          group.members.get(i).paused) {
        count ++;
      }
    }
    return count;
  }

  private int countWrong() {
    int count = 0;
    for (int i = 0; i < group.members.size(); i ++) {
      if (group.members.get(i).finished &&
          !group.members.get(i).paused) {
        count ++;
      }
    }
    return count;
  }

  private int countUnanswered() {
    int count = 0;
    for (int i = 0; i < group.members.size(); i ++) {
      if (!group.members.get(i).finished) {
        count ++;
      }
    }
    return count;
  }

  public final ResponseSettings getGroup() {
    return group;
  }

  public final void setGroup(ResponseSettings group) {
    this.group = group;
  }
  
  /**
   * Rebuilds the cell from the current group and the owner's status, and returns early while no
   * group is set.
   */
  public final void refreshView() {
    if (group == null) {
      return;
    }

    nameText.setText(String.format("Group%1$d", group.groupNumber));
    rewardView.setRewardCount(group.rewardCount);
    // Defaults are restored first so a recycled cell drops widgets shown for an earlier group or
    // status.
    stateImage.setVisibility(View.VISIBLE);
    answerNameText.setVisibility(View.INVISIBLE);
    descContent.setVisibility(View.GONE);
    gradeContent.setVisibility(View.GONE);

    switch (groupView.status) {
      case RESP_IDLE:
        stateImage.setImageResource(R.drawable.response_group_default);
        break;
      case RESP_PREPARING:
        stateImage.setImageResource(R.drawable.response_member_thinking);
        break;
      case RESP_THINKING:
        stateImage.setImageResource(R.drawable.response_member_thinking);
        break;
      case RESP_SELECTING:
        // groupIndex holds the question type as an ordinal, so it is compared as an int.
        if (groupView.groupIndex == ResponseQuestionType.RDQT_ENTER_AN_ANSWER.ordinal()) {
          // For typed answers the three counters replace the icon, and their sum equals the
          // group's member count.
          descContent.setVisibility(View.VISIBLE);
          rightText.setText(String.format("%1$d", countRight()));
          wrongText.setText(String.format("%1$d", countWrong()));
          thinkText.setText(String.format("%1$d", countUnanswered()));
          stateImage.setVisibility(View.GONE);
        } else {
          stateImage.setImageResource(R.drawable.response_member_thinking);
        }
        break;
      case RESP_ANSWERING:
        // Only the group whose number matches the selected answerer shows the grading buttons and
        // that student's name; the others keep the thinking icon.
        if (groupView.selectedItem.index == group.groupNumber) {
          gradeContent.setVisibility(View.VISIBLE);
          stateImage.setVisibility(View.GONE);
          answerNameText.setVisibility(View.VISIBLE);
          answerNameText.setText(groupView.selectedItem.response.displayName);
        } else {
          stateImage.setImageResource(R.drawable.response_member_thinking);
        }
        break;
      case RESP_FINISHED:
        if (groupView.groupIndex == ResponseQuestionType.RDQT_ENTER_AN_ANSWER.ordinal()) {
          descContent.setVisibility(View.VISIBLE);
          rightText.setText(String.format("%1$d", countRight()));
          wrongText.setText(String.format("%1$d", countWrong()));
          thinkText.setText(String.format("%1$d", countUnanswered()));
          stateImage.setVisibility(View.GONE);
        } else {
          // Outside typed answers, the chosen group shows who answered, with the right icon when
          // that answer is paused and the error icon otherwise; other groups return to the default
          // icon.
          if (groupView.selectedItem.index == group.groupNumber) {
            answerNameText.setVisibility(View.VISIBLE);
            answerNameText.setText(groupView.selectedItem.response.displayName);
            if (groupView.selectedItem.paused) {
              stateImage.setImageResource(R.drawable.response_member_right);
            } else {
              stateImage.setImageResource(R.drawable.response_member_error);
            }
            rightText.setText(groupView.selectedItem.response.displayName);
          } else {
            stateImage.setImageResource(R.drawable.response_group_default);
          }
        }
        break;
      default:
        break;
    }
  }

  @Override
  protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    // The inflated content is the only child and always fills the whole frame, whatever bounds are
    // passed in.
    contentView.layout(0, 0, getWidth(), getHeight()); 
  }
}
