/*
 * Holds the offset and size of an image fitted into an area.
 */
package belrenor.ux.whiteboard.element;

public final class PageFit {
	public int left;
	public int top;
	public int width;
	public int height;

	private IwbExporter exporter;

	protected PageFit(IwbExporter exporter) {
	}
}
