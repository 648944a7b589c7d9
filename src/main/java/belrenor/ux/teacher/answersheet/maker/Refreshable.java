/*
 * Interface with one no-argument refresh() method that returns nothing.
 */
package belrenor.ux.teacher.answersheet.maker;

public interface Refreshable {
	public void refresh();
}
