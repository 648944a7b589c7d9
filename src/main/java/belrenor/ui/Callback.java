/*
 * Declares a single no-argument, no-result hook named onComplete.
 */
package belrenor.ui;

public interface Callback {

	void onComplete();
}
