/*
 * Groups default sizes, limits and flags for the pen feature as private static fields set in their
 * declarations. Because each one is static, one value is shared by the whole process, and because
 * each is private, only code inside this class can read or change it.
 */
package belrenor.ux.screenpen;

public final class PenConfig {
    private static int defaultPenWidth = 15;
    private static int defaultEraserSize = 60;
    private static int minPenWidth = 10;
    private static int screenWidth = 1280;
    private static int screenHeight = 700;
    private static int toolbarHeight = 45;
    private static int selectionMargin = 5;
    private static int maxUndoSteps = 100;
    private static boolean enableAutoSave = true;
    private static int buttonWidth = 40;
    private static int buttonHeight = 40;
    private static int thumbnailWidth = 160;
    private static int thumbnailHeight = 160;
    private static int fontSize = 12;
    private static int maxBitmapSize = 1024;
    private static int maxCacheBytes = 2097152;
    private static int maxRetries = 5;
}
