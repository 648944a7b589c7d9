/*
 * Converts between IWB archives and rendered page bitmaps. loadIwb clears the shared working
 * directory IwbUtils.iwbDir, unzips the archive there and hands content.xml to an SvgParser. The
 * exporter registers itself as that parser's size listener, so setWidth, setHeight and setViewBox
 * store the target size and view box that computeScale later reads. renderPages draws every parsed
 * page through a translate-then-scale matrix into a bitmap and pairs it with the page's background
 * bitmap. saveIwb takes such pairs, clears the same directory, writes content.xml and the PNG
 * images, and zips them to the given path. loadIwb must run before renderPages, since the pages,
 * size and view box come from the parse.
 */
package belrenor.ux.whiteboard.element;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Environment;
import android.util.Log;
import android.util.Xml;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.zip.ZipException;

import belrenor.app.FileUtils;
import belrenor.ux.whiteboard.WhiteboardConstants;
import belrenor.ux.whiteboard.BitmapPair;

import org.xmlpull.v1.XmlSerializer;

public final class IwbExporter implements PageSizeListener {
	/**
	 * Target page size in pixels. It starts at the WhiteboardConstants defaults and can be
	 * replaced through setWidth and setHeight.
	 */
	private int pageWidth;
	private int pageHeight;
	/**
	 * View box of the parsed content. Its left and top are subtracted before scaling, and its
	 * width and height set the aspect ratio in computeScale.
	 */
	private Rect pageBounds;
	/**
	 * Pairs from the last renderPages call; null until the first render.
	 */
	private ArrayList<BitmapPair> renderedPages;
	private static String storageDir;
	/**
	 * Holds the pages parsed from content.xml, which getPageCount and renderPages read.
	 */
	private SvgParser pageStore = new SvgParser();

	static {
		Environment.getExternalStorageDirectory().getPath();
	}

	public IwbExporter(Context context) {
		this.pageWidth = WhiteboardConstants.defaultWidth;
		this.pageHeight = WhiteboardConstants.defaultHeight;
		this.renderedPages = null;
		// Until setViewBox is called, the bounds equal the default page, so computeScale gives a
		// scale of 1 on both axes.
		this.pageBounds = new Rect(0, 0, this.pageWidth, this.pageHeight);
		// Registers this instance so that the parser's size callbacks land in setWidth, setHeight
		// and setViewBox.
		this.pageStore.setSizeListener(this);
        // parseDimension reads display metrics from this static context, so an exporter must be
        // built before unit-suffixed dimensions are parsed.
        IwbUtils.context = context;
	}

	/**
	 * Fits an image into an area, keeping its aspect ratio, and centers it. An image that fits
	 * both ways keeps its size, so 400x300 in 800x600 stays 400x300 at left 200, top 150.
	 */
	private PageFit fitImage(int imageWidth, int imageHeight, int areaWidth, int areaHeight) {
		PageFit fit = new PageFit(this);
		float fitWidth;
		float fitHeight;
		if(imageWidth <= areaWidth && imageHeight <= areaHeight) {
			fitHeight = imageHeight;
			fitWidth = imageWidth;
		} else if(imageWidth >= areaWidth && imageHeight >= areaHeight) {
			// When the image is at least as large as the area both ways, its longer side starts at
			// the area size and the other side is derived from it. If the derived side overflows,
			// the starting side shrinks 5 pixels at a time. For example, 1000x990 into 500x400:
			// width 500 gives height 495, which is too tall, so the width steps down to 400 and
			// the height becomes 396.
			if(imageWidth > imageHeight) {
				fitWidth = (float) areaWidth;
				do {
					fitHeight = fitWidth * (float) imageHeight / (float) imageWidth;
					if(fitHeight > (float) areaHeight) {
						fitWidth -= 5f;
					}
				} while(fitHeight > (float) areaHeight);
			} else {
				fitHeight = (float) areaHeight;
				do {
					fitWidth = fitHeight * (float) imageWidth / (float) imageHeight;
					if(fitWidth > (float) areaWidth) {
						fitHeight -= 5f;
					}
				} while(fitWidth > (float) areaWidth);
			}
		} else if(imageWidth >= areaWidth && imageHeight <= areaHeight) {
			// Wider but not taller than the area: the width is clamped and the height scaled, so
			// 1600x300 into 800x600 gives 800x150.
			fitWidth = (float) areaWidth;
			fitHeight = fitWidth * (float) imageHeight / (float) imageWidth;
		} else if(imageHeight >= areaHeight && imageWidth <= areaWidth) {
			// Taller but not wider than the area: the height is clamped and the width scaled in
			// the same way.
			fitHeight = (float) areaHeight;
			fitWidth = fitHeight * (float) imageWidth / (float) imageHeight;
		} else {
			fitWidth = 0f;
			fitHeight = 0f;
		}
		// Each offset is half the leftover space, truncated to int before the integer division.
		// With the 400x396 fit in 500x400, this gives left 50 and top 2.
		fit.left = (int) ((float) (areaWidth - fitWidth)) / 2;
		fit.width = (int) fitWidth;
		fit.top = (int) ((float) (areaHeight - fitHeight)) / 2;
		fit.height = (int) fitHeight;
		return fit;
	}

