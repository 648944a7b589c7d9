package belrenor.teacher.form;

/**
 * State of the classroom screen's function menu bar: open while the side menu is flipped in.
 */
final class TopMenuBar {
    /**
     * The menu begins open until it is set otherwise.
     */
    private boolean menuOpen = true;

    final boolean isMenuOpen() {
        return menuOpen;
    }

    final void setMenuOpen(boolean open) {
        menuOpen = open;
    }
}
