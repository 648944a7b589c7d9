/*
 * Keeps static state and helpers: folder paths, choice labels, DOM sibling walking, skipping over
 * the front of sheet files, XML output, and turning answers into text or drawn labels. initPaths
 * and loadChoiceLabels fill static fields that the other helpers and the answer views read, so
 * both must run before those are used. Until then the path fields are null and choiceLabels is
 * unset. skipBinaryHeader and skipXmlPrologue each use mark and reset to move a stream past an
 * optional leading part. Without that part they put the stream back where it started.
 */
package belrenor.ux.teacher.answersheet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;

/**
 * Static helpers for reading and writing answer sheet files and their XML, and for formatting,
 * drawing and saving answers.
 */
public final class AnswerSheetUtils {

    private static String answerSheetTag = "AnswerSheet";
    private static String versionAttrName = "answerSheetVserion";
    private static String questionCountAttr = "questionCount";
    private static String questionTag = "Question";
    private static String questionNumberAttr = "questionNumber";
    private static String styleAttr = "style";
    private static String choiceCountTag = "ChoiceCount";
    private static String blankCountTag = "BlankCount";
    private static String answerTag = "Answer";
    private static String version20 = "2.0";
    private static String version20Tag = "2.0";

    private static String testRootTag = "AnswerSheetTest";
    private static String testVersionAttr = "answerSheetTestVersion";
    private static String sheetNameAttr = "answerSheetName";
    private static String classModelTag = "clasModel";
    private static String studentCountTag = "studentCount";
    private static String testTimeTag = "testTime";
    private static String costTimeTag = "costTime";
    private static String testAnswersTag = "TestAnswers";
    private static String studentAnswerTag = "StudentAnswer";
    private static String nameAttr = "name";
    private static String questionNumberTag = "questionNumber";
    private static String styleTag = "style";

    private static String sampleExtension = "astp";
    private static String imageExtension = "png";
    private static String sampleFileName = "AnswerSheetSample.astp";
    private static String resultFileName = "Quiz result.asrt";

    private static int headerVersionTwo = 2;
    private static int headerVersionThree = 3;

    private static int defaultLevel = 1;

    private static float unsetScore = -1;

    /**
     * Filled by loadChoiceLabels. Code here and in ChoiceAnswerView indexes it directly by choice
     * position, so it must be set and long enough before any of that runs.
     */
    public static String[] choiceLabels;

    /** Quiz results, one folder per quiz holding its result file. */
    public static String recordRootPath;
    /** Page and answer images. */
    public static String imageDir;
    /** Temporary files. */
    public static String dataDir;
    /** The quick maker's last sheet; the sheet pickers list it beside the saved ones. */
    public static String tempSheetPath;
    public static String clipDir;
    public static String screenshotDir;

    /**
     * Sets the folders under the app's files folder and creates them: sheetDir holds the saved
     * sheets (.astp), handwritingDir the handwriting drawn on the canvas, sheetImageDir the images taken
     * out of sheet and result files.
     */
    public static void initPaths(Context ctx) {
        String root = ctx.getFilesDir().getAbsolutePath() + "/AnswerSheet";
        sheetDir = root + "/Sheets";
        recordRootPath = root + "/Results";
        imageDir = root + "/Images";
        handwritingDir = root + "/Handwriting";
        sheetImageDir = root + "/SheetImages";
        dataDir = root + "/Temp";
        tempSheetPath = dataDir + "/QuickTestTemp.astp";
        clipDir = root + "/Clips";
        screenshotDir = root + "/Screenshots";
        // mkdirs also creates the AnswerSheet root. For folders that already exist it returns
        // false, which is ignored, so repeat calls leave them as they are.
        for (String dir : new String[]{sheetDir, recordRootPath, imageDir, handwritingDir, sheetImageDir, dataDir, clipDir, screenshotDir}) {
            new java.io.File(dir).mkdirs();
        }
    }

    /**
     * Returns node itself if it is an element; otherwise it returns the next element among the
     * following siblings. It returns null when none remains or node is null. Text nodes such as
     * whitespace between tags are skipped quietly; any other kind, such as a comment, is also
     * skipped but logs a warning through logAssert.
     */
    static Element firstElementSibling(Node node) {
        Node n = node;
        while (null != n) {
            if (Node.ELEMENT_NODE == n.getNodeType()) {
                return (Element) n;
            }
            logAssert(Node.TEXT_NODE == n.getNodeType()); // ignore white
            // spaces
            n = n.getNextSibling();
        }
        return null;
    }

