/*
 * Loads, edits and rewrites a file holding two header ints, a payload byte length and a
 * comma-separated UTF-16LE payload without a byte-order mark. The three ints are stored
 * little-endian, so swapBytes converts them around the big-endian DataInputStream and
 * DataOutputStream calls. load fills items, callers then add, remove or clear items, and saveTo
 * writes the headers, a recomputed length and each item followed by a comma.
 */
package belrenor.classroom.data;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class StringListFile {
	public int headerOne;
	public int headerTwo;
	public List<String> items;
	public String path;

	public StringListFile() {
	}

	public StringListFile(String s) {
		items = new ArrayList<String>();
		path = s;
	}

	public static StringListFile load(String path) {
		try {
			StringListFile stringlistfile = new StringListFile(path);
			DataInputStream datainputstream = new DataInputStream(
					new FileInputStream(path));
			// Both header ints are kept exactly as read and written back unchanged by saveTo.
			stringlistfile.headerOne = swapBytes(datainputstream.readInt());
			stringlistfile.headerTwo = swapBytes(datainputstream.readInt());
			int i = swapBytes(datainputstream.readInt());
			// A zero or negative length leaves items empty.
			if (i > 0) {
				byte abyte0[] = new byte[i];
				datainputstream.read(abyte0);
				String s = new String(abyte0, "UnicodeLittleUnmarked");
				// items are stored as one comma-separated UTF-16LE string
				do {
					// saveTo ends every item with a comma, so "a,b," yields a and b and then an
					// empty remainder that stops the loop; "a,,b," keeps an empty middle item, and
					// an item that itself contains a comma comes back split in two.
					int k = s.indexOf(',');
					if (k == -1) {
						String s1 = s.substring(0);
						stringlistfile.items.add(s1);
						break;
					}
					String s2 = s.substring(0, k);
					stringlistfile.items.add(s2);
					s = s.substring(k + 1);
				} while (s.length() >= 1);
			}
			datainputstream.close();
			return stringlistfile;
		} catch (FileNotFoundException filenotfoundexception) {
			filenotfoundexception.printStackTrace();
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
		return null;
	}

	// reverses the byte order of a 32-bit value (little-endian <-> big-endian)
	private static int swapBytes(int i) {
		// Example: 0x01020304 becomes 0x04030201; masking each shifted byte with 0xff keeps the
		// sign bits of the arithmetic shifts out of the result.
		return (i & 0xff) << 24 | ((i >> 8) & 0xff) << 16
				| ((i >> 16) & 0xff) << 8 | ((i >> 24) & 0xff) << 0;
	}

	/**
	 * Uses the same item-plus-comma text and charset as saveTo, so the stored length matches the
	 * payload; for example, items "ab" and "c" give 6 + 4 = 10 bytes.
	 */
	private int encodedLength() {
		int i = 0;
		for (int j = 0;j < items.size();j++) {
			try {
				String s = (new StringBuilder())
						.append(items.get(j)).append(",")
						.toString();
				byte abyte0[] = s.getBytes("UnicodeLittleUnmarked");
				i += abyte0.length;
			} catch (UnsupportedEncodingException unsupportedencodingexception) {
				unsupportedencodingexception.printStackTrace();
			}
		}
		return i;
	}

	public void save() {
		saveTo(path);
	}

	public void removeItem(int index) {
		items.remove(index);
	}

	/**
	 * Returns false without changing anything if an equal item already exists; otherwise inserts
	 * at index, which must lie between 0 and the current size.
	 */
	public boolean addUniqueItem(int index, String item) {
		for (int i = 0;i < items.size();i++) {
			if (items.get(i).equals(item)) {
				return false;
			}
		}

		items.add(index, item);
		return true;
	}

	public String getPath() {
		return path;
	}

	public String getItem(int index) {
		return items.get(index);
	}

	/**
	 * Truncates and overwrites the file at the given path and leaves the path field unchanged;
	 * errors are only printed, so a failed write cannot be detected by the caller.
	 */
	public void saveTo(String path) {
		try {
			DataOutputStream dataoutputstream = new DataOutputStream(
					new FileOutputStream(path));
			dataoutputstream.writeInt(swapBytes(headerOne));
			dataoutputstream.writeInt(swapBytes(headerTwo));
			dataoutputstream.writeInt(swapBytes(encodedLength()));
			
			for (String item : items) {
				String str = item + ",";
				dataoutputstream.write(str.getBytes("UnicodeLittleUnmarked"));
			}
			
			dataoutputstream.close();
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public int getHeaderOne() {
		return headerOne;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void clearItems() {
		items.clear();
	}

	public int getItemCount() {
		return items.size();
	}

}
