/*
 * Holds an integer point; the public constructor starts it at (0, 0), and a private one sets both
 * coordinates.
 */
package belrenor.network;

/**
 * 点
 */
public final class Point2 {
    
    /**
     * 点X
     */
    public int posX;
    
    /**
     * 点Y
     */
    public int posY;
    
    /**
     * 构建点
     */
    public Point2() {
        this.posX = 0;
        this.posY = 0;
    }
    
    /**
     * 构建点
     */
    private Point2(int x, int y) {
        this.posX = x;
        this.posY = y;
    }
}
