package belrenor.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;

import belrenor.cloud.ux.disk.ImageLoadCallback;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapLoader {
LruCache<String, Bitmap> bitmapCache;
private ExecutorService executor;
private DlgNativePictureBrowse browser;

 public BitmapLoader() {
		this(null);
 }

 public BitmapLoader(DlgNativePictureBrowse browse) {
		executor = Executors.newFixedThreadPool(1);
		// a quarter of the available memory, in kilobytes
		final int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024L) / 4;
		bitmapCache = new BitmapMemoryCache(this, cacheSize, browse);
 }

 private static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		if (reqWidth != 0 && reqHeight != 0)
		{
			// 源图片的高度
			final int height = options.outHeight;
			// 源图片的宽度
			final int width = options.outWidth;
			if (height > reqHeight || width > reqWidth)
			{
				// 计算出实际宽高和目标宽高的比率
				final int widthRatio = Math
						.round((float) width / (float) reqWidth);
				final int heightRatio = Math
						.round((float) height / (float) reqHeight);
				// 选择宽和高中最小的比率作为inSampleSize的值
				inSampleSize = (widthRatio > heightRatio) ? heightRatio
						: widthRatio;
			}
		}
		return inSampleSize;
	}
 
 public static byte[] toNullTerminatedUtf16LeBytes(final String string)
 {
		byte[] temp = null;

		try
		{
			final String nullTerminatedString = string + '\000';
			// Believe it or not, the encoded string has two bytes before the
			// actual data.
			// These contain a BOM (byte order mark).
			final byte[] tempBytes = nullTerminatedString
					.getBytes("UnicodeLittle");
			temp = new byte[tempBytes.length - 2];
			for (int counter = 0; counter < temp.length; ++counter)
			{
				temp[counter] = tempBytes[counter + 2];
			}
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return temp;
 }

 public static char[] copyToCharArray(String string, int maxCharCount) {
		char[] temp = new char[maxCharCount];
		Arrays.fill(temp, '\u0000');
		string.getChars(0, Math.min(string.length(), maxCharCount), temp, 0);
		return temp;
	}
 
private static int[] toIntArray(ArrayList<Integer> integers)
 {
		final int[] ints = new int[integers.size()];
		for (int i = 0; i < ints.length; i++)
			ints[i] = integers.get(i);
		return ints;
	}

	private static int[] toIntArray(LinkedList<Integer> integers)
	{
		final int[] ints = new int[integers.size()];
		int i = 0;
		for (Integer value : integers)
			ints[i++] = value;
		return ints;
	}

	/**
	 * @param u
	 *            An unsigned byte stored within an signed integer (because of
	 *            how Java works).
	 * @return The value in an unsigned byte format.
	 */
	public static int unsignedByte(final int u)
	{
		if (u < 0)
		{
			return u + 256;
		}
		return u;
	}

	private static int unsignedShort(final int u)
	{
		if (u < 0)
		{
			return u + 65536;
		}
		return u;
	}

 
 private Bitmap getCachedBitmap(String url)
 {
 return bitmapCache.get(url);
 }
 private static String bytesToString(byte[] bytes, int size)
 {
 StringBuilder builder = new StringBuilder(size);
 for (byte theByte : bytes)
 {
 builder.append((char) theByte);
 }

 return builder.toString();
 }
 private void cacheBitmap(String url, Bitmap bitmap)
 {
		if (getCachedBitmap(url) == null && bitmap != null)
 bitmapCache.put(url, bitmap);
 }
private static final long unsignedLong(final long u)
{
	if (u < 0)
	{
		return u + 4294967296L;
	}
	return u;
}
	public static boolean intToBool(final int integer)
	{
		return integer != 0;
	}
	public static int boolToInt(final boolean b)
	{
		return b ? 1 : 0;
	}
	private static int stringToIntLittleEndian(final String string)
	{
		final ByteBuffer buffer = ByteBuffer.allocate(4);
		buffer.put(string.getBytes(), 0, 4);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.position(0);
		return buffer.getInt();
	}
	private static String bytesToLatinString(final byte[] bytes)
	{
		final StringBuilder builder = new StringBuilder(bytes.length);
		for (final byte theByte : bytes)
		{
			builder.append((char) theByte);
		}
		return builder.toString();
	}
	private static byte[] toUtf8Padded(final String text, final int length) {
		final byte[] result = new byte[length];
		final ByteBuffer buffer = ByteBuffer.wrap(result);
		try
		{
			buffer.put(text.getBytes("UTF-8"));
			buffer.rewind();
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return result;
	}
	private static int bytesToInt(final byte[] bytes)
	{
		int value = 0;
		for (int counter = 0; counter < 4; ++counter)
		{
			value = (value << 8) | (bytes[counter] & 0xFF);
		}
		return value;
	}
	
	private static byte[] intToBytesBigEndian(final int value)
	{
		final byte[] bytes = new byte[4];
		for (int counter = 0; counter < bytes.length; ++counter)
		{
			bytes[counter] = (byte) (value >>> (24 - counter * 8));
		}
		return bytes;
	}
	
	private static String intToString(final int integer) {
		final int first = unsignedByte(integer >> 24);
		final int second = unsignedByte((integer << 8) >> 8 >> 16);
		final int third = unsignedByte(((short) integer) >> 8);
		final int fourth = unsignedByte(((byte) integer));
		return new StringBuilder(4)
				.append((char) first)
				.append((char) second)
				.append((char) third)
				.append((char) fourth)
				.toString();
	}
	public static byte[] toFixedLengthBytes(final String string, final int maxByteCount)
	{
		final byte[] result = new byte[maxByteCount];
		final ByteBuffer buffer = ByteBuffer.wrap(result);
		final byte[] fileNameBytes = toNullTerminatedUtf16LeBytes(string);
		buffer.put(fileNameBytes, 0, Math.min(fileNameBytes.length, maxByteCount));
		buffer.rewind();
		return result;
	}
	public static byte[] macToBytes(final String text)
	{
		final String[] macElements = text.split("\\:");
		final byte[] result = new byte[6];
		int counter = 0;
		for (String element : macElements)
		{
			result[counter++] = (byte) Integer.parseInt(element, 16);
		}
		return result;
	}
	public static String formatMacAddress(final byte[] address)
	{
		if ((address != null) && (address.length == 6))
		{
			return String.format(Locale.US, "%02X:%02X:%02X:%02X:%02X:%02X",
					address[0], address[1], address[2], address[3], address[4],
					address[5]);
		}
		return null;
	}
	public static int ipToInt(final String text)
	{
		int result = 0;
		final String[] ip = text.split("\\.");
		int counter = 3;
		for (String element : ip)
		{
			result += (Integer.parseInt(element) << ((3 - counter--) << 3));
		}
		return result;
	}
	public static String intToIpString(final int ip)
	{
		return new StringBuilder(7)
				.append(unsignedByte((byte) ip))
				.append('.')
				.append(unsignedByte(((short) ip) >> 8))
				.append('.')
				.append(unsignedByte((ip << 8) >> 8 >> 16))
				.append('.')
				.append(unsignedByte(ip >> 24))
				.toString();
	}
	/**
	 * Note I believe Java implements the UTF-16LE encoding as "UnicodeLittle".
	 * @return UTF-16LE String as a byte array. There are no Byte order marks in
	 *         the return. Excluding the null termination byte.
	 */
	private static byte[] toUtf16LeBytes(final String string)
	{
		byte[] temp = null;

		try
		{
			// Believe it or not, the encoded string has two bytes before the
			// actual data.
			// These contain a BOM (byte order mark).
			final byte[] tempBytes = string.getBytes("UnicodeLittle");
			temp = new byte[tempBytes.length - 2];
			for (int counter = 0; counter < temp.length; ++counter)
			{
				temp[counter] = tempBytes[counter + 2];
			}
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}

		return temp;
	}
	private Bitmap decodeSampledBitmap(String filePath, int reqWidth,
			int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		int inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}
	private static byte[] toUtf16LeBytesNulTerminated(final String string) {
		byte[] temp = null;

		try {
			final String nullTerminatedString = string + '\000';

			// Believe it or not, the encoded string has two bytes before the
			// actual data.
			// These contain a BOM (byte order mark).
			final byte[] tempBytes = nullTerminatedString
					.getBytes("UnicodeLittle");
			temp = new byte[tempBytes.length - 2];
			for (int counter = 0; counter < temp.length; ++counter)
			{
				temp[counter] = tempBytes[counter + 2];
			}
		}
		catch (final UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}

		return temp;
	}

	
	private Bitmap loadBitmap(String url, ImageLoadCallback    callback)
	{
	   return loadBitmapAsync(url, null, callback);
	}
	public final Bitmap loadBitmapAsync(final String url,final Point listenSize, ImageLoadCallback callback) {
		Bitmap bitmap = getCachedBitmap(url);
		final ImageLoadCallback temp=callback;
		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				temp.onBitmapLoaded((Bitmap) msg.obj, url);
			}
		};
		if (bitmap == null) {
			executor.execute(new Runnable() {

				@Override
				public void run() {
					final Bitmap bitmap = decodeSampledBitmap(url,
							(listenSize == null) ? 0 : listenSize.x,
							(listenSize == null) ? 0 : listenSize.y);
					Message msg = handler.obtainMessage();
					msg.obj = bitmap;
					handler.sendMessage(msg);
					cacheBitmap(url, bitmap);
				}
			});
		}
		return bitmap;
	}

}