	private void setPageSize(int width, int height) {
		this.pageWidth = width;
		this.pageHeight = height;
	}

	/**
	 * Writes the bitmap as a PNG. A null bitmap writes nothing and still counts as success, so
	 * false means only that opening or writing the file threw.
	 */
	private static boolean saveBitmap(String imageFileName, Bitmap bitmap) {
		boolean saved = true;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		if(bitmap != null) {
			// The bitmap is encoded into memory first, so the file is opened only after encoding
			// is done.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			try {
				FileOutputStream fos = new FileOutputStream(imageFileName);
	            fos.write(baos.toByteArray());
	            fos.close();
			} catch(Exception e) {
				e.printStackTrace();
				saved = false;
			}
		}
		return saved;
	}

	/**
	 * Saves each pair as images/page_N_background.png from secondary and
	 * images/page_N_foreground.png from primary, where N is the list index. These names must match
	 * the ones buildContentXml writes into content.xml.
	 */
	private boolean saveImages(ArrayList<BitmapPair> result) {
		boolean saved = true;
		String imagesDir = IwbUtils.iwbDir + "/images";
		if(FileUtils.createDirIfMissing(imagesDir)) {
			for(int pageIdx = 0; pageIdx < result.size(); ++pageIdx) {
				BitmapPair pair = result.get(pageIdx);
				String imageFileName = String.format("%s/page_%d_background.png", imagesDir, pageIdx);
				// The &= keeps saving the remaining files after a failure while still reporting
				// false at the end.
				saved &= saveBitmap(imageFileName, pair.secondary);
				imageFileName = String.format("%s/page_%d_foreground.png", imagesDir, pageIdx);
				saved &= saveBitmap(imageFileName, pair.primary);
			}
		} else {
			// If the images directory cannot be created, nothing is written and the result is
			// false.
			saved = false;
		}
		return saved;
	}

	private int getPageCount() {
		return pageStore.getPages().size();
	}

	/**
	 * Builds content.xml. One svg canvas is sized to the largest foreground bitmap. Each pair
	 * becomes a page with the background image then the foreground image, both in the same fitted
	 * rectangle. Each background also gets an iwb:element entry. If the serializer throws, null is
	 * returned.
	 */
	private String buildContentXml(ArrayList<BitmapPair> result) {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try {
			serializer.setOutput(writer);
			serializer.startDocument("UTF-8", true);
			serializer.setPrefix("iwb", "http://www.imsglobal.org/xsd/iwb_v1p023456");
			serializer.setPrefix("svg", "http://www.w3.org/2000/svg");
			serializer.setPrefix("xlink", "http://www.w3.org/1999/xlink");
			serializer.setPrefix("xsi", "http://www.w3.org/2001/XMLSchema-instance");
			serializer.startTag("", "iwb");

			// The canvas takes the largest foreground width and height across all pairs, so
			// foregrounds of 800x400 and 600x500 give 800x500. With an empty list both stay 0 and
			// the page set is empty.
			int width = 0;
			int height = 0;
			for(int pageIdx = 0; pageIdx < result.size(); ++pageIdx) {
				BitmapPair pair = result.get(pageIdx);
				if(width < pair.primary.getWidth()) {
					width = pair.primary.getWidth();
				}
				if(height < pair.primary.getHeight()) {
					height = pair.primary.getHeight();
				}
			}
			serializer.startTag("", "svg:svg");
			String viewbox = String.valueOf(0) + " " + String.valueOf(0) + " " + String.valueOf(width) + " " + String.valueOf(height);
			serializer.attribute("", "viewbox", viewbox);
			serializer.attribute("", "width", String.valueOf(width));
			serializer.attribute("", "height", String.valueOf(height));
			serializer.startTag("", "svg:pageset");
			int pageIdx;
			for(pageIdx = 0; pageIdx < result.size(); ++pageIdx) {
				serializer.startTag("", "svg:page");
				BitmapPair pair = result.get(pageIdx);
				// Both images of a page use the rectangle fitted from the background's size inside
				// the canvas. The foreground is placed in that same rectangle.
				PageFit fit = fitImage(pair.secondary.getWidth(), pair.secondary.getHeight(), width, height);
				// The names and paths match the files that saveImages writes under images/.
				String imgName = String.format("page_%d_background.png", pageIdx);
				String imgLocation = String.format("images/%s", imgName);

				serializer.startTag("", "svg:image");
				serializer.attribute("", "x", String.valueOf(fit.left));
				serializer.attribute("", "id", imgName);
				serializer.attribute("", "y", String.valueOf(fit.top));
				serializer.attribute("", "width", String.valueOf(fit.width));
				serializer.attribute("", "height", String.valueOf(fit.height));
				serializer.attribute("", "xlink:href", imgLocation);
				serializer.endTag("", "svg:image");
				
				imgName = String.format("page_%d_foreground.png", pageIdx);
				imgLocation = String.format("images/%s", imgName);
				serializer.startTag("", "svg:image");
				serializer.attribute("", "x", String.valueOf(fit.left));
				serializer.attribute("", "id", imgName);
				serializer.attribute("", "y", String.valueOf(fit.top));
				serializer.attribute("", "width", String.valueOf(fit.width));
				serializer.attribute("", "height", String.valueOf(fit.height));
				serializer.attribute("", "xlink:href", imgLocation);
				serializer.endTag("", "svg:image");

				serializer.endTag("", "svg:page");
			}
			serializer.endTag("", "svg:pageset");
			serializer.endTag("", "svg:svg");
			for(pageIdx = 0; pageIdx < result.size(); ++pageIdx) {
				serializer.startTag("", "iwb:element");
				String imgName = String.format("page_%d_background.png", pageIdx);
				serializer.attribute("", "ref", imgName);
				serializer.attribute("", "background", "true");
				serializer.endTag("", "iwb:element");
			}
			serializer.endTag("", "iwb");
			serializer.endDocument();
		} catch(Exception e) {
			Log.d("parseIwb ", e.toString());
			return null;
		}

		return writer.toString();
	}

	/**
	 * Scales the parsed view box to fit pageWidth x pageHeight, stepping the long side down by 5.
	 * For example, bounds 1000x500 into 800x300: width 800 gives 400, and stepping down to 600
	 * gives 300, scale 0.6. In both branches the scale is destination size divided by view box
	 * size.
	 */
	private PageScale computeScale() {
		PageScale scale = new PageScale(this);
		float dstWidth;
		float dstHeight;
		if(this.pageBounds.width() >= this.pageBounds.height()) {
			dstWidth = (float) this.pageWidth;
			do {
				dstHeight = (float) this.pageBounds.height() * dstWidth / (float) this.pageBounds.width();
				// The scale is recomputed on every pass, so the values left after the loop match
				// the final destination size.
				scale.scaleX = dstWidth / (float) this.pageBounds.width();
				scale.scaleY = dstHeight / (float) this.pageBounds.height();
				if(dstHeight > (float) this.pageHeight) {
					dstWidth -= 5f;
				}
			} while(dstHeight > (float) this.pageHeight);

		} else {
			// For a tall view box, the same search starts from the height and steps it down by 5
			// until the derived width fits.
			dstHeight = (float) this.pageHeight;
			do {
				dstWidth = dstHeight * (float) this.pageBounds.width() / (float) this.pageBounds.height();
				scale.scaleX = dstWidth / (float) this.pageBounds.width();
				scale.scaleY = dstHeight / (float) this.pageBounds.height();
				if(dstWidth > (float) this.pageWidth) {
					dstHeight -= 5f;
				}
			} while(dstWidth > (float) this.pageWidth);
		}
		// The size is truncated to whole pixels for the bitmap, while the scale factors keep their
		// float values.
		scale.width = (int) dstWidth;
		scale.height = (int) dstHeight;
		return scale;
	}

	private Rect getPageBounds() {
		return this.pageBounds;
	}

	/**
	 * Renders every parsed page into a bitmap of the computed size and replaces renderedPages on
	 * each call. Pairs are in parse order.
	 */
	public final ArrayList<BitmapPair> renderPages() {
		ArrayList<Page> pages = this.pageStore.getPages();
		this.renderedPages = new ArrayList<BitmapPair>();
		// One scale is computed for all pages, so every bitmap has the same size.
		PageScale scale = computeScale();
		for(int i = 0; i < pages.size(); ++i) {
			Matrix matrix = new Matrix();
			// Translating before scaling maps the view box's top-left corner to the bitmap's
			// origin. For example, left 100 with scale 0.5 sends x=100 to 0 and x=300 to 100.
			matrix.postTranslate((float) (-this.pageBounds.left), (float) (-this.pageBounds.top));
			matrix.postScale(scale.scaleX, scale.scaleY);
			Bitmap bitmap = Bitmap.createBitmap(scale.width, scale.height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas();
			canvas.setBitmap(bitmap);
			// Color 0 is fully transparent, so areas that are not drawn stay see-through.
			canvas.drawColor(0);
			canvas.setMatrix(matrix);
			// The page is given the bitmap size before it draws.
			pages.get(i).setSize(scale.width, scale.height);
			pages.get(i).draw(canvas);
			BitmapPair pair = new BitmapPair();
			pair.primary = bitmap;
			// primary holds the drawn page and secondary the page's own background bitmap.
			// saveImages and buildContentXml name them foreground and background accordingly.
			pair.secondary = pages.get(i).getBackgroundBitmap();
			this.renderedPages.add(pair);
		}

		return this.renderedPages;
	}

	/**
	 * The listener setters only store values. Nothing is re-rendered until renderPages runs.
	 */
	@Override
	public final void setWidth(int width) {
		this.pageWidth = width;
	}

	@Override
	public final void setHeight(int height) {
		this.pageHeight = height;
	}

	@Override
	public final void setViewBox(Rect bounds) {
		this.pageBounds = bounds;
	}

	/**
	 * Returns true only when the archive unzips and parseFile reports success. A null path returns
	 * false without touching the working directory.
	 */
	public final boolean loadIwb(String path) {
		boolean result = false;
		if(path != null) {
			// Removes the files of any earlier load or save, so only this archive's content is
			// parsed.
			FileUtils.deleteQuietly(IwbUtils.iwbDir);
			FileUtils.createDirIfMissing(IwbUtils.iwbDir);
			String srcFileName = IwbUtils.iwbDir;
			File file = new File(path);
			try {
				// Any zip or I/O failure ends the load with false, including an entry that
				// resolves outside the directory.
				IwbUtils.unzip(file, srcFileName);
			} catch(ZipException e) {
				e.printStackTrace();
				return result;
			} catch(IOException e) {
				e.printStackTrace();
				return result;
			}
			String dstFileName = srcFileName + "/content.xml";
			// Parses content.xml from the archive root; the other unpacked files stay in the
			// working directory.
			result = this.pageStore.parseFile(dstFileName);
		}
		return result;
	}

	/**
	 * Order matters: clear the directory, write content.xml, write the images, then zip both.
	 * Returns false if content.xml cannot be built or written, an image cannot be saved, or
	 * zipping throws.
	 */
	public final boolean saveIwb(String path, ArrayList<BitmapPair> result) {
		boolean ret = false;
		// Clearing the shared directory also removes whatever loadIwb unpacked there.
		FileUtils.deleteQuietly(IwbUtils.iwbDir);
		FileUtils.createDirIfMissing(IwbUtils.iwbDir);
		String xmlStr = buildContentXml(result);
		// When the XML cannot be built, nothing is written here and the check below returns false.
		if(xmlStr != null) {
			String xmlFileString = IwbUtils.iwbDir + "/content.xml";
			try {
				FileOutputStream fos = new FileOutputStream(xmlFileString);
	            fos.write(xmlStr.getBytes());
	            fos.close();
			} catch(Exception e) {
				e.printStackTrace();
				return ret;
			}
		}

		if(xmlStr == null || !saveImages(result)) {
			return ret;
		}
		// The archive holds content.xml at its root and the images directory recursively, giving
		// entries such as images/page_0_foreground.png.
		ArrayList<File> filelist = new ArrayList<>();
		File xmlFile = new File(IwbUtils.iwbDir, "content.xml");
		File imageFile = new File(IwbUtils.iwbDir + "/images");
		filelist.add(xmlFile);
		filelist.add(imageFile);
		File zipFile = new File(path);
		try {
			// A null base path is passed, and top-level entries are named after the files
			// themselves.
			IwbUtils.zipFiles(filelist, zipFile, (String) null);
			ret = true;
		} catch(IOException e) {
		}
		return ret;
	}
}
