/*
 * When run, asks the fragment to check the classroom cloud through checkClassroomCloud.
 */
package belrenor.cloud.ux.fragment;

final class ScrollToFocusRunnable
  implements Runnable
{
  private LoginFragment fragment;

  ScrollToFocusRunnable(LoginFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public final void run()
  {
	  fragment.checkClassroomCloud();
  }
}
