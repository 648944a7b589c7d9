package belrenor.cloud.animation;

import belrenor.cloud.http.entity.CloudStrategyModeEntity.StrategyType;

/**
 * Receives the strategy type a button click chose, or null for an unknown id.
 */
public interface StrategyTypeSelectListener {
	void onStrategySelected(StrategyType strategyType);
}
