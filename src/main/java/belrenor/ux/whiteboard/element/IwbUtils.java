/*
 * Static helpers for the IWB whiteboard code: zip packing and unpacking, parsers for point lists,
 * integer lists, transform strings and unit-suffixed dimensions, and an angle between two points.
 * parseDimension depends on the static context that the IwbExporter constructor assigns, so an
 * exporter must exist before it is used for unit values. Entry names go through the same
 * ISO-8859-1 to GB2312 re-decoding in both unzip and addToZip.
 */
package belrenor.ux.whiteboard.element;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;
import android.util.TypedValue;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import belrenor.app.DensityUtil;

public final class IwbUtils {
	/**
	 * Working directory shared by loadIwb and saveIwb, each of which deletes and recreates it.
	 */
	public static final String iwbDir = DensityUtil.getDirectory(DensityUtil.storageDirType) + "/IWB";
	private static final int bufferSize = 1048576;
	/**
	 * Set by the IwbExporter constructor. parseDimension dereferences it for every value that has
	 * a unit suffix.
	 */
	public static Context context;

    private static float offset = -0.25f;

	/**
	 * Returns the direction of p1 as seen from p2, with the angle growing by quadrant. It runs
	 * from 0 to 90 for positive dx and dy, 90 to 180 for non-positive dx with positive dy, 180 to
	 * 270 when both are non-positive, and 270 to 360 for positive dx with non-positive dy. For
	 * example, p1 (1,1) and p2 (0,0) give 45.
	 */
	public static float angleBetween(PointF p1, PointF p2) {
		double dx = p1.x - p2.x;
		double dy = p1.y - p2.y;
		float angle;
		if(dx > 0.0D) {
			if (dy > 0.0D) {
				angle = (float) Math.abs(Math.atan(dy / dx) * 57.295780490442965D);
			} else {
				angle = (float) (Math.abs(Math.atan(dx / dy) * 57.295780490442965D) + 270.0D);
			}
		} else {
			if (dy > 0.0D) {
				angle = (float) (Math.abs(Math.atan(dx / dy) * 57.295780490442965D) + 90.0D);
			} else {
				angle = (float) (Math.abs(Math.atan(dy / dx) * 57.295780490442965D) + 180.0D);
			}
		}
		// A nearly horizontal direction (|dy| below 1e-5) snaps to 360 to the right or 180 to the
		// left, so straight right reports 360 rather than 0. The last two branches only apply when
		// dx is exactly 0, giving 90 or 270. With dx and dy both 0, no branch matches and the atan
		// of 0/0 leaves NaN.
		if(dx > 0.0D && dy < 1.0E-5D && dy > -1.0E-5D) {
			angle = 360.0F;
		} else if(dx < 0.0D && dy < 1.0E-5D && dy > -1.0E-5D) {
			angle = 180.0F;
		} else if(dy > 0.0D && dy < 1.0E-5D && dy > -1.0E-5D) {
			angle = 90.0F;
		} else if(dy < 0.0D && dy < 1.0E-5D && dy > -1.0E-5D) {
			angle = 270.0F;
		}
		return angle;
	}

