/*
 * Runnable that holds a view and a position set through setPosition. When run, it acts only if the
 * view has a board callback.
 */
package belrenor.cloud.ux.common;

import com.board.core.BoardCallback;

final class CoverFlowScrollTask implements Runnable
{
    private CoverFlowView coverFlow;
    private int position;

    private CoverFlowScrollTask(CoverFlowView coverflowview)
    {
        coverFlow = coverflowview;
    }

    /**
     * The byte argument has no effect beyond selecting this constructor.
     */
    CoverFlowScrollTask(CoverFlowView coverflowview, byte byte0)
    {
        this(coverflowview);
    }

    public final void setPosition(int position)
    {
        this.position = position;
    }

    public final void run()
    {
        if (coverFlow.boardCallback != null)
        {
            BoardCallback callback = coverFlow.boardCallback;
            int target = position;
            // Calls CoverFlowView's static helper with the view and true.
            CoverFlowView.access$2800(coverFlow, true);
        }
    }
}
