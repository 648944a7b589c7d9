/*
 * Static file helpers for stored answer sheets. They read a whole file into a ByteData, measure a
 * file, copy files, write a byte array, parse a 12-byte little-endian header, make random file
 * names and split paths. The I/O methods catch errors from their streams, then print or log them.
 * They report failure as a zero length or as false rather than throwing.
 */
package belrenor.ux.teacher.answersheet;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;


public final class FileUtils {
    /**
     * Sizes the buffer with fileLength and stores it in bd. If the file cannot be opened, bd is
     * left unchanged and 0 is returned.
     */
    public static int readFileInto(ByteData bd, String fileName) {
        int length = 0;
        try {
            File file = new File(fileName);
            DataInputStream dataInputStream = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
            length = (int) fileLength(file);
            byte[] bytes = new byte[length];
            dataInputStream.read(bytes);
            bd.length = bytes.length;
            bd.data = bytes;
            dataInputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return length;
    }

    /**
     * Returns 0 for a missing file or when opening it fails; otherwise it returns the byte count
     * the stream reports as available.
     */
    public static long fileLength(File file) {
        long fileLength = 0;
        try {
            if (file.exists()) {
                FileInputStream input = new FileInputStream(file);
                fileLength = input.available();
                input.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileLength;
    }

    /**
     * Joins a random UUID, a dot and the extension, so "ans" yields a name of the form uuid.ans.
     */
    public static String uniqueFileName(String extentsion) {
        UUID uuid = UUID.randomUUID();
        uuid.toString();
        return uuid.toString() + "." + extentsion;
    }

    /**
     * Copies in 1 KB chunks. Returns false without touching dst when the source is not a readable
     * file, dst's parent directory is missing, or dst exists and force is false.
     */
    public static boolean copyFile(File srcFile, File dstFile, boolean force) {
        if (!srcFile.exists() || !srcFile.isFile() || !srcFile.canRead() || !dstFile.getParentFile().exists()) {
            return false;
        }
        if (dstFile.exists() && !force) {
            return false;
        }
        if (dstFile.exists() && force) {
            dstFile.delete();
        }
        try {
            FileInputStream input = new FileInputStream(srcFile);
            FileOutputStream output = new FileOutputStream(dstFile);
            byte[] buf = new byte[1024];
            while (true) {
                int bytesRead = input.read(buf);
                // read returns -1 at end of file, which ends the loop, closes both streams and
                // reports success.
                if (bytesRead <= 0) {
                    input.close();
                    output.close();
                    return true;
                }
                output.write(buf, 0, bytesRead);
            }
        } catch (Exception e) {
            // Any failure during the copy returns false, and dst may then hold a partial copy.
            Log.d("java-hh", e.getMessage());
            return false;
        }
    }

    public static boolean copyFile(String srcPath, String dstPath, boolean force) {
        return copyFile(new File(srcPath), new File(dstPath), force);
    }

    /**
     * buf.get takes magic.length bytes. With a four-byte magic array, count is read from offset 4
     * and length from offset 8. A failed read returns false, and the fields keep whatever they
     * held before.
     */
    public static boolean readHeader(FileHeader fileHeader, DataInputStream dataInputStream) {
        boolean success;
        try {
            success = true;
            byte[] bytes = new byte[12];
            dataInputStream.read(bytes);
            ByteBuffer buf = ByteBuffer.wrap(bytes);
            buf.order(ByteOrder.LITTLE_ENDIAN);
            buf.order(ByteOrder.LITTLE_ENDIAN);
            buf.get(fileHeader.magic);
            // Magic "PTSA" gives type 0, "RTSA" type 1; any other magic leaves the type untouched
            if (fileHeader.magic[0] == (byte) 80 && fileHeader.magic[1] == (byte) 84 && fileHeader.magic[2] == (byte) 83 && fileHeader.magic[3] == (byte) 65) {
                fileHeader.type = 0;
            } else if (fileHeader.magic[0] == (byte) 82 && fileHeader.magic[1] == (byte) 84 && fileHeader.magic[2] == (byte) 83 && fileHeader.magic[3] == (byte) 65) {
                fileHeader.type = 1;
            }
            // Example: the bytes 03 00 00 00 after the magic give a count of 3, because the low
            // byte comes first.
            fileHeader.count = buf.getInt();
            fileHeader.length = buf.getInt();
        } catch (IOException e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * The whole array is written whatever length says; length only has to be non-zero. The method
     * returns false for a null array, a zero length or any write error.
     */
    public static boolean writeBytes(byte[] bytes, int length, String fileName) {
        boolean written = false;
        if (bytes != null && length != 0) {
            try {
                FileOutputStream fos = new FileOutputStream(fileName);
                fos.write(bytes);
                fos.flush();
                fos.close();
                written = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return written;
    }

    public static String getExtension(String filePath) {
        // Returns the text after the last dot. With no dot, lastIndexOf gives -1, so the whole
        // path comes back: "notes" gives "notes", and "a/b.ans" gives "ans".
        return filePath.isEmpty() ? "" : filePath.substring(filePath.lastIndexOf(".") + 1, filePath.length());
    }

    public static String getBaseName(String filePath) {
        if (filePath.isEmpty()) {
            return "";
        }
        // Directories are stripped before the search for a dot, so "dir.v2/sheet" gives "sheet"
        // and "a/b.c.ans" gives "b.c".
        String name = new File(filePath).getName();
        int position = name.lastIndexOf('.');
        if (-1 != position) {
            return name.substring(0, position);
        }
        return name;
    }

    public static String getFileName(String filePath) {
        // Splits on '/' only, so a path with no slash is returned whole.
        return filePath.isEmpty() ? "" : filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
    }
}
