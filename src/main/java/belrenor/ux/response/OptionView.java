/*
 * Hosts the response settings on a horizontal flip layout: five check boxes, toggled by tapping
 * their text labels, plus clear-all and base-reward actions. Each change is announced through an
 * argument-free EventDispatcher, and other code reads the current choices through the boolean and
 * 0/1 flag getters. selectOption ties the panel to the button that opened it, and the flip
 * listeners then check or uncheck that button as the panel turns.
 */
package belrenor.ux.response;

import android.app.Activity;
import android.app.Service;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.ui.HorizontalFlipLayout;

// 抢答设置面板
public final class OptionView extends belrenor.liba.BaseController {
  protected CheckBox excludeRightCheck;
  protected CheckBox excludeWrongCheck;
  protected CheckBox fullscreenCheck;
  protected CheckBox rewardWrongCheck;
  protected CheckBox rewardRightCheck;
  protected CompoundButton currentCheck;

  private TextView excludeRightText;
  private TextView excludeWrongText;
  private TextView fullscreenText;
  private TextView rewardWrongText;
  private TextView rewardRightText;

  public EventDispatcher optionChangeSignal = new EventDispatcher(new Class[0]);
  public EventDispatcher clearRewardSignal = new EventDispatcher(new Class[0]);
  public EventDispatcher baseRewardSignal = new EventDispatcher(new Class[0]);

  /**
   * The root from createView must already be inflated here and must be a HorizontalFlipLayout,
   * since both flip listeners are attached to it through a cast.
   */
  public OptionView(Activity activity) {
    super(activity);

    ((HorizontalFlipLayout)rootView).setFlipListener(new OptionFlipListener(this));
    ((HorizontalFlipLayout)rootView).setFlipStateListener(new OptionFlipStateListener(this));
  }

  private static void resetOptions() {
  }

  @Override
  public final void createView() {
    // Inflated without a parent; findViews and bindListeners look up children in this root, so
    // they depend on it.
    rootView = (ViewGroup)inflater.inflate(R.layout.response_option_view, null);
  }

  @Override
  public final void findViews() {
    fullscreenCheck = (CheckBox)rootView.findViewById(R.id.check_fullscreen);
    rewardWrongCheck = (CheckBox)rootView.findViewById(R.id.check_de_reward_wrong);
    rewardRightCheck = (CheckBox)rootView.findViewById(R.id.check_reward_right);
    excludeRightCheck = (CheckBox)rootView.findViewById(R.id.check_exclude_right);
    excludeWrongCheck = (CheckBox)rootView.findViewById(R.id.check_exclude_wrong);
    excludeRightText = (TextView)rootView.findViewById(R.id.text_exclude_right);
    excludeWrongText = (TextView)rootView.findViewById(R.id.text_exclude_wrong);
    fullscreenText = (TextView)rootView.findViewById(R.id.text_fullscreen);
    rewardWrongText = (TextView)rootView.findViewById(R.id.text_reward_wrong);
    rewardRightText = (TextView)rootView.findViewById(R.id.text_reward_right);

    // Rewards for right answers, rewards for wrong answers, and fullscreen start checked; both
    // exclude options keep their layout state.
    rewardRightCheck.setChecked(true);
    rewardWrongCheck.setChecked(true);
    fullscreenCheck.setChecked(true);
  }

  @Override
  public final void bindListeners() {
    // The labels, not the boxes, carry the toggle listeners, which flip the box and fire
    // optionChangeSignal.
    rewardWrongText.setOnClickListener(new RewardWrongToggleListener(this));
    fullscreenText.setOnClickListener(new FullscreenToggleListener(this));
    rewardRightText.setOnClickListener(new RewardRightToggleListener(this));
    excludeRightText.setOnClickListener(new ExcludeRightToggleListener(this));
    excludeWrongText.setOnClickListener(new ExcludeWrongToggleListener(this));
    rootView.findViewById(R.id.text_clear_all_reward).setOnClickListener(
        new ClearAllRewardListener(this));
    rootView.findViewById(R.id.text_set_base_reward).setOnClickListener(
        new SetBaseRewardListener(this));
  }

  @Override
  public final void onVisibilityChanged(boolean isVisible) {
  }

  @Override
  public final void onServiceConnected(Service service) {
  }

  final boolean isExcludeRightChecked() {
    return excludeRightCheck.isChecked();
  }

  final boolean isExcludeWrongChecked() {
    return excludeWrongCheck.isChecked();
  }

  /**
   * The flag getters return 1 when the box is checked and 0 otherwise.
   */
  final int getFullscreenFlag() {
    return fullscreenCheck.isChecked() ? 1 : 0;
  }

  final int getRewardWrongFlag() {
    return rewardWrongCheck.isChecked() ? 1 : 0;
  }

  final int getRewardRightFlag() {
    return rewardRightCheck.isChecked() ? 1 : 0;
  }

  @Override
  public final void onDestroy() {
  }

  @Override
  public final void unbindService() {
  }

  /**
   * Records the opening button before flipping so the flip listeners act on it, and raises the
   * panel above its siblings so the flip is visible.
   */
  public final void selectOption(CompoundButton newOption) {
    currentCheck = newOption;
    rootView.bringToFront();
    ((HorizontalFlipLayout)rootView).flip();
    currentCheck.setChecked(true);
  }

  public final HorizontalFlipLayout getFlipLayout() {
    return (HorizontalFlipLayout)rootView;
  }
}
