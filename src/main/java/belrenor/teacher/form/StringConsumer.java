/*
 * Declares a callback that takes one String and returns nothing.
 */
package belrenor.teacher.form;

public interface StringConsumer {
	void accept(String s);
}
