package belrenor.app;

/**
 * Which functions this build offers (1 = on), in the order of the feature file's used slots.
 * TeacherJNIBinder.loadFeatureFile fills it.
 */
public final class FeatureInfo {
    /**
     * Declared in slot order. Every flag is 0 until the feature file has been loaded.
     */
    public int screenCast;
    public int demo;
    public int monitor;
    public int whiteboard;
    public int quiz;
    public int survey;
    public int response;
    public int registerStudent;
    public int fileSend;
    public int fileCollect;
    public int fileCollectLegacy;
    public int policy;
    public int policyAlt;
    public int remoteCommand;
    public int remoteSetting;
    public int silent;
    public int message;
    public int value18;
    public int value19;
}
