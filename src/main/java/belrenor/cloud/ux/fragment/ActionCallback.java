/*
 * Declares a single no-argument action that callers run through execute.
 */
package belrenor.cloud.ux.fragment;

public interface ActionCallback {
    void execute();
}
