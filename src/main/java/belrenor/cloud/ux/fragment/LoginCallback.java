/*
 * Handles the login response for the chosen access point. On success it stores the user and
 * password on currentAp and the activity. A non-teacher account then starts the disk lookup with
 * fetchSmbUserInfo; a teacher account gets its net and disk status from the access point's mode
 * and samba state, and checkNetwork runs. On failure it sends message 2 to the activity and shows
 * a toast.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;

import belrenor.classroom.teacher.R;
import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.util.ToastUtil;
import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.http.ResultCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.http.entity.CloudLoginEntity;
import belrenor.cloud.ux.CloudActivity;

final class LoginCallback
  implements ResultCallback
{
  /**
   * When remember is true, a failed login does not reopen the login form.
   */
  LoginCallback(LoginFragment fragment, String userName, String pwd, boolean remember)
  {
    this.fragment = fragment;
    this.userName = userName;
    this.pwd = pwd;
    this.remember = remember;
  }
  
  @Override
  public final void onResult(ResultCode resultCode, Object respObj)
  {
    Log.v("ccc", "LoginFragment 登录结果:" + resultCode + " mIsLogin:" + this.fragment.loginSucceeded + " mode:" + 
      this.fragment.currentAp.getMode() + " mAPEntity.getSamba_state():" + this.fragment.currentAp.getSamba_state() + " obj:" + respObj);
    if (resultCode == ResultCode.Succ) {
      this.fragment.loginSucceeded = true;
      this.fragment.currentAp.setUser(this.userName);
      this.fragment.currentAp.setPwd(this.pwd);
      ((CloudActivity)this.fragment.activity).setUserName(this.userName);
      
      CloudLoginEntity loginEntity = (CloudLoginEntity)respObj;
      // Any account type that does not contain "teacher" is treated as a student.
      if (!loginEntity.getAccountType().contains("teacher")) {
    	  this.fragment.fetchSmbUserInfo(this.userName);
      }
      else {
    	CloudHttpClient.getInstance().setErrorCallback(new LoginErrorCallback(this));
        // The mode is matched by substring against modes[0], then modes[1]; any other mode counts
        // as no license.
        if (this.fragment.currentAp.getMode().contains(CloudHttpClient.modes[0]))
          this.fragment.controlStatus.netStatus = NetStatus.Routed;
        else if (this.fragment.currentAp.getMode().contains(CloudHttpClient.modes[1])) {
        	this.fragment.controlStatus.netStatus = NetStatus.Bridged;
        }
        else {
          this.fragment.controlStatus.netStatus = NetStatus.NoLicense;
        }
        
        String str = this.fragment.currentAp.getSamba_state();
        // A samba state of "-2" marks the disk as unlicensed. Any other value leaves diskStatus as
        // it was.
        if (str.equals("-2")) {
        	this.fragment.controlStatus.diskStatus = DiskStatus.NoLicense;
        }
        
        this.fragment.checkNetwork();
      }
      
    } else {
      if (resultCode != ResultCode.Succ) {
    	  CloudActivity.getInstance().sendMessage(2, new Object[0]);
    	  if (!this.remember) {
          this.fragment.showLoginForm();
        }
    	  
    	  // A null response, or one that is not a CloudEntity, is reported as a network error.
    	  if ((respObj == null) || (!CloudEntity.class.isInstance(respObj))) {
    		  ToastUtil.show(this.fragment.activity, this.fragment.getString(R.string.network_error));
    	  } else {
    	      CloudEntity entity = (CloudEntity)respObj;
    	      ToastUtil.show(this.fragment.activity, entity.getMessage());
    	  }
     
      }
    }
  }
  
  /**
   * Package-visible so LoginErrorCallback can reach the fragment through this callback.
   */
  final LoginFragment fragment;
  private String userName;
  private String pwd;
  private boolean remember;
}
