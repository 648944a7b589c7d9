/*
 * Measures the soft keyboard by comparing the root view height with the bottom of the visible
 * window frame, then animates the fragment's loginLayout translationY. The gaps from the bottoms
 * of the account field, password field and login button to the screen bottom live on the fragment,
 * together with keyboardHeight, focusOffset and formRaised, so they persist across layout passes.
 * The gaps are taken once, on the first pass where the button has a height, so they describe the
 * layout before it is shifted.
 */
package belrenor.cloud.ux.fragment;

import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.util.Log;
import android.view.ViewTreeObserver;

import belrenor.cloud.util.ToastUtil;

/**
 * Moves the login form up while the soft keyboard is shown and back down when it is hidden.
 */
final class KeyboardLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener

{
  private LoginFragment fragment;

  KeyboardLayoutListener(LoginFragment fragment)
  {
    this.fragment = fragment;
  }
  
  /**
   * Runs on every layout pass. formRaised is 1 while the form is raised and 0 otherwise, so
   * each keyboard show or hide animates only once.
   */
  public final void onGlobalLayout()
  {
    Rect rect = new Rect();
    this.fragment.activity.getWindow().getDecorView()
      .getWindowVisibleDisplayFrame(rect);
    // i is the full root height and j is the bottom edge of the area the keyboard leaves visible.
    int i = this.fragment.activity.getWindow()
      .getDecorView().getRootView().getHeight();
    int j = rect.bottom;
    // height covered by the keyboard, 0 when it is hidden
    int k = i - j;
    int[] buttonLocation = new int[2];
    int[] userLocation = new int[2];
    int[] passwordLocation = new int[2];
    this.fragment.userEdit.getLocationOnScreen(userLocation);
    this.fragment.passwordEdit.getLocationOnScreen(passwordLocation);
    this.fragment.loginButton.getLocationOnScreen(buttonLocation);
    // A buttonBottomGap of 0 means the gaps are not measured yet. A button height of 0 means
    // layout has not run, so the gaps wait for a later pass.
    if (this.fragment.buttonBottomGap == 0) {
    	 if (this.fragment.loginButton.getHeight() != 0) {
    		 this.fragment.buttonBottomGap = (i - buttonLocation[1] - this.fragment.loginButton.getHeight());
    		 this.fragment.userEditBottomGap = (i - userLocation[1] - this.fragment.userEdit.getHeight());
    		 this.fragment.passwordEditBottomGap = (i - passwordLocation[1] - this.fragment.passwordEdit.getHeight());
    		 
    		 Log.v("cccc", "首次获取, 账户距底部高度:" + this.fragment.userEditBottomGap + 
    				 ", 密码距底部高度:" + this.fragment.passwordEditBottomGap + ", 按钮距底部高度:" + 
    				 this.fragment.buttonBottomGap);
    	 }
    }
    
    // The keyboard height is cached in keyboardHeight and refreshed if it differs on a later show.
    if ((k != 0) && (this.fragment.formRaised == 0)) {
      if (this.fragment.keyboardHeight == 0) {
        this.fragment.keyboardHeight = k;
        Log.v("cccc", "首次获取键盘高度:" + this.fragment.keyboardHeight);
      } else
  	  if (this.fragment.keyboardHeight != k) {
      	 this.fragment.keyboardHeight = k;
      	 Log.v("cccc", "键盘高度发生改变:" + this.fragment.keyboardHeight);
      }
      if (this.fragment.userEdit.isFocused()) {
        // focusOffset is how far the keyboard top rises above the focused field's bottom, less a 9
        // dp margin. For example, a keyboard of 800, a gap of 600 and 9 dp of 27 px give 173. If
        // neither field has focus, the previous offset is kept.
        this.fragment.focusOffset = (this.fragment.keyboardHeight - this.fragment.userEditBottomGap - ToastUtil.dpToPx(this.fragment.activity, 9.0F));
        Log.v("cccc", "账户获取焦点 键盘自偏移:" + this.fragment.focusOffset);
      }
      else if (this.fragment.passwordEdit.isFocused()) {
        this.fragment.focusOffset = (this.fragment.keyboardHeight - this.fragment.passwordEditBottomGap - ToastUtil.dpToPx(this.fragment.activity, 9.0F));
        Log.v("cccc", "密码获取焦点 键盘自偏移:" + this.fragment.focusOffset);
      }
     
      float f1 = this.fragment.userEdit.getTranslationY();
      // With a keyboard of 800, a buttonBottomGap of 500 and a focusOffset of 173, m is -(800 -
      // 500 - 173) = -127, so the form moves up by 127 px.
      int m = -(this.fragment.keyboardHeight - this.fragment.buttonBottomGap - this.fragment.focusOffset);
      
      ObjectAnimator.ofFloat(this.fragment.loginLayout, "translationY", new float[] { f1, m })
        .setDuration(100L).start();
      
      Log.v("cccc", "展开键盘 动画上移:" + m);
      this.fragment.formRaised = 1;
    }
    else if ((k == 0) && (this.fragment.formRaised == 1)) {
      float f2 = this.fragment.userEdit.getTranslationY();
      
      ObjectAnimator.ofFloat(this.fragment.loginLayout, "translationY", new float[] { f2, 0.0F })
        .setDuration(100L).start();
      Log.v("cccc", "收起键盘");
      this.fragment.formRaised = 0;
    }
  }
}