    /**
     * Collapses runs of spaces by halving them on each pass, then trims the ends. Example: "a    b
     * " becomes "a  b ", then "a b ", then "a b". Tabs and newlines inside the string are kept.
     * The pattern has no regex metacharacters, so replaceAll acts as a plain replacement.
     */
    public static String trimSpaces(String s) {
        while (s.indexOf("  ") != -1) {
            s = s.replaceAll("  ", " ");
        }
        s = s.trim();
        return s;
    }

    /**
     * Replaces the whole label array. This must run before any helper or view that indexes
     * choiceLabels.
     */
    public static void loadChoiceLabels(Context ctx) {
        String[] labels = ctx.getResources().getStringArray(
                R.array.switch_choice_abc);
        choiceLabels = labels;
    }

    /**
     * Skips an optional binary header in front of the XML content.
     *
     * Header layout: MAGIC "RTSA"(4B), VERSION(4B), TYPE(4B), DATASIZE(4B),
     * after which DATASIZE bytes are skipped. Without the magic the stream
     * is reset to where it started.
     */
    public static void skipBinaryHeader(int type, DataInputStream in) throws IOException, InvalidHeaderException {
        logAssert(in.markSupported());
        // The mark limit of 16 covers exactly the bytes read below, so reset still works after
        // reading them.
        in.mark(16);

        byte[] buffer = new byte[16];
        in.read(buffer);
        ByteBuffer buf = ByteBuffer.wrap(buffer);
        buf.order(ByteOrder.LITTLE_ENDIAN);

        // && stops at the first byte that does not match. The 16 bytes are already read from the
        // stream either way, so only the reset below moves it back.
        if (buf.get() == 'R' && buf.get() == 'T' && buf.get() == 'S' && buf.get() == 'A') {
            // The ints are little-endian. A header that passes the magic but fails a later check
            // throws without a reset, which leaves the stream 16 bytes in.
            int headerVersion = buf.getInt();
            if (2 != headerVersion) {
                throw new InvalidHeaderException();
            }

            int headerType = buf.getInt();
            if (0 == headerType) {
                throw new InvalidHeaderException();
            }

            // Read dataSize, then skip that many bytes
            int dataSize = buf.getInt();
            if (dataSize <= 0) {
                throw new InvalidHeaderException();
            } else {
                // Skipping starts after the 16 header bytes: a dataSize of 100 puts the next read
                // at byte 116.
                in.skipBytes(dataSize);
            }
        } else {
            in.reset(); // 没有头部时，流位置回到初始位置
        }
    }

    /**
     * Skips a leading <!...> declaration (and a following CR plus one byte).
     * Otherwise the stream is reset to where it started.
     */
    public static void skipXmlPrologue(DataInputStream in) throws IOException {
        logAssert(in.markSupported());
        // Only the branch without a declaration resets, after just two bytes, well inside the
        // 512-byte mark limit.
        in.mark(512);

        // skip the leading '<'
        in.readByte();

        byte b1 = in.readByte();
        // Only "<!" counts as a declaration. A stream starting with "<?xml" has '?' here and is
        // reset, so such a declaration stays in the stream.
        if (b1 == '!') {
            // <!...> — skip to closing >
            byte b2 = in.readByte();
            // readByte throws EOFException at the end of the stream, for example when a
            // declaration has no closing '>'.
            while (b2 != '>') {
                b2 = in.readByte();
            }
            // After a CR, skip one more byte
            byte b3 = in.readByte();
            // Example: "<!DOCTYPE x>\r\n<root" reads '\r' here and then '\n', which leaves the
            // stream at "<root".
            if (b3 == '\r') {
                in.readByte();
            }
        } else {
            // No declaration — reset to beginning
            in.reset();
        }
    }

    /**
     * Only logs a warning with a stack trace when the condition is false. It never throws, so
     * execution continues past a failed check.
     */
    public static void logAssert(boolean condition) {
        if (!condition) {
            Log.w("<<XHL>>", "XHL Assert begin");
            new Throwable().printStackTrace();
            Log.w("<<XHL>>", "XHL Assert end");
        }
    }

