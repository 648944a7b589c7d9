/*
 * Chunk buffer whose withValue appends one score int and returns the same instance, so calls can
 * be chained.
 */
package belrenor.ux.teacher.answersheet;

public final class ScoreSetting extends ChunkBuffer {
    public ScoreSetting(int i) {
        super(i);
    }

    public final ScoreSetting withValue(int score) {
        this.chunks.putInt(score);
        return this;
    }
}
