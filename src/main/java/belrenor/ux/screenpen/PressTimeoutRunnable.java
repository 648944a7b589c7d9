/*
 * The delayed step of simulateTouch: unless a counted release has set clicked, it clears moved and
 * replays the synthetic release, which can then dispatch clickSignal.
 */
package belrenor.ux.screenpen;

final class PressTimeoutRunnable implements Runnable
{

	private DraggableToolButton button;

	PressTimeoutRunnable(DraggableToolButton btn)
    {
        button = btn;
    }

    public final void run()
    {
        if(!button.clicked) {
			button.moved = false;
            button.onTouchEvent(button.touchEvent);
        }
    }
}
