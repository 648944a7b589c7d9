/*
 * One grid entry; order is its slot on the bar, or -1 when the item is not selected.
 */
package belrenor.teacher.form;

public final class FunctionItem
{
	public String label;
	public int iconRes;
	public int functionId;
	public int order;
}
