package belrenor.ux.whiteboard;

import android.graphics.Color;
import belrenor.app.DensityUtil;
import belrenor.cloud.errors.EventDispatcher;

/**
 * Static layout sizes and shared whiteboard state.
 */
public final class WhiteboardConstants {

    /**
     * Converts dp to px, with the +0.5 rounding to nearest. At density 1.33, 60 dp gives
     * (int)(79.8 + 0.5) = 80. DensityUtil.ScreenMetrics is read when the class loads, so it must
     * be set before first use.
     */
    public static final int toolbarMargin = (int) (60.0f * DensityUtil.ScreenMetrics.density + 0.5);
    public static final int smallMargin = (int) (10.0f * DensityUtil.ScreenMetrics.density + 0.5);
    public static int defaultWidth = 970;
    public static int defaultHeight = 600;
    public static final int pageMargin = (int) (DensityUtil.ScreenMetrics.density * 18.0f + 0.5);
    public static final int pageGap = (int) (DensityUtil.ScreenMetrics.density * 18.0f + 0.5);
    /**
     * Twice pageMargin, e.g. 36 px at density 1.0.
     */
    public static final int doubleGap = pageMargin << 1;

    private static int thumbWidth  = 160;
    private static int thumbHeight = 120;
    private static int pendingPage = 0;

    private static int tapSlop   = 15;
    private static int angleStep = 45;

    private static int     maxHistory = 100;
    private static boolean autoSave   = true;

    private static int toolbarSize = 40;
    private static int buttonSize  = 40;

    private static int panelWidth  = 160;
    private static int panelHeight = 160;

    private static int gridSpacing = 12;

    private static int maxBitmapSize = 1024;
    private static int maxCacheBytes = 2_097_152;

    private static int screenWidth  = 1440;
    private static int screenHeight = 600;

    private static int canvasWidth  = 900;
    private static int canvasHeight = 480;

    private static int maxUndoSteps = 5;

    static {
        Color.argb(255, 135, 206, 235);
    }

    public static String currentTheme = null;

    public static final EventDispatcher reflectionCache = new EventDispatcher(new Class[0]);

    public static boolean debugMode = false;

    /** Height of the status bar in pixels: popup menus are never placed above it. */
    public static int statusBarHeight = 0;

    /** Extra pixels between a popup menu and the button it opens from. */
    public static int menuOffset = 0;
}
