/*
 * Reads and writes answer sheet files in three forms: XML sheets with the astm extension, a
 * service quiz format that is converted on open, and a binary form of a 12-byte little-endian file
 * header followed by a tagged section tree that AnswerSheetCodec2 encodes and decodes. Writers
 * encode into ByteData, put the header in front and write the bytes through FileUtils. Readers
 * check the header's type (0 for paper-only files, 1 for files that also carry test info and
 * student answers) and its count, parse the payload into a SheetSection root and pass chosen child
 * sections to the codec. Reading a type-1 file stores its path as testInfo's test version, and
 * exportSheet writes back to that stored path.
 */
package belrenor.ux.teacher.answersheet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import belrenor.liba.ServiceHelper;
import belrenor.ui.StyleButton;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Every method is static and none reads the instance fields below, so callers use the static entry
 * points without creating an instance.
 */
public class AnswerSheetStore {
    AnswerSheetStatisticView helper;
    AnswerStatisticAdapter keyStore;
    /**
     * Holds the same text as the extension that openSheet, openSheetQuietly and readSheetName
     * compare with; those methods use the literal rather than this field.
     */
    private static String formatTag = "astm";
    private TextView textView;
    private StyleButton styleButton;
    private LinearLayout layout;
    private String text;
    private Bitmap bitmap;

    private AnswerSheetStore(AnswerSheetStatisticView helper) {
    }

    private AnswerSheetStore(AnswerStatisticAdapter keyStore) {
    }

    public AnswerSheetStore() {}

    /**
     * Encodes only the paper, without test info or answers, and puts a 12-byte header with count 3
     * in front. Count 3 is the count that openSheet and openSheetQuietly require before they
     * decode the section tree. The return value is the result of the file write, so false covers
     * both an encoding failure and a write failure.
     */
    public static boolean saveSheet(AnswerSheet sheet, String path) {
        ByteData encoded = new ByteData();
        if (!AnswerSheetCodec2.encodePaperBasic(encoded, sheet)) {
            return false;
        }
        FileHeader header = new FileHeader(0);
        header.count = 3;
        // Length 12 is the header's own size, and the buffer holds the header plus the payload;
        // for example, a 500-byte encoded sheet gives a 512-byte file whose payload starts at byte
        // 12.
        header.length = 12;
        ByteData out = new ByteData();
        out.length = header.length + encoded.length;
        out.data = new byte[out.length];
        ByteBuffer buf = ByteBuffer.wrap(out.data);
        // Little-endian must match the order that every reader in this class sets before it reads
        // tags and lengths.
        buf.order(ByteOrder.LITTLE_ENDIAN);
        // The header is written first, so the buffer position is at byte 12 when the encoded sheet
        // is put after it.
        header.writeTo(buf);
        buf.put(encoded.data);
        return FileUtils.writeBytes(out.data, out.length, path);
    }

    /**
     * Reads a sheet whose section tree follows a 20-byte prefix, the same prefix size that
     * saveSheetWithHeader writes. It also reads a second file, imageRoot, and parses its whole
     * content as an image section. It returns false only when the main file reads zero bytes or
     * its root does not parse; the result of readPaperInfo is not checked.
     */
    private static boolean applySheetFile(AnswerSheet sheet, String path, String imageRoot, int pageCount) {
        ByteData raw = new ByteData();
        // A return of zero from the read counts as failure before any parsing is tried.
        if (FileUtils.readFileInto(raw, path) == 0) {
            return false;
        }
        ByteData imageData = new ByteData();
        // The result of this read is not checked; when imageData.length is 0 afterwards,
        // imageSection below is null and readPaperInfo gets no image section.
        FileUtils.readFileInto(imageData, imageRoot);
        int remaining = raw.length;
        // the section tree starts after a 20-byte prefix
        byte[] payload = Arrays.copyOfRange(raw.data, 20, raw.data.length);
        SheetSection root = new SheetSection(payload, payload.length);
        // A root tag of 0 is treated as a failed parse of the section tree.
        if (root.tag == 0) {
            return false;
        }
        SheetSection header = root.getChild(AnswerSheetCodec2.TAG_HEADER, 0);
        SheetSection body = root.getChild(AnswerSheetCodec2.TAG_BODY, 0);
        SheetSection imageSection = imageData.length > 0
                ? new SheetSection(imageData.data, imageData.length) : null;
        AnswerSheetCodec2.readPaperInfo(sheet, header, body, imageSection);
        return true;
    }

