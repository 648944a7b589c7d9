package belrenor.liba;

/**
 * Interface for something that wants to be notified of lifecycle events.
 * 
 */
public interface LifecycleListener
{
	/**
	 * Only onStop has no "2" suffix; implementations must use these exact names.
	 */
	public void onStart2();

	public void onResume2();

	public void onPause2();

	public void onStop();

	public void onDestroy2();
}
