package belrenor.ux.teacher.gl;

/** Operations that a playback component should implement. */
public interface PlaybackControl {
	void start();
	boolean isReady();
	void stop();
	void release();
}
