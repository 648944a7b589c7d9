/*
 * Runnable whose run calls refresh on the CoverFlowView given at construction.
 */
package belrenor.cloud.ux.common;

final class CoverFlowRefreshTask implements Runnable
{
    private CoverFlowView view;

    CoverFlowRefreshTask(CoverFlowView coverflowview)
    {
        view = coverflowview;
    }

    public final void run()
    {
        view.refresh();
    }
}
