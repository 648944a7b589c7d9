/*
 * Turns a click on one of the four strategy buttons into its StrategyType by comparing the view
 * id. It then reports that type through the controller's StrategyTypeSelectListener. It does not
 * change the shown selection itself; that happens only when selectStrategy is called on the
 * controller.
 */
package belrenor.cloud.animation;

import android.view.View;

import belrenor.classroom.teacher.R;
import belrenor.cloud.http.entity.CloudStrategyModeEntity;

/**
 * 设置按钮点击回调监听
 * 
 */
final class StrategyClickListener implements View.OnClickListener {
	/**
	 * 所属的控制器
	 */
	private CloudStrategyController controller;

	// constructor
	StrategyClickListener(CloudStrategyController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View view) {

		CloudStrategyModeEntity.StrategyType strategyType = null;// 策略状态

		int id = view.getId(); // Returns this view's identifier.
		if (id == R.id.nofilter_layout) {
			strategyType = CloudStrategyModeEntity.StrategyType.StrategyTypeNofilter;
		} else if (id == R.id.follow_layout) {
			strategyType = CloudStrategyModeEntity.StrategyType.StrategyTypeFollow;
		} else if (id == R.id.blacklist_layout) {
			strategyType = CloudStrategyModeEntity.StrategyType.StrategyTypeBlacklist;
		} else if (id == R.id.whitelist_layout) {
			strategyType = CloudStrategyModeEntity.StrategyType.StrategyTypeWhitelist;
		}

		// A view with any other id leaves strategyType null, and onStrategySelected is still
		// called with null.
		this.controller.strategyListener.onStrategySelected(strategyType);
	}

}
