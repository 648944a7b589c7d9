/*
 * A mutable integer x/y pair; the no-argument form starts at the origin (0, 0).
 */
package belrenor.ux.whiteboard;

public final class Point2 {
   public int x;
   public int y;

   public Point2() {
      this.x = 0;
      this.y = 0;
   }

   public Point2(int x, int y) {
      this.x = x;
      this.y = y;
   }
}
