/*
 * Resets the panel content to the functions FunctionSettings enables. It clears the content's id
 * list and refills it through collectEnabledFunctions, and shows viewSplit only if something was
 * added. It then hands the list to panelContent and to applySelection for the item checks, and
 * does nothing when the content returns null.
 */
package belrenor.ux.minibar;

import android.view.View;

import java.util.ArrayList;

import belrenor.classroom.teacher.R;

final class ResetClickListener implements View.OnClickListener {
    private MinibarPanel panel;

    ResetClickListener(MinibarPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        ArrayList<Integer> functions = panel.panelContent.getFunctionIds();
        if (functions != null) {
            functions.clear();
            MinibarPanel.collectEnabledFunctions(functions);
            if (functions.size() == 0)
                panel.root.findViewById(R.id.viewSplit).setVisibility(View.GONE);
            else
                panel.root.findViewById(R.id.viewSplit).setVisibility(View.VISIBLE);

            panel.panelContent.setFunctions(functions, false);
            panel.applySelection(functions);
        }
    }
}
