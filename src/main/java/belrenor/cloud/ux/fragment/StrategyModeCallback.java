/*
 * Stores the network strategy result in the fragment's controlStatus, then always goes on to
 * routeAfterCheck. Success stores the strategy type, stores the name only when is_local is not 1,
 * and marks the network open. Any other code marks the network closed with no filter.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;

import belrenor.cloud.http.ResultCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.CloudStrategyModeEntity;

final class StrategyModeCallback
  implements ResultCallback
{
  private LoginFragment fragment;

  StrategyModeCallback(LoginFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onResult(ResultCode resultCode, Object result)
  {
    Log.v("ccc", "LoginFragment 获取网络状态结果:" + resultCode + ", 连接状态默认是False");
    try
    {
      CloudStrategyModeEntity entity = (CloudStrategyModeEntity)result;
      if (resultCode == ResultCode.Succ)
      {
        this.fragment.controlStatus.strategyType = entity.getType();
        if (entity.getIs_local() != 1)
          this.fragment.controlStatus.name = entity.getName();
        this.fragment.controlStatus.netOpen = true;
      }
      else if (resultCode != ResultCode.Succ)
      {
        this.fragment.controlStatus.netOpen = false;
        this.fragment.controlStatus.strategyType = CloudStrategyModeEntity.StrategyType.StrategyTypeNofilter;
      }
      this.fragment.routeAfterCheck();
    }
    catch (Exception exception) {
    	// Any exception, such as a result of the wrong type, still goes on to routeAfterCheck,
    	// with controlStatus left as far as it was set.
    	this.fragment.routeAfterCheck();
    }
  }
}
