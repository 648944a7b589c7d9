/*
 * Offers two tappable choices for automatic grouping, by group count or by member count. A tap
 * stores the chosen mode in groupType and fires groupTypeEvent, and subscribers then read the
 * choice through getGroupType. The mode starts as by-member until a tap changes it.
 */
package belrenor.ux.response;

import android.app.Activity;
import android.app.Service;
import android.view.ViewGroup;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;

public final class AutoGroupView
  extends BaseController
{
  /**
   * The two click listeners in this package write this field directly, so it must stay visible
   * within the package.
   */
  protected EditGroupAutoMode groupType;
  public EventDispatcher groupTypeEvent;

  public AutoGroupView(Activity activity)
  {
    super(activity);

    this.groupType = EditGroupAutoMode.EDIT_GROUP_AUTO_BY_MEMBER;
    this.groupTypeEvent = new EventDispatcher();
  }
  
  /**
   * @see belrenor.liba.BaseController#createView()
   */
  @Override
  public final void createView()
  {
      this.rootView = (ViewGroup) inflater.inflate(R.layout.response_auto_group_types, null);
  }

  /**
   * @see belrenor.liba.BaseController#onVisibilityChanged(boolean)
   */
  @Override
  public final void onVisibilityChanged(boolean active)
  {
  }

  /**
   * @see belrenor.liba.BaseController#findViews()
   */
  @Override
  public final void findViews()
  {
  }
  
  @Override
  public final void bindListeners() {
    // Both views are looked up in rootView, so createView must have inflated it before this runs.
    ViewGroup v= (ViewGroup) this.rootView.findViewById(R.id.auto_group_by_group_count);
    v.setOnClickListener(new GroupByGroupClickListener(this));
    v =  (ViewGroup) this.rootView.findViewById(R.id.auto_group_by_member_count);
    v.setOnClickListener(new GroupByMemberClickListener(this));
  }
  
  @Override
  public final void initData() {
    
  }
  
  @Override
  public final void onDestroy() {
    
  }

  public final EditGroupAutoMode getGroupType() {
    return this.groupType;
  }

  @Override
  public final void onServiceConnected(Service service) {}
}
