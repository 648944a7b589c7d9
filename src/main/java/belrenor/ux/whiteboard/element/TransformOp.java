package belrenor.ux.whiteboard.element;

/** One operation of an SVG transform attribute: rotate(angle[, cx, cy]) or translate(tx, ty). */
public class TransformOp {
    /**
     * type decides which fields apply: angle, cx and cy for rotate, tx and ty for translate.
     */
    public TransformType type;
    public float angle;
    public float cx;
    public float cy;
    public float tx;
    public float ty;
}
