package belrenor.ui;

/**
 * Runs one step of a splitter slide on the UI thread.
 */
final class SplitterStep implements Runnable
{
    private final SplitterScrollTask task;

    SplitterStep(SplitterScrollTask task)
    {
        this.task = task;
    }

    @Override
    public final void run()
    {
        // One step per run; the task supplies the splitter that moves.
        task.splitter.step(task);
    }
}
