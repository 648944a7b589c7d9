package belrenor.liba;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.DataInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import belrenor.app.DensityUtil;
import belrenor.ux.teacher.answersheet.InvalidHeaderException;

/**
 * Reads the binary part in front of the XML of an older answer-sheet file, little-endian: type 0
 * is a paper ("PTSA", count, length, page count, then each page image as int size + bytes, written
 * out as files), type 1 a result ("RTSA", version 2, type, size, then size bytes, skipped). Without
 * the magic the stream is left where it was. Also holds the base of the app's local services.
 */
public class ServiceHelper {
    private int type;
    private final List<String> imagePaths = new ArrayList<>();

    public ServiceHelper(int type) {
        this.type = type;
    }

    public void parseQuizPaper(DataInputStream in) throws IOException, InvalidHeaderException {
        // The wrapped stream must support mark and reset. The 16-byte limit covers the header
        // read.
        in.mark(16);
        byte[] header = new byte[16];
        in.readFully(header);
        ByteBuffer buf = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
        // Type 0 expects the "PTSA" magic and type 1 expects "RTSA".
        byte first = type == 0 ? (byte) 'P' : (byte) 'R';
        if (buf.get() != first || buf.get() != 'T' || buf.get() != 'S' || buf.get() != 'A') {
            // Without the magic, the stream is left where it was and nothing is recorded.
            in.reset();
            return;
        }
        if (type == 1) {
            // version 2, a non-zero type, then that many bytes to skip
            if (buf.getInt() != 2 || buf.getInt() == 0) {
                throw new InvalidHeaderException();
            }
            // The size follows the header; the skipped bytes come right after the 16-byte header.
            int size = buf.getInt();
            if (size <= 0) {
                throw new InvalidHeaderException();
            }
            in.skipBytes(size);
            return;
        }
        // count and length, then the page count
        int pages = buf.getInt(12);
        if (pages < 0) {
            throw new InvalidHeaderException();
        }
        String folder = DensityUtil.getDirectory("Papers");
        for (int i = 0; i < pages; i++) {
            // readInt reads big-endian, so the bytes are reversed. The bytes 00 10 00 00 give
            // 4096.
            int size = Integer.reverseBytes(in.readInt());
            if (size <= 0) {
                throw new InvalidHeaderException();
            }
            byte[] image = new byte[size];
            in.readFully(image);
            // Each page gets a new random name, so pages are never overwritten.
            String path = folder + "/" + UUID.randomUUID() + ".png";
            FileOutputStream out = new FileOutputStream(path);
            out.write(image);
            out.close();
            // Paths build up across calls until resetFormat clears them.
            imagePaths.add(path);
        }
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }

    public void resetFormat(int type) {
        this.type = type;
        imagePaths.clear();
    }

    /** A service bound in-process: onBind hands a LocalBinder that returns the service itself. */
    public static abstract class SimpleService extends Service {
        private final LocalBinder binder = new LocalBinder(this);

        @Override
        public IBinder onBind(Intent intent) {
            return binder;
        }
    }
}
