/*
 * Declares one no-argument update() call for implementers to provide.
 */
package belrenor.liba;

public interface Updatable {
  public void update();
}