    /**
     * Serializes the whole document to out as UTF-8 XML 1.0. Transformer errors are printed and
     * reported as false instead of being thrown. This method does not close out itself.
     */
    public static boolean writeXml(Document document, OutputStream out) {
        try {
            TransformerFactory transFactory = TransformerFactory.newInstance();
            Transformer transformer = transFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.VERSION, "1.0");
            transformer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
            DOMSource domSource = new DOMSource(document);
            StreamResult xmlResult = new StreamResult(out);
            transformer.transform(domSource, xmlResult);
            return true;
        } catch (TransformerConfigurationException e) {
            e.printStackTrace();
        } catch (TransformerException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static int zeroValue = 0;
    private static int zeroLevel;
    private static int typeZero;
    private static int typeOne = 1;
    private static int typeTwo = 2;
    private static int typeThree = 3;
    private static int typeFour = 4;
    private static int typeFive = 5;
    private static int zeroCount = 0;
    private static int oneCount = 1;
    private static int twoCount = 2;
    private static int zeroIndex = 0;
    private static int oneIndex = 1;
    private static int twoIndex = 2;
    public static String sheetDir;
    public static String unusedTextC;
    public static String handwritingDir;
    public static String sheetImageDir;
    public static String unusedTextF;
    public static String unusedTextG;
    public static String unusedTextH;
    private static int maxChoices = 4;
    private static int minChoices = 1;
    private static int defaultChoices = 1;
    private static int defaultBlanks = 1;
    private static int maxBlanks = 10;
    private static int minBlanks = 10;
    private static int byteSizeSmall = 64;
    private static int byteSizeMedium = 1024;
    private static int byteSizeLarge = 1024 * 10;
    private static int maxTitleLength = 100;
    private static int minCount = 1;
    private static String wildcardMark = "*";
    private static int imageWidth = 800;
    private static int imageHeight = 600;
    private static int maxValue = Integer.MAX_VALUE;

	/**
	 * Returns null until initPaths has run.
	 */
	public static String getHandwritingDir()
	{
		return AnswerSheetUtils.handwritingDir;
	}
	
	/**
	 * Takes a number of seconds and returns HH:MM:SS, with each part padded to two digits. Whole
	 * days are computed in r1 but never printed. Example: 3725 gives hours 1, minutes 2 and
	 * seconds 5, so "01:02:05"; 90000 (25 hours) gives "01:00:00". Zero or negative input returns
	 * an empty string.
	 */
	public static String formatDuration(int duration) {
		String durationDesc = "";
		if (duration > 0) {
			final long ms = duration * 1000;
			final long r1 = ms / (24 * 3600 * 1000);
			final long r2 = (ms - r1 * 24 * 3600 * 1000) / (3600 * 1000);
			final long r3 = (ms - r1 * 24 * 3600 * 1000 - r2 * 3600 * 1000) / (60 * 1000);
			final long r4 = (ms - r1 * 24 * 3600 * 1000 - r2 * 3600 * 1000 - r3 * 60 * 1000) / 1000;
			durationDesc += (r2 < 10) ? "0" + r2 : "" + r2;
			durationDesc += ":";
			durationDesc += (r3 < 10) ? "0" + r3 : "" + r3;
			durationDesc += ":";
			durationDesc += (r4 < 10) ? "0" + r4 : "" + r4;

		}
		return durationDesc;
	}
	
	/**
	 * Maps each index to its label and joins them with two spaces, with none after the last.
	 * Example: [0, 2] gives choiceLabels[0] + "  " + choiceLabels[2], and an empty list gives "".
	 * Every index must lie within choiceLabels.
	 */
	public static String joinAnswerLabels(final List<Integer> aLabels) {
		final StringBuilder labelsBuilder = new StringBuilder("");
		for (int index = 0; index < aLabels.size(); ++index) {
			labelsBuilder.append(AnswerSheetUtils.choiceLabels[aLabels.get(index)]);
			if (index != aLabels.size() - 1)
				labelsBuilder.append("  ");
		}
		return labelsBuilder.toString();
	}
	
	/**
	 * A null or non-gradable answer gives "". The choice depends on getDataSize, not on the
	 * answer's class, and each branch relies on the matching as... override. This differs from
	 * answerTextCompact only in using getDisplayText for completions.
	 */
	public static String answerTextOf(Question question, AnswerItem answer) {
		String text = "";
		if (answer == null || !answer.isGradable()) return text;

		// Data size picks the format: 0 joins choice labels with no separator, 2 formats the
		// completion blanks, 3 is the essay text; any other size gives "".
		switch (answer.getDataSize()) {
			case 0:
				final List<Integer> choices = answer.asScoreAnswer().getChoices();
				for (int j = 0; j < choices.size(); ++j) {
					text += AnswerSheetUtils.choiceLabels[choices.get(j)];
				}
				break;

			case 2:
				text = answer.asChoiceAnswer().getDisplayText(question.asCompletion().getBlankCount());
				break;

			case 3:
				text = answer.asFillAnswer().getText();
				break;
		}
		return text;
	}

	/**
	 * PNG is lossless, so the quality value 70 does not change the output. An I/O error, or a
	 * PNG the stream did not take (a full disk), is thrown to the caller.
	 */
	public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
		File pngFile = new File(path);
		// FileOutputStream creates or truncates the file, and it throws if the parent folder does
		// not exist.
		FileOutputStream out = new FileOutputStream(pngFile);
		if (bitmap.compress(Bitmap.CompressFormat.PNG, 70, out)) {
			out.flush();
			out.close();
		} else {
			out.close();
			throw new IOException("PNG not written: " + path);
		}
	}
	