    /**
     * Works like saveSheet, but the header is built with FileHeader(1) and the payload also
     * carries test info and student answers, which is the form that loadSheetFile and
     * readSheetData read back. The file is written to testInfo.getTestVersion(). Those readers set
     * that value to the path they loaded from, so the export lands on the file the sheet was read
     * from. The method returns true once encoding succeeds.
     */
    public static boolean exportSheet(AnswerSheet sheet, AnswerSheetTestInfo testInfo, List<StudentAnswer> answers) {
        ByteData encoded = new ByteData();
        if (!AnswerSheetCodec2.encodeSheetWithAnswers(encoded, sheet, testInfo, answers)) {
            return false;
        }
        FileHeader header = new FileHeader(1);
        header.count = 3;
        header.length = 12;
        ByteData out = new ByteData();
        out.length = header.length + encoded.length;
        out.data = new byte[out.length];
        ByteBuffer buf = ByteBuffer.wrap(out.data);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        header.writeTo(buf);
        buf.put(encoded.data);
        FileUtils.writeBytes(out.data, out.length, testInfo.getTestVersion());
        return true;
    }

    /**
     * Loads a full exported sheet. After the header check it reads the rest of the file as one
     * section tree and passes five child sections, plus header.count, to readFullSheet. The
     * try-with-resources closes the stream on every return, and testInfo's test version is set to
     * path only after everything succeeds.
     */
    private static boolean loadSheetFile(AnswerSheet sheet, AnswerSheetTestInfo testInfo, List<StudentAnswer> answers, String path) {
        File file = new File(path);
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            FileHeader header = new FileHeader(1);
            if (!FileUtils.readHeader(header, in)) {
                return false;
            }
            // Type 1 marks a file that carries test info and answers; type-0 paper files are
            // rejected here.
            if (1 != header.type) {
                return false;
            }
            // payload follows the 12-byte file header
            int payloadLen = (int) (FileUtils.fileLength(file) - 12L);
            // For example, a 4,108-byte file gives a 4,096-byte payload once the 12 header bytes
            // are taken off.
            byte[] payload = new byte[payloadLen];
            in.read(payload);
            ByteBuffer buf = ByteBuffer.wrap(payload);
            buf.order(ByteOrder.LITTLE_ENDIAN);
            SheetSection root = new SheetSection(payload, payloadLen);
            if (root.tag == 0) {
                return false;
            }
            SheetSection sheetSec = root.getChild(AnswerSheetCodec2.TAG_SHEET_INFO);
            SheetSection headerSec = root.getChild(AnswerSheetCodec2.TAG_HEADER);
            SheetSection bodySec = root.getChild(AnswerSheetCodec2.TAG_BODY);
            SheetSection pagesSec = root.getChild(AnswerSheetCodec2.TAG_PAGES);
            SheetSection answerPagesSec = root.getChild(AnswerSheetCodec2.TAG_ANSWER_PAGES);
            if (!AnswerSheetCodec2.readFullSheet(sheet, testInfo, answers,
                    sheetSec, headerSec, bodySec, pagesSec, answerPagesSec, header.count)) {
                return false;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // This line is reached only when readFullSheet succeeded, so a failed load never changes
        // the stored path.
        testInfo.setTestVersion(path);
        return true;
    }

    /**
     * Reads a type-0 paper file into sheet and then, from its header and body sections, encodes
     * page data into out together with answersXml. encodeSheetPages runs whenever the root parses,
     * even when readPaperInfo returned false, so out can be filled while the method returns false.
     * A null path, or a header that is not type 0, gives false.
     */
    private static boolean readSheetInto(AnswerSheet sheet, ByteData out, String path, byte[] answersXml) {
        if (path == null) {
            return false;
        }
        boolean ok = false;
        DataInputStream in;
        try {
            File file = new File(path);
            in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
            FileHeader header = new FileHeader();
            // Both checks must pass; only type-0 paper files are decoded here.
            if (FileUtils.readHeader(header, in)
                    && 0 == header.type) {
                int payloadLen = (int) (FileUtils.fileLength(file) - 12L);
                byte[] payload = new byte[payloadLen];
                in.read(payload);
                ByteBuffer buf = ByteBuffer.wrap(payload);
                buf.order(ByteOrder.LITTLE_ENDIAN);
                SheetSection root = new SheetSection(payload, payload.length);
                if (root.tag != 0) {
                    SheetSection headerSec = root.getChild(AnswerSheetCodec2.TAG_HEADER);
                    SheetSection bodySec = root.getChild(AnswerSheetCodec2.TAG_BODY);
                    SheetSection pagesSec = root.getChild(AnswerSheetCodec2.TAG_PAGES);
                    ok = AnswerSheetCodec2.readPaperInfo(sheet, headerSec, bodySec, pagesSec);
                    AnswerSheetCodec2.encodeSheetPages(out, answersXml, headerSec, bodySec);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return true;
        }
        try {
            // The stream is closed by hand here because it was not opened in a try-with-resources.
            if (in != null) {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ok;
    }

    /**
     * Reads only the test information without parsing the whole file. After a type-1 header it
     * walks the stream in order: the root's 8-byte tag and length, then sheet info as the root's
     * first child, then header as the next section. Each section is an 8-byte little-endian tag
     * and length followed by that many payload bytes, and any other tag at these places gives
     * false. On success, testInfo's test version is set to path.
     */
    public static boolean readSheetData(AnswerSheetTestInfo testInfo, String path) {
        File file = new File(path);
        boolean ok = false;
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            FileHeader header = new FileHeader(1);
            if (!FileUtils.readHeader(header, in) || 1 != header.type) {
                return ok;
            }
            byte[] rootBuf = new byte[8];
            in.read(rootBuf);
            ByteBuffer rootBuffer = ByteBuffer.wrap(rootBuf);
            rootBuffer.order(ByteOrder.LITTLE_ENDIAN);
            int rootTag = rootBuffer.getInt();
            int rootLen = rootBuffer.getInt();
            // Only the root's tag is checked; its length is read just to move past it to the first
            // child.
            if (rootTag != AnswerSheetCodec2.TAG_SHEET) {
                return ok;
            }
            byte[] sheetBuf = new byte[8];
            in.read(sheetBuf);
            ByteBuffer sheetBuffer = ByteBuffer.wrap(sheetBuf);
            sheetBuffer.order(ByteOrder.LITTLE_ENDIAN);
            int sheetTag = sheetBuffer.getInt();
            int sheetLen = sheetBuffer.getInt();
            if (sheetTag != AnswerSheetCodec2.TAG_SHEET_INFO) {
                return ok;
            }
            // The section is put together by hand from the bytes just read, instead of through the
            // parsing constructor, by setting its tag, length and little-endian buffer.
            SheetSection sheetSec = new SheetSection();
            sheetSec.tag = sheetTag;
            sheetSec.length = sheetLen;
            // sheetLen comes straight from the file; for example, a stored length of 64 reads the
            // next 64 bytes as sheet info and leaves the stream at the header section's tag.
            byte[] sheetPayload = new byte[sheetLen];
            in.read(sheetPayload);
            sheetSec.buffer = ByteBuffer.wrap(sheetPayload);
            sheetSec.buffer.order(ByteOrder.LITTLE_ENDIAN);
            byte[] headerBuf = new byte[8];
            in.read(headerBuf);
            ByteBuffer headerBuffer = ByteBuffer.wrap(headerBuf);
            headerBuffer.order(ByteOrder.LITTLE_ENDIAN);
            int headerTag = headerBuffer.getInt();
            int headerLen = headerBuffer.getInt();
            if (headerTag != AnswerSheetCodec2.TAG_HEADER) {
                return false;
            }
            SheetSection headerSec = new SheetSection();
            headerSec.tag = headerTag;
            headerSec.length = headerLen;
            byte[] headerPayload = new byte[headerLen];
            in.read(headerPayload);
            headerSec.buffer = ByteBuffer.wrap(headerPayload);
            headerSec.buffer.order(ByteOrder.LITTLE_ENDIAN);
            AnswerSheetCodec2.readSheetInfo(testInfo, sheetSec, headerSec);
            ok = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ok = false;
        } catch (IOException e) {
            e.printStackTrace();
            ok = false;
        }
        // A failed read leaves the previous test version in place.
        if (ok) {
            testInfo.setTestVersion(path);
        }
        return ok;
    }

    /**
     * Loads into fresh objects and copies them into result only after loadSheetFile succeeds, so a
     * failed load leaves result unchanged.
     */
    public static boolean loadSheet(AnswerSheetTestResult result, String path) {
        AnswerSheet sheet = new AnswerSheet();
        AnswerSheetTestInfo testInfo = new AnswerSheetTestInfo();
        ArrayList<StudentAnswer> answers = new ArrayList<>();
        if (!loadSheetFile(sheet, testInfo, answers, path)) {
            return false;
        }
        result.setAnswerSheet(sheet);
        result.setStudentAnswers(answers);
        result.setTestInfo(testInfo);
        return true;
    }

    /**
     * Writes a 20-byte prefix, made of the record's guid and its flags int, followed by the
     * encoded paper, with no 12-byte file header; applySheetFile skips the same 20 bytes before
     * parsing. Returns true once encoding succeeds, whatever the write result is.
     */
    private static boolean saveSheetWithHeader(IdentifiedRecord record, AnswerSheet sheet, String path) {
        ByteData encoded = new ByteData();
        if (!AnswerSheetCodec2.encodePaper(encoded, sheet)) {
            return false;
        }
        ByteData out = new ByteData();
        // record guid and flags precede the encoded sheet
        out.length = encoded.length + 20;
        // The 20 bytes are the guid plus the 4-byte flags int, so the guid must be 16 bytes for
        // the prefix to fill exactly 20.
        out.data = new byte[out.length];
        ByteBuffer buf = ByteBuffer.wrap(out.data);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.put(record.guid);
        buf.putInt(record.flags);
        buf.put(encoded.data);
        FileUtils.writeBytes(out.data, out.length, path);
        return true;
    }

    /**
     * Sets record.title to a display name for a sheet file. astm files and count-2 files use their
     * base name; other files use the paper-name child of the header section read from the stream.
     * When that name is empty, the full path becomes the title. The title is left unchanged when
     * path is null, the header check fails, or the root or header tag does not match.
     */
    private static boolean readSheetName(PageItem record, String path) {
        if (path == null) {
            return false;
        }
        boolean ok = true;
        String name = "";
        DataInputStream in = null;
        try {
            // An astm extension means an XML sheet; its name is the base name and the file is
            // never opened.
            if (FileUtils.getExtension(path).compareTo("astm") == 0) {
                name = FileUtils.getBaseName(path);
            } else {
                File file = new File(path);
                in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
                FileHeader header = new FileHeader();
                if (!FileUtils.readHeader(header, in) || header.type != 0) {
                    ok = false;
                } else if (header.count == 2) {
                    name = FileUtils.getBaseName(path);
                } else {
                    byte[] rootBuf = new byte[8];
                    in.read(rootBuf);
                    ByteBuffer rootBuffer = ByteBuffer.wrap(rootBuf);
                    rootBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    int rootTag = rootBuffer.getInt();
                    int rootLen = rootBuffer.getInt();
                    // The header section is expected to be the root's first child, and it is read
                    // straight from the stream.
                    if (rootTag != AnswerSheetCodec2.TAG_ROOT) {
                        ok = false;
                    } else {
                        byte[] headerBuf = new byte[8];
                        in.read(headerBuf);
                        ByteBuffer headerBuffer = ByteBuffer.wrap(headerBuf);
                        headerBuffer.order(ByteOrder.LITTLE_ENDIAN);
                        int headerTag = headerBuffer.getInt();
                        int headerLen = headerBuffer.getInt();
                        if (headerTag != AnswerSheetCodec2.TAG_HEADER) {
                            ok = false;
                        } else {
                            SheetSection headerSec = new SheetSection();
                            headerSec.tag = headerTag;
                            headerSec.length = headerLen;
                            byte[] headerPayload = new byte[headerLen];
                            in.read(headerPayload);
                            headerSec.buffer = ByteBuffer.wrap(headerPayload);
                            headerSec.buffer.order(ByteOrder.LITTLE_ENDIAN);
                            name = headerSec.getChild(AnswerSheetCodec2.TAG_PAPER_NAME).asString();
                        }
                    }
                }
            }
            if (in != null) {
                in.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Worked cases: when ok with the name "Quiz", the title is "Quiz"; when ok with an empty
        // name, path is kept and the title is the full path; when not ok, path is overwritten but
        // no title is set.
        if (!ok || !name.isEmpty()) {
            path = name;
        }
        if (ok) {
            record.title = path;
        }
        return ok;
    }

    /**
     * Opens a sheet for editing, choosing the parser first by extension and then by header count.
     * astm files go to the XML parser, count 2 to the service converter and count 3 to the
     * section-tree decoder. Any other count in a type-0 file returns true without reading. A zero
     * duration is given the default of 10 in the XML, service and section-tree branches.
     */
    public static boolean openSheet(AnswerSheet sheet, String path) {
        if (path == null) {
            return false;
        }
        boolean ok = false;
        DataInputStream in;
        try {
            // The class model is set before the extension check, so it holds path even when the
            // open fails or the XML branch returns early.
            sheet.setClassModel(path);
            String ext = FileUtils.getExtension(path);
            if (ext.compareTo("astm") == 0) {
                return parseXmlSheet(sheet, path);
            }
            File file = new File(path);
            in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
            FileHeader header = new FileHeader();
            if (FileUtils.readHeader(header, in) && header.type == 0) {
                if (header.count == 2) {
                    if (parseServiceSheet(sheet, path)) {
                        // store a converted .astp copy in the paper directory and open that
                        String basePath = AnswerSheetUtils.sheetDir + "/";
                        // For a base name of quiz, the new path is the sheet directory plus
                        // /quiz.astp, and the original file is left as it is.
                        path = basePath + FileUtils.getBaseName(path);
                        path = path + ".astp";
                        if (sheet.getDuration() == 0) {
                            sheet.setDuration(10);
                        }
                        // saveSheet writes count 3, so the recursive openSheet decodes the copy
                        // through the section-tree branch and points the class model at the new
                        // path; both calls must succeed for ok to be true.
                        if (saveSheet(sheet, path) && openSheet(sheet, path)) {
                            ok = true;
                        }
                    }
                } else if (header.count != 3) {
                    // Counts other than 2 and 3 are accepted without reading any data, so sheet
                    // changes only in its class model.
                    ok = true;
                } else {
                    int payloadLen = (int) (FileUtils.fileLength(file) - 12L);
                    byte[] payload = new byte[payloadLen];
                    in.read(payload);
                    ByteBuffer buf = ByteBuffer.wrap(payload);
                    buf.order(ByteOrder.LITTLE_ENDIAN);
                    SheetSection root = new SheetSection(payload, payloadLen);
                    if (root.tag != 0) {
                        SheetSection headerSec = root.getChild(AnswerSheetCodec2.TAG_HEADER);
                        SheetSection bodySec = root.getChild(AnswerSheetCodec2.TAG_BODY);
                        SheetSection pagesSec = root.getChild(AnswerSheetCodec2.TAG_PAGES);
                        ok = AnswerSheetCodec2.readPaperInfo(sheet, headerSec, bodySec, pagesSec);
                        // The default duration is applied whenever the root parsed, even when
                        // readPaperInfo returned false.
                        if (sheet.getDuration() == 0) {
                            sheet.setDuration(10);
                        }
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        try {
            if (in != null) {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ok;
    }

    /**
     * Reads only sheet info and header from a type-1 file, as readSheetData does. It loads the
     * whole payload into a section tree and fetches the two sections with getChild, instead of
     * reading them one after another from the stream. When ok, testInfo's test version is set to
     * path.
     */
    private static boolean readSheetPages(AnswerSheetTestInfo testInfo, String path) {
        File file = new File(path);
        boolean ok = false;
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
            FileHeader header = new FileHeader(1);
            if (FileUtils.readHeader(header, in) && 1 == header.type) {
                int payloadLen = (int) (FileUtils.fileLength(file) - 12L);
                byte[] payload = new byte[payloadLen];
                in.read(payload);
                ByteBuffer buf = ByteBuffer.wrap(payload);
                buf.order(ByteOrder.LITTLE_ENDIAN);
                SheetSection root = new SheetSection(payload, payloadLen);
                if (root.tag == 0) {
                    return false;
                }
                SheetSection sheetSec = root.getChild(AnswerSheetCodec2.TAG_SHEET_INFO);
                int sheetLen = sheetSec.length;
                SheetSection headerSec = root.getChild(AnswerSheetCodec2.TAG_HEADER);
                int headerLen = headerSec.length;
                int count = header.count;
                AnswerSheetCodec2.readSheetInfo(testInfo, sheetSec, headerSec);
                ok = true;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ok = true;
        } catch (IOException e) {
            e.printStackTrace();
            ok = true;
        }
        if (ok) {
            testInfo.setTestVersion(path);
        }
        return ok;
    }

    /**
     * Opens a sheet like openSheet, but does not set the class model itself, and for count-3 files
     * it decodes with readPaperPages instead of readPaperInfo. I/O exceptions give false. The
     * count-2 branch still reopens the converted copy through openSheet, which does set the class
     * model to the new path.
     */
    public static boolean openSheetQuietly(AnswerSheet sheet, String path) {
        if (path == null) {
            return false;
        }
        boolean ok = false;
        DataInputStream in = null;
        try {
            String ext = FileUtils.getExtension(path);
            if (ext.compareTo("astm") == 0) {
                return parseXmlSheet(sheet, path);
            }
            File file = new File(path);
            in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
            FileHeader header = new FileHeader();
            if (FileUtils.readHeader(header, in) && header.type == 0) {
                if (header.count == 2) {
                    if (parseServiceSheet(sheet, path)) {
                        // store a converted .astp copy in the paper directory and open that
                        String basePath = AnswerSheetUtils.sheetDir + "/";
                        path = basePath + FileUtils.getBaseName(path);
                        path = path + ".astp";
                        if (sheet.getDuration() == 0) {
                            sheet.setDuration(10);
                        }
                        if (saveSheet(sheet, path) && openSheet(sheet, path)) {
                            ok = true;
                        }
                    }
                } else if (header.count != 3) {
                    ok = true;
                } else {
                    int payloadLen = (int) (FileUtils.fileLength(file) - 12L);
                    byte[] payload = new byte[payloadLen];
                    in.read(payload);
                    ByteBuffer buf = ByteBuffer.wrap(payload);
                    buf.order(ByteOrder.LITTLE_ENDIAN);
                    SheetSection root = new SheetSection(payload, payloadLen);
                    if (root.tag != 0) {
                        SheetSection headerSec = root.getChild(AnswerSheetCodec2.TAG_HEADER);
                        SheetSection bodySec = root.getChild(AnswerSheetCodec2.TAG_BODY);
                        int count = header.count;
                        // Passing null leaves out the pages section that openSheet passes to
                        // readPaperInfo.
                        ok = AnswerSheetCodec2.readPaperPages(sheet, headerSec, bodySec, null);
                        if (sheet.getDuration() == 0) {
                            sheet.setDuration(10);
                        }
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ok = false;
        } catch (IOException e) {
            e.printStackTrace();
            ok = false;
        }
        try {
            if (in != null) {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ok;
    }

    /**
     * Parses an astm XML sheet. The sheet name is set from the file's base name before parsing, so
     * it stays even when parsing fails. The prologue is skipped before the DOM parser sees the
     * stream, and the document element is then passed to sheet.readXml. Each caught exception
     * gives false.
     */
    private static boolean parseXmlSheet(AnswerSheet sheet, String path) {
        sheet.setSheetName(FileUtils.getBaseName(path));
        File file = new File(path);
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setIgnoringComments(true);
            factory.setIgnoringElementContentWhitespace(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc;
            // The try-with-resources closes the file once the document is parsed, before readXml
            // runs on the element tree.
            try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
                AnswerSheetUtils.skipXmlPrologue(in);
                doc = builder.parse(in);
            }
            Element root = doc.getDocumentElement();
            sheet.readXml(root);
            if (sheet.getDuration() == 0) {
                sheet.setDuration(10);
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidVersionException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads a service quiz paper whose binary part and XML part share one stream. ServiceHelper
     * first reads the quiz data and gives the page image paths. The XML prologue is then skipped
     * and the XML is parsed from wherever parseQuizPaper stopped, so these two steps must stay in
     * this order.
     */
    private static boolean parseServiceSheet(AnswerSheet sheet, String path) {
        File file = new File(path);
        sheet.setSheetName(FileUtils.getBaseName(path));
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            ServiceHelper helper = new ServiceHelper(0);
            helper.parseQuizPaper(in);
            List<String> papers = helper.getImagePaths();
            sheet.setPapers(papers);
            AnswerSheetUtils.skipXmlPrologue(in);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setIgnoringComments(true);
            factory.setIgnoringElementContentWhitespace(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(in);
            Element root = doc.getDocumentElement();
            sheet.readXml(root);
            int totalHeight = 0;
            // The heights of all page images are added up only to check for a nonzero total; an
            // empty papers list leaves the total at 0, and the placement below is skipped.
            for (String paperPath : sheet.getPapers()) {
                Bitmap bm = BitmapFactory.decodeFile(paperPath);
                totalHeight += bm.getHeight();
            }
            if (totalHeight > 0) {
                // stack the questions down the left edge, 50 px apart
                int y = 50;
                // With three questions, the positions are (50, 50), (50, 100) and (50, 150); the
                // summed height sets no limit on y.
                for (Question question : sheet.getQuestions()) {
                    PointF pos = new PointF();
                    pos.x = 50.0f;
                    pos.y = y;
                    question.setPosition(pos);
                    y += 50;
                }
            }
            return true;
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidVersionException e) {
            e.printStackTrace();
        } catch (InvalidHeaderException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Writes the graphics encoding as the whole file, with no 12-byte header or 20-byte prefix, so
     * the output has no header for the readers above to check. Returns true once encoding
     * succeeds, whatever the write result is.
     */
    private static boolean saveSheetPlain(AnswerSheet sheet, String path) {
        ByteData encoded = new ByteData();
        if (!AnswerSheetCodec2.encodeGraphics(encoded, sheet)) {
            return false;
        }
        FileUtils.writeBytes(encoded.data, encoded.length, path);
        return true;
    }
}
