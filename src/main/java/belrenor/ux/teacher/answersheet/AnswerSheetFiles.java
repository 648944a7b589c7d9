/*
 * Reads and writes answer-sheet files as XML through the JDK DOM parser, using private static
 * helpers that never throw: every caught failure prints its stack trace and the method returns
 * false. The readers open a buffered data stream on a path, move it past content that comes before
 * the XML (whatever ServiceHelper.parseQuizPaper consumes, or an optional 16-byte binary header),
 * skip the XML prologue, and only then parse. The test info's version field carries a file path:
 * loadSheetWithHeader and loadSheetFile store the path there, and createEmptySheetFile reads it
 * back to choose the file it writes, so one of those must run first.
 */
package belrenor.ux.teacher.answersheet;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import belrenor.liba.ServiceHelper;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public final class AnswerSheetFiles {
    private static String resultFileName = "Quiz result.asrt";

    /**
     * Fills the sheet from the file's XML root via readTestXml. The helper reads from the same
     * stream before resetFormat(0) and the prologue skip, so the parse starts after whatever it
     * consumed.
     */
    private static boolean loadSheetXml(AnswerSheet sheet, String path) {
        try {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
                    .newInstance();
            // Comments are dropped from the DOM but whitespace-only text nodes are kept, the same
            // settings the other two readers use.
            documentBuilderFactory.setIgnoringComments(true);
            documentBuilderFactory.setIgnoringElementContentWhitespace(false);
            DocumentBuilder builder = documentBuilderFactory
                    .newDocumentBuilder();
            File inputFile = new File(path);
            DataInputStream inputStream = new DataInputStream(
                    new BufferedInputStream(new FileInputStream(inputFile)));
            ServiceHelper helper = new ServiceHelper(1);
            helper.parseQuizPaper(inputStream);
            helper.resetFormat(0);
            AnswerSheetUtils.skipXmlPrologue(inputStream);
            Document document = builder.parse(inputStream);
            sheet.readTestXml(document.getDocumentElement());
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
     * Checks that the file's binary header, if any, is well formed and that the rest parses as
     * XML, returning true on success. The parsed root is discarded, so nothing beyond the path
     * reaches testInfo.
     */
    private static boolean loadSheetWithHeader(AnswerSheetTestInfo testInfo,
            String path) {
        try {
            // The path is stored before any I/O, so it stays set even when the method then returns
            // false.
            testInfo.setTestVersion(path);
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
                    .newInstance();
            documentBuilderFactory.setIgnoringComments(true);
            documentBuilderFactory.setIgnoringElementContentWhitespace(false);
            DocumentBuilder builder = documentBuilderFactory
                    .newDocumentBuilder();
            File inputFile = new File(path);
            DataInputStream inputStream = new DataInputStream(
                    new BufferedInputStream(new FileInputStream(inputFile)));
            AnswerSheetUtils.logAssert(inputStream.markSupported());
            // The mark limit equals the 16 bytes read next, so reset() can still rewind to the
            // start when the magic bytes are absent.
            inputStream.mark(16);
            byte[] header = new byte[16];
            inputStream.read(header);
            ByteBuffer buffer = ByteBuffer.wrap(header);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            // optional binary header starting with the bytes 'R' 'T' 'S' 'A'
            if ((buffer.get() == 82) && (buffer.get() == 84)
                    && (buffer.get() == 83) && (buffer.get() == 65)) {
                // The header is read little-endian: magic at bytes 0-3, a version int at 4 that
                // must be 2, a non-zero int at 8, and the length to skip at 12; bytes 02 00 00 00
                // at offset 4 read as 2.
                int version = buffer.getInt();
                if (2 != version) {
                    throw new InvalidHeaderException();
                }
                if (buffer.getInt() == 0) {
                    throw new InvalidHeaderException();
                }
                int headerLength = buffer.getInt();
                if (headerLength <= 0) {
                    throw new InvalidHeaderException();
                }
                // The skip counts from the end of the 16-byte block, so a header length of 32 puts
                // the XML at file offset 48.
                inputStream.skipBytes(headerLength);
            } else {
                // With no magic, this rewinds so the XML parse sees the file from its first byte.
                inputStream.reset();
            }
            AnswerSheetUtils.skipXmlPrologue(inputStream);
            builder.parse(inputStream).getDocumentElement();
            AnswerSheetTestInfo.noOp();

            return true;
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidHeaderException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Writes a document holding only an empty AnswerSheetTest root to the path stored as the test
     * version, creating the file if needed. The FileOutputStream replaces any earlier content, and
     * the result is whatever writeXml reports.
     */
    private static boolean createEmptySheetFile(
            AnswerSheetTestResult testResult) {
        try {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder builder = documentBuilderFactory
                    .newDocumentBuilder();
            File outputFile = new File(testResult.getTestInfo()
                    .getTestVersion());
            if (!outputFile.exists()) {
                outputFile.createNewFile();
            }
            Document document = builder.newDocument();
            document.appendChild(document.createElement("AnswerSheetTest"));
            return AnswerSheetUtils.writeXml(document, new DataOutputStream(
                    new FileOutputStream(outputFile)));
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses the same stream handling as loadSheetXml, without resetFormat(0), but never reads the
     * parsed root. The path is recorded only after the parse succeeds, unlike loadSheetWithHeader.
     */
    private static boolean loadSheetFile(AnswerSheetTestResult result,
            String path) {
        try {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
                    .newInstance();
            documentBuilderFactory.setIgnoringComments(true);
            documentBuilderFactory.setIgnoringElementContentWhitespace(false);
            DocumentBuilder documentBuilder = documentBuilderFactory
                    .newDocumentBuilder();
            File inputFile = new File(path);
            DataInputStream inputStream = new DataInputStream(
                    new BufferedInputStream(new FileInputStream(inputFile)));
            ServiceHelper helper = new ServiceHelper(1);
            helper.parseQuizPaper(inputStream);
            AnswerSheetUtils.skipXmlPrologue(inputStream);
            Document answerDocument = documentBuilder.parse(inputStream);
            answerDocument.getDocumentElement();
            result.getTestInfo().setTestVersion(path);
            return true;
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidHeaderException e) {
            e.printStackTrace();
        }
        return false;
    }
}