	/**
	 * The baseline works out to centerY − (top + bottom) / 2, which centers the font's box on the
	 * middle of the rect. The x position is the rect's center, so the text looks centered only
	 * with a center-aligned paint. If the text is wider than the rect minus 10 px, only a third of
	 * an estimated fitting length is kept, followed by "..". Example: a 250 px rect gives
	 * rectWidth 240; a 20-char text measuring 500 px gives ratio 2, maxCharCount 10 and printCount
	 * 3, so three chars plus ".." are drawn.
	 */
	public static void drawFittedText(Canvas aCanvas, final RectF aRect, String aText, Paint aPaint) {
		Paint.FontMetrics metrics = aPaint.getFontMetrics();
		final float textHeight = metrics.bottom - metrics.top;
		final float centerY = aRect.centerY() * 2 - (aRect.centerY() * 2 - textHeight) / 2 - metrics.bottom;
		final int rectWidth = (int) aRect.width() - 10;
		final int labelWidth = (int) aPaint.measureText(aText);
		if (labelWidth > rectWidth && rectWidth > 0) {
			// This is integer division: a 20-char text 479 px wide in the same rect gives ratio 1,
			// so maxCharCount is 20 and 6 chars are kept. A rect 10 px wide or less skips
			// truncation entirely.
			final int overflowRatio = labelWidth / rectWidth;
			final int maxCharCount = aText.length() / overflowRatio;
			if (maxCharCount > 0) {
				final int printCount = maxCharCount / 3;
				if (printCount < aText.length())
					aText = aText.substring(0, printCount) + "..";
			}
		}
		aCanvas.drawText(aText, aRect.centerX(), centerY, aPaint);
	}
	
	/**
	 * Uses the same labels as joinAnswerLabels but no separator: [0, 2] gives choiceLabels[0] +
	 * choiceLabels[2].
	 */
	private static String joinLabelsCompact(List<Integer> labels) {
		String text = new String();
		for (int i = 0; i < labels.size(); ++i) {
			text += AnswerSheetUtils.choiceLabels[labels.get(i)];
		}
		return text;
	}

	/**
	 * Works like answerTextOf, except that completion answers go through getFillText instead of
	 * getDisplayText.
	 */
	private static String answerTextCompact(Question question, AnswerItem answer) {
		String text = new String();
		if (answer == null || !answer.isGradable()) return text;

		switch (answer.getDataSize()) {
			case 0:
				final List<Integer> choices = answer.asScoreAnswer().getChoices();
				for (int j = 0; j < choices.size(); ++j) {
					text += AnswerSheetUtils.choiceLabels[choices.get(j)];
				}
				break;

			case 2:
				text = answer.asChoiceAnswer().getFillText(question.asCompletion().getBlankCount());
				break;

			case 3:
				text = answer.asFillAnswer().getText();
				break;
		}
		return text;
	}
	
	/**
	 * Same as drawFittedText but with a 10 dp margin, text starting 5 dp from the left edge,
	 * and two more chars kept: the 250 px example keeps 5.
	 */
	public static void drawFittedTextScaled(Canvas aCanvas, final RectF aRect, String aText, Paint aPaint) {
		Paint.FontMetrics metrics = aPaint.getFontMetrics();
		final float textHeight = metrics.bottom - metrics.top;
		final float centerY = aRect.centerY() * 2 - (aRect.centerY() * 2 - textHeight) / 2 - metrics.bottom;
		// The margin in px is 10 × density: with density 2, a 250 px rect gives rectWidth 230.
		final int rectWidth = (int) ((int) aRect.width() - 10 * DensityUtil.ScreenMetrics.density);
		final int labelWidth = (int) aPaint.measureText(aText);
		if (labelWidth > rectWidth && rectWidth > 0) {
			final int overflowRatio = labelWidth / rectWidth;
			final int maxCharCount = aText.length() / overflowRatio;
			if (maxCharCount > 0) {
				final int printCount = maxCharCount / 3 + 2;
				if (printCount < aText.length())
					aText = aText.substring(0, printCount) + "..";
			}
		}
		aCanvas.drawText(aText, aRect.left + 5 * DensityUtil.ScreenMetrics.density, centerY, aPaint);
	}
}
