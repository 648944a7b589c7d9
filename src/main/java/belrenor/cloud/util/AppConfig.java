package belrenor.cloud.util;

/**
 * Whether the cloud screens were launched from outside the app.
 */
public class AppConfig {
    /**
     * Static and mutable, so every screen reads and writes the same flag; false until set.
     */
    public static boolean externalLaunch = false;
}
