package belrenor.liba;

/**
 * Interface for something that wants to be notified of state events.
 * 
 */
public interface StateListener
{
	/**
	 * Called when the state is changed.
	 */
	public void onStateChanged();
}
