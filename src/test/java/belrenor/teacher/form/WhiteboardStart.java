package belrenor.teacher.form;

import java.io.IOException;

import belrenor.classroom.teacher.R;
import belrenor.ui.MenuListView;
import belrenor.ux.whiteboard.WhiteboardConstants;
import belrenor.ux.whiteboard.WhiteboardView;

/**
 * Opens the whiteboard the way the teacher does: MainActivity, login, the Wi-Fi up, then the
 * function menu's whiteboard entry, which shows the board in the classroom screen's content frame.
 */
public final class WhiteboardStart {
    private WhiteboardStart() {
    }

    /**
     * A classroom ready for the whiteboard: launched with the given roster lines, logged in as
     * "teacher", with the Wi-Fi up.
     */
    public static MainActivity classroom(String... roster) throws IOException {
        MainActivity activity = ClassroomStart.launch(roster);
        ClassroomStart.login(activity, "teacher", "secret");
        ClassroomStart.wifiUp(activity);
        return activity;
    }

    /** Clicks the whiteboard entry of the function menu and returns the panel it opened. */
    public static WhiteboardView open(MainActivity activity) {
        // The whiteboard's fullscreen signal and flag are static: boards of earlier tests in this
        // JVM are never destroyed, so they leave them here.
        WhiteboardConstants.reflectionCache.disconnectAll();
        WhiteboardConstants.debugMode = false;
        MenuListView menu = (MenuListView) activity.findViewById(R.id.layoutFunctionMenu).findViewById(R.id.menuListView);
        // No break, so every entry that is the whiteboard is clicked. With none in the menu
        // nothing opens, and the returned field is read anyway.
        for (int i = 0; i < menu.getItemCount(); i++) {
            if (menu.getItem(i) == MenuFunction.Whiteboard) {
                ClassroomStart.clickItem(menu, i);
            }
        }
        // Read only after the click, so it is the panel that the click put in place.
        return activity.normalPanel.whiteboardPanel;
    }

    /** The classroom screen's toolbar is hidden while a function is fullscreen. */
    public static boolean toolbarShown(MainActivity activity) {
        return ClassroomStart.shown(activity.findViewById(R.id.layoutToolbar));
    }
}
