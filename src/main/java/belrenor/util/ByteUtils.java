/*
 * Converts between numbers, booleans, strings and raw bytes. It handles IPv4 addresses as ints and
 * dotted text, MAC addresses as six bytes and colon-separated hex, ints as four bytes, and strings
 * as fixed-length UTF-16 or UTF-8 blocks. The unsigned helpers undo sign extension so formatters
 * print 0 to 255 rather than negatives.
 */
package belrenor.util;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;


public final class ByteUtils {

    /**
     * 将点分IP地址转换为整数，第一段在最低字节
     */
    public static int parseIpAddress(String ipAddress) {
        String parts[] = ipAddress.split("\\.");
        int result = 0;
        int shift = 3;
        for (String part : parts) {
            int thisByte = Integer.parseInt(part);
            result += thisByte << (3 - shift << 3);
            shift--;
        }

        return result;
    }

    private static String bytesToAsciiString(byte bytes[]) {
        StringBuilder builder = new StringBuilder(bytes.length);
        for (byte b : bytes) {
            // Bytes 0x80 and above sign-extend, so (byte)0xFF becomes U+FFFF, not U+00FF.
            builder.append((char) b);
        }

        return builder.toString();
    }

    private static byte[] intToBigEndianBytes(int value) {
        byte bytes[] = new byte[4];
        for (int i = 0; i < 4; i++) {
            // The shift is 24 - 8i, so 0x12345678 becomes 12 34 56 78, most significant byte
            // first. bytesToInt reads that order back.
            byte thisByte = (byte) (value >>> 24 - (i << 3));
            bytes[i] = thisByte;
        }

        return bytes;
    }

    public static int boolToInt(boolean value) {
        return !value ? 0 : 1;
    }

    private static long unsignedLong(long value) {
        if (value < 0L) {
            // Adds 2^32 to a negative value holding a 32-bit quantity, so -1 becomes 4294967295.
            return value + 0x100000000L;
        } else {
            return value;
        }
    }

    public static String formatMac(byte address[]) {
        String formatted = null;
        if (address == null || address.length != 6) {
            return formatted;
        } else {
            // %02X prints a negative Byte as its unsigned value, so (byte)0xAB shows as AB. Any
            // length other than six returns null.
            formatted = String.format(Locale.US, "%02X:%02X:%02X:%02X:%02X:%02X", new Object[]{
                    Byte.valueOf(address[0]), Byte.valueOf(address[1]), Byte.valueOf(address[2]), Byte.valueOf(address[3]), Byte.valueOf(address[4]), Byte.valueOf(address[5])
            });
            return formatted;
        }
    }

    private static String bytesToString(byte bytes[], int length) {
        // length only sizes the builder. Every byte of the array is appended, with the same sign
        // extension as bytesToAsciiString.
        StringBuilder builder = new StringBuilder(length);
        for (byte b : bytes) {
            builder.append((char) b);
        }

        return builder.toString();
    }

    public static boolean intToBool(int value) {
        return value != 0;
    }

    public static char[] charArray(String s, int max) {
        char chars[] = new char[max];
        Arrays.fill(chars, '\0');
        // Copies at most max chars and leaves the rest NUL, so ("abc", 5) gives a b c NUL NUL and
        // longer strings are cut.
        s.getChars(0, Math.min(s.length(), max), chars, 0);
        return chars;
    }

