package belrenor.app;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The applications running on one student's machine, by process id, and the one in front. */
public final class AppProcessSet {
    /**
     * The linked map keeps start order for getAppNames. Putting a pid that is already there
     * replaces the app but keeps its place.
     */
    private final Map<Integer, AppInfo> apps = new LinkedHashMap<>();
    private int currentPid;

    public void addApp(AppInfo app) {
        apps.put(app.id, app);
    }

    public void removeApp(int pid) {
        apps.remove(pid);
    }

    public AppInfo getApp(int pid) {
        return apps.get(pid);
    }

    /**
     * Returns a copy, so callers may iterate it while apps are added or removed.
     */
    public List<AppInfo> getApps() {
        return new ArrayList<>(apps.values());
    }

    public void clear() {
        apps.clear();
    }

    public int getCurrentPid() {
        return currentPid;
    }

    public void setCurrentPid(int pid) {
        currentPid = pid;
    }

    /**
     * Null when the current pid is not in the set, for example after it was removed.
     */
    public AppInfo getCurrentApp() {
        return apps.get(currentPid);
    }

    /** The applications' names, in the order they started, separated by commas. */
    public String getAppNames(Context context) {
        StringBuilder names = new StringBuilder();
        for (AppInfo app : apps.values()) {
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(app.name);
        }
        return names.toString();
    }
}
