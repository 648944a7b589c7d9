/*
 * Holds the per-axis scale factors and the resulting pixel size of a page.
 */
package belrenor.ux.whiteboard.element;

public final class PageScale {
	public float scaleX;
	public float scaleY;
	public int width;
	public int height;

	private IwbExporter exporter;

	protected PageScale(IwbExporter exporter) {
	}
}