    private static int[] toIntArray(ArrayList<Integer> list) {
        int result[] = new int[list.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = list.get(i).intValue();

        return result;
    }

    private static int[] listToIntArray(LinkedList<Integer> list) {
        int result[] = new int[list.size()];
        int i = 0;
        // Iterating instead of calling get(i) keeps the copy linear on a LinkedList. A null
        // element fails on unboxing.
        for (Iterator<Integer> iterator = list.iterator(); iterator.hasNext(); i++) {
            int value = iterator.next().intValue();
            result[i] = value;
        }

        return result;
    }

    public static int unsignedByte(int value) {
        if (value < 0) {
            // Maps -128..-1 to 128..255, so callers pass a sign-extended byte.
            return value + 256;
        } else {
            return value;
        }
    }

    public static byte[] parseMac(String address) {
        String macParts[] = address.split("\\:");
        // All six bytes are filled only when there are six parts. Fewer parts leave trailing
        // zeros, and more than six throw ArrayIndexOutOfBoundsException.
        byte macBytes[] = new byte[6];
        int i = 0;
        for (String part : macParts) {
            macBytes[i] = (byte) Integer.parseInt(part, 16);
            i++;
        }

        return macBytes;
    }

    public static byte[] writeStringPadded(String s, int length) {
        byte bytes[] = new byte[length];
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        // Writes UTF-16LE plus a two-byte NUL into a zeroed block, so ("ab", 8) gives 61 00 62 00
        // 00 00 00 00. An encoding longer than length throws BufferOverflowException.
        buffer.put(toUnicodeBytesTerminated(s));
        ((Buffer) buffer).rewind();
        return bytes;
    }

    private static int bytesToInt(byte bytes[]) {
        int buffer = 0;
        for (int i = 0; i < 4; i++) {
            buffer <<= 8;
            buffer |= bytes[i] & 0xff;
        }

        return buffer;
    }

    private static byte[] encodeUtf8Padded(String s, int length) {
        byte bytes[] = new byte[length];
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        try {
            buffer.put(s.getBytes("UTF-8"));
            ((Buffer) buffer).rewind();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    private static int unsignedShort(int value) {
        if (value < 0) {
            return value + 0x10000;
        } else {
            return value;
        }
    }

    public static String formatIp(int ip) {
        int octets[] = new int[4];
        octets[0] = unsignedByte((byte) ip);
        octets[1] = unsignedByte((short) ip >> 8);
        octets[2] = unsignedByte((ip << 8 >> 8) >> 16);
        octets[3] = unsignedByte(ip >> 24);
        int last = octets.length - 1;
        StringBuilder sb = new StringBuilder(7);
        int i = 0;
        for (int octet : octets) {
            sb.append(octet);
            if (i < last)
                sb.append('.');
            i++;
        }

        return sb.toString();
    }

    public static byte[] toUnicodeBytes(String s) {
        byte nullTerminated[] = null;
        try {
            byte utf16Bytes[] = (new StringBuilder(String.valueOf(s))).append('\0').toString().getBytes("UnicodeLittle");
            // This encoder writes a two-byte byte-order mark first, which the copy skips, so "ab"
            // yields 61 00 62 00 00 00.
            nullTerminated = new byte[utf16Bytes.length - 2];

            for (int i = 0; i < nullTerminated.length; i++)
                nullTerminated[i] = utf16Bytes[i + 2];

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return nullTerminated;
    }

    private static byte[] toUnicodeBytesRaw(String s) {
        byte trimmed[] = null;
        try {
            byte utf16Bytes[] = s.getBytes("UnicodeLittle");
            trimmed = new byte[utf16Bytes.length - 2];

            for (int i = 0; i < trimmed.length; i++)
                trimmed[i] = utf16Bytes[i + 2];

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return trimmed;
    }

    private static byte[] toUnicodeBytesTerminated(String s) {
        byte nullTerminated[] = null;
        try {
            byte utf16Bytes[] = (new StringBuilder(String.valueOf(s))).append('\0').toString().getBytes("UnicodeLittle");
            nullTerminated = new byte[utf16Bytes.length - 2];

            for (int i = 0; i < nullTerminated.length; i++)
                nullTerminated[i] = utf16Bytes[i + 2];

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return nullTerminated;
    }

    private static int readIntLittle(String s) {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        // Takes the first four bytes of the platform-default encoding as a little-endian int, so
        // "abcd" gives 0x64636261. Shorter input throws.
        buffer.put(s.getBytes(), 0, 4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) buffer).position(0);
        return buffer.getInt();
    }


    private static String intToFourChars(int value) {
        int bytes[] = new int[4];

        // Emits the most significant byte first, so 0x61626364 gives "abcd".
        bytes[0] = unsignedByte(value >> 24);
        bytes[1] = unsignedByte((value << 8 >> 8) >> 16);
        bytes[2] = unsignedByte((short) value >> 8);
        bytes[3] = unsignedByte((byte) value);
        StringBuilder builder = new StringBuilder(4);
        for (int b : bytes) {
            builder.append((char) b);
        }

        return builder.toString();
    }
}
