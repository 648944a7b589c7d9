/*
 * Appends int values to the inherited chunks buffer, returning this so calls chain.
 */
package belrenor.ux.teacher.answersheet;

public final class IndexedOption extends ChunkBuffer {

    public IndexedOption(int first)
    {
        super(first);
    }

    public final IndexedOption withIndex(int first)
    {
        this.chunks.putInt(first);
        return this;
    }
}
