/*
 * Single-method interface for reacting to a submit event.
 */
package belrenor.teacher.form;

public interface PageLifecycle {
    void onSubmitEvent();
}
