package belrenor.network;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the file-send library libFileCast behind belrenor.network.FileCastJNIBinder's
 * JNIJTC* methods. It keeps the cast list the Java side hands it; start and stop report the
 * FILECAST_START and FILECAST_STOP events. The students' side (an item's progress, the end of the
 * cast) is played through the public static methods.
 */
@Implements(className = "belrenor.network.FileCastJNIBinder")
public class ShadowFileCastJNIBinder {

    /** One file of the cast list as the Java side handed it. */
    public static final class Item {
        public final UUID uuid;
        public final String name;
        public final String path;
        public final long size;

        Item(UUID uuid, String name, String path, long size) {
            this.uuid = uuid;
            this.name = name;
            this.path = path;
            this.size = size;
        }
    }

    private static final List<Item> items = new ArrayList<>();
    private static boolean casting;

    @Resetter
    public static void reset() {
        items.clear();
        casting = false;
    }

    private static void notify(FileCastEvent event, byte[] data) {
        NativeCalls.call(ShadowTeacherJNIBinder.module("mFilecastJNIBinder"), "JNICTJNativeNotify", event.ordinal(), data);
    }

    @Implementation
    protected static void JNIJTCCastListClearItem() {
        items.clear();
    }

    @Implementation
    protected static void JNIJTCCastListAddItem(long mostSigBits, long leastSigBits, String name, String path, long size, int status) {
        items.add(new Item(new UUID(mostSigBits, leastSigBits), name, path, size));
    }

    @Implementation
    protected static boolean JNIJTCStartCast() {
        casting = true;
        notify(FileCastEvent.NEV_FUNCTION_FILECAST_START, new byte[0]);
        return true;
    }

    @Implementation
    protected static void JNIJTCStopCast() {
        casting = false;
        notify(FileCastEvent.NEV_FUNCTION_FILECAST_STOP, new byte[0]);
    }

    // ---- play the students ----

    /** The files of the current cast list. */
    public static List<Item> items() {
        return new ArrayList<>(items);
    }

    public static boolean isCasting() {
        return casting;
    }

    /** The students' progress on one item: -1 waiting, 0 started, 1..199 under way, 200 done. */
    public static void itemProgress(UUID item, int progress) {
        ByteBuffer b = NativeCalls.buffer(20);
        b.putLong(item.getMostSignificantBits()).putLong(item.getLeastSignificantBits()).putInt(progress);
        notify(FileCastEvent.NEV_FUNCTION_UPDATE_ITEM_PROGRESS, b.array());
    }

    /** Every student has every file: each item reports done, then the cast finishes. */
    public static void castFinished() {
        for (Item item : items()) {
            itemProgress(item.uuid, 200);
        }
        casting = false;
        notify(FileCastEvent.NEV_FUNCTION_FINISHED, new byte[0]);
    }

    /** A student drops out during the cast (offline true: went offline; false: disconnected). */
    public static void studentLeft(String studentName, boolean offline) {
        ByteBuffer b = NativeCalls.buffer(68);
        b.putInt(offline ? 1 : 0);
        NativeCalls.putString(b, studentName, 64);
        notify(FileCastEvent.NEV_FUNCTION_FILECAST_TOAST, b.array());
    }
}
