/*
 * Maps the four strategy types to case numbers 1 to 4 by ordinal: no filter, follow, blacklist and
 * whitelist. The array is sized by values(), so any other type reads 0. Each assignment is guarded
 * on its own, so a missing constant leaves only its own entry at 0.
 */
package belrenor.cloud.ux.fragment;

import belrenor.cloud.http.entity.CloudStrategyModeEntity.StrategyType;

final class /* synthetic */ StrategyTypeSwitchMap {
	static final int[] strategy_type;

	static {
		strategy_type = new int[StrategyType.values().length];
		try {
			StrategyTypeSwitchMap.strategy_type[StrategyType.StrategyTypeNofilter
					.ordinal()] = 1;
		} catch (NoSuchFieldError noSuchFieldError) {
		}
		try {
			StrategyTypeSwitchMap.strategy_type[StrategyType.StrategyTypeFollow
					.ordinal()] = 2;
		} catch (NoSuchFieldError noSuchFieldError) {
		}
		try {
			StrategyTypeSwitchMap.strategy_type[StrategyType.StrategyTypeBlacklist
					.ordinal()] = 3;
		} catch (NoSuchFieldError noSuchFieldError) {
		}
		try {
			StrategyTypeSwitchMap.strategy_type[StrategyType.StrategyTypeWhitelist
					.ordinal()] = 4;
		} catch (NoSuchFieldError noSuchFieldError) {
		}
	}
}
