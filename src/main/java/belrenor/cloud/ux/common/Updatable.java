/*
 * Declares a single no-argument update method.
 */
package belrenor.cloud.ux.common;

public interface Updatable
{
    public abstract void update();
}
