package belrenor.app;

import android.graphics.Bitmap;

/** An application running on a student's machine: process id, file name and icon. */
public final class AppInfo {
    /**
     * Process id. AppProcessSet keys its map by it, so a repeated id replaces the entry.
     */
    public int id;
    public String name;
    public Bitmap icon;
}
