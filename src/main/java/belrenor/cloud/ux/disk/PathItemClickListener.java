package belrenor.cloud.ux.disk;

import android.view.View;

/**
 * A tap on a breadcrumb item hands its path (the item's tag) to the bar's path listener.
 */
final class PathItemClickListener implements View.OnClickListener {
    private TopClickPathLayout layout;

    PathItemClickListener(TopClickPathLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        if (layout.pathListener != null)
            layout.pathListener.onPathChanged((String) view.getTag());
    }
}
