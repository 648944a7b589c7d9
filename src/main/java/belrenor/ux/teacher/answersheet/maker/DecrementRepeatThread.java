/*
 * Background loop that sends message 1 to the owner's handler every 150 ms for as long as the
 * owner's hasChanges flag stays true.
 */
package belrenor.ux.teacher.answersheet.maker;

final class DecrementRepeatThread extends Thread {

    private DecrementTouchListener listener;

    DecrementRepeatThread(DecrementTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        super.run();

        // The flag is tested before each send, so a flag already cleared when the thread starts
        // yields no message.
        while (listener.owner.hasChanges) {
            listener.owner.handler.sendEmptyMessage(1);

            try {
                Thread.sleep(150L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