	/**
	 * Converts a length with a unit suffix to pixels through TypedValue.applyDimension and the
	 * display metrics. A plain number is returned unchanged, and null or unparsable input gives
	 * -1. Suffixes are searched anywhere in the string in the order pt, pc, mm, cm, in, px, and
	 * the first match wins.
	 */
	public static float parseDimension(String value) {
		if (value == null)
			return -1.0F;
		float dimension = 0.0F;
		int unit = TypedValue.COMPLEX_UNIT_PX;
		try {
			int index = 0;
			if ((index = value.indexOf("pt")) != -1) {
				unit = TypedValue.COMPLEX_UNIT_PT;
				dimension = Float.parseFloat(value.substring(0, index));
			} else if ((index = value.indexOf("pc")) != -1) {
				unit = TypedValue.COMPLEX_UNIT_PX;
				dimension = Float.parseFloat(value.substring(0, index));
			} else if ((index = value.indexOf("mm")) != -1) {
				unit = TypedValue.COMPLEX_UNIT_MM;
				dimension = Float.parseFloat(value.substring(0, index));
			} else if ((index = value.indexOf("cm")) != -1) {
				// Centimetres are turned into millimetres by the factor 10, so "2cm" becomes 20 mm
				// before scaling.
				unit = TypedValue.COMPLEX_UNIT_MM;
				dimension = Float.parseFloat(value.substring(0, index));
				dimension *= 10.0F;
			} else if ((index = value.indexOf("in")) != -1) {
				unit = TypedValue.COMPLEX_UNIT_IN;
				dimension = Float.parseFloat(value.substring(0, index));
			} else if ((index = value.indexOf("px")) != -1) {
				unit = TypedValue.COMPLEX_UNIT_PX;
				dimension = Float.parseFloat(value.substring(0, index));
			} else {
				// A value with no recognised suffix skips the display-metrics conversion.
				return Float.parseFloat(value);
			}
		} catch (Exception e) {
			return -1.0F;
		}
		dimension = TypedValue.applyDimension(unit, dimension, context.getResources().getDisplayMetrics());
		return dimension;
	}
	/**
	 * Extracts every file entry of source into savePath, creating that directory and any parent
	 * directories as needed and overwriting existing files.
	 */
	public static void unzip(File source, String savePath)
			throws IOException {
		File file;
		file = new File(savePath);
		if (!file.exists()) {
			file.mkdirs();
		}
		// This canonical base path is used below to reject entries whose resolved path falls
		// outside savePath.
		String basePath = file.getCanonicalPath();
		ZipFile zipFile = new ZipFile(source);
		Enumeration<?> entries = zipFile.entries();
		while (entries.hasMoreElements()) {
			ZipEntry entry = (ZipEntry) entries.nextElement();
			InputStream in = zipFile.getInputStream(entry);
			String str = savePath + File.separator + entry.getName();
			// Re-decodes the ISO-8859-1 bytes of the whole path as GB2312 before it is used on
			// disk.
			str = new String(str.getBytes("8859_1"), "GB2312");
			file = new File(str);
			// Directory entries, and entries that already exist on disk as directories, are skipped.
			if (file.isDirectory() || entry.isDirectory()) {
				continue;
			} else {
				// The base plus a separator must be the prefix, so a sibling such as IWB2 next to
				// IWB is rejected. The archive is closed before throwing.
				if (!file.getCanonicalPath().startsWith(basePath + File.separator)) {
					in.close();
					zipFile.close();
					throw new IOException("Zip entry outside target directory: " + entry.getName());
				}
				if (!file.exists()) {
					File parent = file.getParentFile();
					if (!parent.exists()) {
						parent.mkdirs();
					}
					file.createNewFile();
				}
				OutputStream out = new FileOutputStream(file);
				byte buff[] = new byte[1048576];
				int len;
				// Copies in chunks until read returns no more bytes.
				while ((len = in.read(buff)) > 0) {
					out.write(buff, 0, len);
				}
				in.close();
				out.close();
			}
		}
	}

	/**
	 * Adds a file as one entry, or a directory by recursing into its children; directories get no
	 * entry of their own. The entry name is baseDir joined by a separator to the file name, so
	 * with baseDir "" the images directory yields "images" and its files
	 * "images/page_0_background.png".
	 */
	private static void addToZip(File file, ZipOutputStream zous,
			String baseDir) throws IOException {
		baseDir = baseDir
				+ (baseDir.trim().length() == 0 ? "" : File.separator)
				+ file.getName();
		String entryName = baseDir;
		entryName = new String(entryName.getBytes("8859_1"), "GB2312");
		if (!file.isDirectory()) {
			byte buff[] = new byte[1048576];
	
			BufferedInputStream bis = new BufferedInputStream(
					new FileInputStream(file), 1048576);
			int read = 0;
	
			ZipEntry fileEntry = new ZipEntry(entryName);
			zous.putNextEntry(fileEntry);
			while ((read = bis.read(buff)) != -1) {
				zous.write(buff, 0, read);
			}
			bis.close();
			zous.flush();
			zous.closeEntry();
		} else {
			File files[] = file.listFiles();
			for (File f : files) {
				// The re-decoded name is passed as the child's base, so children are named under
				// it.
				addToZip(f, zous, entryName);
			}
		}
	}
	/**
	 * Writes each listed file or directory into a new zip at zipFile. The stream is closed in
	 * finally even when adding an entry throws, and the exception still reaches the caller.
	 */
	public static void zipFiles(ArrayList<File> files, File zipFile,
			String basePath) throws IOException {
		ZipOutputStream zous = null;
		try {
			zous = new ZipOutputStream(new BufferedOutputStream(
					new FileOutputStream(zipFile), 1048576));
			for (File file : files) {
				IwbUtils.addToZip(file, zous, "");
			}
		} finally {
			if (zous != null) {
				zous.close();
			}
		}
	}

