/*
 * Hosts the whiteboard's tab area: a flip layout whose content container holds a separately
 * inflated history view, with a HistoryPanel controller exposed to callers. The service connection
 * is forwarded to that controller. The other lifecycle hooks do nothing.
 */
package belrenor.ux.whiteboard;

import android.app.Activity;
import android.app.Service;
import android.view.View;
import android.view.ViewGroup;

import belrenor.classroom.teacher.R;
import belrenor.liba.BaseController;
import belrenor.ui.HorizontalFlipLayout;

public final class WhiteboardTabPanel extends BaseController {
   private ViewGroup historyView;
   private ViewGroup contentView;
   /**
    * Receives this panel's onServiceConnected call and is handed out through getHistoryController.
    */
   private HistoryPanel historyController = new HistoryPanel(this.activity, this.historyView);

   public WhiteboardTabPanel(Activity activity) {
      super(activity);
   }

   private static void noOp() {
   }

   private static void idle() {
   }

   public final HorizontalFlipLayout getFlipLayout() {
      // The root of whiteboard_frm_tab must be a HorizontalFlipLayout, or this cast throws.
      return (HorizontalFlipLayout)this.rootView;
   }

   public final HistoryPanel getHistoryController() {
      return this.historyController;
   }

   public final void showFlipLayout() {
      this.rootView.setVisibility(View.VISIBLE);
   }

   @Override
   public final void createView() {
      this.rootView = (ViewGroup)this.inflater.inflate(R.layout.whiteboard_frm_tab, (ViewGroup)null);
      this.contentView = (ViewGroup)this.rootView.findViewById(R.id.wb_tab_content);
      // Inflated without a parent and then added into wb_tab_content, so it becomes a child of
      // that container.
      this.historyView = (ViewGroup)this.inflater.inflate(R.layout.whiteboard_tab_history, (ViewGroup)null);
      this.contentView.addView(this.historyView);
   }

   @Override
   public final void onServiceConnected(Service service) {
      this.historyController.onServiceConnected(service);
   }

   @Override
   public final void onVisibilityChanged(boolean visible) {
   }

   @Override
   public final void findViews() {
   }

   @Override
   public final void bindListeners() {
   }

   @Override
   public final void initData() {
   }

   @Override
   public final void onDestroy() {
   }
}
