/*
 * Offers the grouping choices auto, manual and use-last; each button stores its mode and fires
 * groupModeSignal, and handlers read the choice through getGroupMode.
 */
package belrenor.ux.response;

import android.app.Activity;
import android.app.Service;
import android.view.View;
import android.view.ViewGroup;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;

// 抢答模式选择
public final class ResponseGroupTypes extends belrenor.liba.BaseController {
  public EventDispatcher groupModeSignal = new EventDispatcher(new Class[0]);
  /**
   * Auto is the mode reported until a button is tapped.
   */
  protected GroupEditMode groupMode = GroupEditMode.EDIT_GROUP_AUTO;

  public ResponseGroupTypes(Activity activity) {
    super(activity);
  }

  public final GroupEditMode getGroupMode() {
    return groupMode;
  }

  @Override
  public final void createView() {
    // findViews is empty; bindListeners looks up the three buttons in this root directly.
    rootView = (ViewGroup)inflater.inflate(R.layout.response_group_types, null);
  }

  @Override
  public final void findViews() {
  }

  @Override
  public final void bindListeners() {
    rootView.findViewById(R.id.group_auto).setOnClickListener(new GroupAutoClickListener(this));
    
    rootView.findViewById(R.id.group_manual).setOnClickListener(new GroupManualClickListener(this));
    
    // 默认隐藏“使用上次分组”按钮
    rootView.findViewById(R.id.group_use_last).setOnClickListener(new GroupUseLastClickListener(this));

    rootView.findViewById(R.id.group_use_last).setVisibility(View.GONE);
  }

  @Override
  public final void onVisibilityChanged(boolean isVisible) {
  }
  
  /**
   * Hides the use-last button, then shows it again only when visible is true, so false always
   * leaves it gone.
   */
  public final void setUseLastVisible(boolean visible) {
    rootView.findViewById(R.id.group_use_last).setVisibility(View.GONE);
    
    if (visible)
      rootView.findViewById(R.id.group_use_last).setVisibility(View.VISIBLE);
  }

  @Override
  public final void onServiceConnected(Service service) {
  }

  @Override
  public final void onDestroy() {
  }

  @Override
  public final void unbindService() {
  }
}
