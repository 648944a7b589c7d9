/*
 * Test on a path string that returns whether the path should be accepted.
 */
package belrenor.ux.teacher.answersheet.maker;

public interface PathFilter {
    public abstract boolean accept(String pathname);
}