	/**
	 * Parses space-separated "x,y" pairs, so "1,2 3.5,4" gives (1,2) and (3.5,4). Tokens without a
	 * comma, including empty ones from repeated spaces, are skipped, and unparsable tokens are
	 * logged and dropped. A null string throws.
	 */
	public static ArrayList<PointF> parsePoints(String pointsStr) {
		ArrayList<PointF> out = new ArrayList<PointF>();
		pointsStr = pointsStr.trim();
		String pstrings[] = pointsStr.split(" ");
		for (int i = 0; i < pstrings.length; i++) {
			String pstr = pstrings[i];
			if (!pstr.contains(","))
				continue;
			try {
				PointF p = new PointF();
				p.x = Float.parseFloat(
						pstr.substring(0, pstr.indexOf(',')));
				p.y = Float.parseFloat(
						pstr.substring(pstr.indexOf(',') + 1));
				out.add(p);
			} catch (Exception e) {
				Log.d("IWBXmlParseHelper", e.toString());
			}
		}
		return out;		
	}

	/**
	 * Parses a comma-separated list of integers after removing spaces, so "255, 0 ,x" gives [255,
	 * 0]; the bad item is logged and dropped.
	 */
	public static ArrayList<Integer> parseIntList(String colorsStr) {
		ArrayList<Integer> out = new ArrayList<Integer>();
		colorsStr = colorsStr.trim();
		String cstrings[] = colorsStr.split(",");
		for (int i = 0; i < cstrings.length; i++) {
			String pstr = cstrings[i];
			pstr = pstr.replace(" ", "");
			try {
				out.add(new Integer(Integer.valueOf(pstr)));
			} catch (Exception e) {
				Log.d("IWBXmlParseHelper", e.toString());
			}
		}
		return out;
	}

	/**
	 * Parses a sequence such as "rotate(30) translate(5,6)" into a ROTATE op with angle 30
	 * followed by a TRANSLATE op with tx 5 and ty 6. An unsupported name, a wrong argument count
	 * or an unparsable number returns null for the whole string rather than a partial list.
	 */
	public static ArrayList<TransformOp> parseTransforms(String transformStr) {
		transformStr = transformStr.trim();
		String op = transformStr.substring(0, transformStr.indexOf('('));
		ArrayList<TransformOp> out = new ArrayList<TransformOp>();
		while (transformStr.length() > 0) {
			op = op.trim();
			if (op.equals("rotate")) {
				String argStr = transformStr.substring(transformStr.indexOf('(') + 1, transformStr.indexOf(')')).trim();
				TransformOp t = new TransformOp();
				t.type = TransformType.ROTATE;
				// rotate takes either one angle or exactly three comma-separated values: angle, cx
				// and cy.
				if (argStr.contains(",")) {
					String args[] = argStr.split(",");
					if (args.length != 3)
						return null;
					try {
						t.angle = Float.parseFloat(args[0]);
						t.cx = Float.parseFloat(args[1]);
						t.cy = Float.parseFloat(args[2]);
						out.add(t);
						Log.d("<<IWBElement>>", "rotate :" + t.angle + " x=" + t.cx + " y=" + t.cy);
					} catch (Exception e) {
						return null;
					}
				} else {
					try {
						t.angle = Float.parseFloat(argStr);
						out.add(t);
						Log.d("<<IWBElement>>", "rotate :" + t.angle);
					} catch (Exception e) {
						return null;
					}
				}
			} else if (op.equals("translate")) {
				TransformOp t = new TransformOp();
				t.type = TransformType.TRANSLATE;
				String argStr = transformStr.substring(transformStr.indexOf('(') + 1, transformStr.indexOf(')')).trim();
				// translate needs exactly two comma-separated values; a single value also yields
				// null.
				if (argStr.contains(",")) {
					String args[] = argStr.split(",");
					if (args.length != 2)
						return null;
					try {
						t.tx = Float.parseFloat(args[0]);
						t.ty = Float.parseFloat(args[1]);
						Log.d("<<IWBElement>>", "translate : x=" + t.tx + " y=" + t.ty);
						out.add(t);
					} catch (Exception e) {
						return null;
					}
				} else {
					return null;
				}
			} else {
				Log.d("<<IWBElement>>", "Unsupport transform :" + transformStr);
				return null;
			}
			// Moves past the current ')' and reads the next operation name up to its '('. The loop
			// ends when no ')' or '(' is left.
			int index = transformStr.indexOf(')');
			if (index == -1)
				break;
			transformStr = transformStr.substring(index + 1).trim();
			if ((index = transformStr.indexOf('(')) == -1)
				break;
			op = transformStr.substring(0, index);
		}
		return out;
	}
}
