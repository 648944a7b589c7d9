/*
 * A paged tab for file receiving that wraps one student list view and passes lifecycle, service
 * and receive calls on to it. The list's two callbacks are re-emitted through this tab's own
 * dispatchers, so outside code can listen here. refresh inserts the list's view as page 0 and
 * addPage appends a "+" page, and both notify the pager adapter afterwards. Many lifecycle hooks
 * are left empty.
 */
package belrenor.teacher.form;

import android.app.Activity;
import android.app.Service;
import android.widget.TextView;

import belrenor.cloud.errors.EventDispatcher;

public final class FileReceiveTabView extends GroupPage
{
  public FileReceiveTabView(Activity activity)
  {
    super(activity);
    // Field initializers run before this body, so studentList already exists here. Each slot is
    // named as a string, so renaming slotSwitchToViewDetail or slotSwitchToSubmitList must be
    // matched in these calls.
    this.studentList.viewDetailCallback.connect(this, "slotSwitchToViewDetail");
    this.studentList.submitCallback.connect(this, "slotSwitchToSubmitList");
  }

  private void resetView()
  {
    // The connections are made again because the ones made in the constructor belong to the old
    // instance.
    this.studentList = new FrmFileReceiveStudentListContentView(this.activity);
    this.studentList.viewDetailCallback.connect(this, "slotSwitchToViewDetail");
    this.studentList.submitCallback.connect(this, "slotSwitchToSubmitList");
  }

  @Override
  public final void addPage()
  {
    TextView plusView = new TextView(this.activity);
    plusView.setText("+");
    // Inserting at pageViews.size() appends, so the "+" page lands after all existing pages.
    this.pageViews.add(this.pageViews.size(), plusView);
    this.pagerAdapter.notifyDataSetChanged();
  }

  public final void clearRecords()
  {
    this.studentList.hideWaitingCollection();
  }

  @Override
  public final void onDestroy()
  {
  }

  @Override
  public final void onEnter()
  {
  }

  @Override
  public final void onLeave()
  {
  }

  @Override
  public final void onPageChanged(int position)
  {
  }

  @Override
  public final void onPageShown(int position)
  {
    this.viewPager.setCurrentItem(position);
  }

  @Override
  public final void createView()
  {
  }

  @Override
  public final void findViews()
  {
  }

  @Override
  public final void onServiceConnected(Service service)
  {
    this.studentList.onServiceConnected(service);
  }

  @Override
  public final void bindListeners()
  {
  }

  @Override
  public final void onVisibilityChanged(boolean visible)
  {
  }

  public final void pauseReceive()
  {
    this.studentList.pauseProgressTimer();
  }

  @Override
  public final void refresh()
  {
    // Index 0 puts the student list first. Each call inserts it rather than replacing it, and the
    // adapter must be notified to show the change.
    this.pageViews.add(0, this.studentList.getView());
    this.pagerAdapter.notifyDataSetChanged();
  }

  @Override
  public final void unbindService()
  {
    this.studentList.unbindService();
  }

  public final void refreshView()
  {
    this.studentList.stopCheckedSubmitting();
  }

  public final void resumeReceive()
  {
    this.studentList.resumeProgressTimer();
  }

  public final void slotSwitchToSubmitList()
  {
    this.submitCallback.dispatch(new Object[0]);
  }

  public final void slotSwitchToViewDetail(int statusCode, String name, byte[] mac, boolean enabled)
  {
    // Re-emits the list's detail event with the same four values, boxed in the declared order:
    // Integer, String, byte[], Boolean.
    this.viewDetailCallback.dispatch(new Object[] { Integer.valueOf(statusCode), name, mac, Boolean.valueOf(enabled) });
  }

  public final void startReceive()
  {
    this.studentList.requestListLayout();
  }

  public final void stopReceive()
  {
    this.studentList.showWaitingCollection();
  }

  public final void updateStatus(String key, boolean checked)
  {
    this.studentList.setItemChecked(key, checked);
  }

  FrmFileReceiveStudentListContentView studentList = new FrmFileReceiveStudentListContentView(this.activity);
  public final EventDispatcher submitCallback = new EventDispatcher(new Class[0]);
  public final EventDispatcher viewDetailCallback = new EventDispatcher(new Class[] { Integer.TYPE, String.class, byte[].class, Boolean.TYPE });
}
