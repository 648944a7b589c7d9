package belrenor.ux.teacher.answersheet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import belrenor.app.DensityUtil;

public final class AnswerSheetUtils2 {

	public static String getPaperTitle()
	{
		return AnswerSheetUtils.unusedTextD;
	}
	
	/**
	 * Formats seconds as HH:MM:SS; zero or negative gives "". Whole days are computed but not
	 * printed, so 90061 (1 d 1 h 1 min 1 s) gives "01:01:01".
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
	 * Two spaces between labels and none after the last: [0, 2] gives choiceLabels[0] + "  " +
	 * choiceLabels[2]. Each value must be a valid index into choiceLabels.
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
	
	public static String answerTextOf(Question question, AnswerItem answer) {
		String text = "";
		// A null or non-gradable answer gives "".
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
	 * PNG is lossless, so the quality value 70 does not change the output. I/O errors are only
	 * printed here, although the declaration lets callers catch them.
	 */
	public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
		File pngFile = new File(path);
		try {
			FileOutputStream out = new FileOutputStream(pngFile);
			if (bitmap.compress(Bitmap.CompressFormat.PNG, 70, out)) {
				out.flush();
				out.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Text is anchored at the rect's horizontal center, so it looks centered only when the paint
	 * uses Paint.Align.CENTER.
	 */
	public static void drawFittedText(Canvas aCanvas, final RectF aRect, String aText, Paint aPaint) {
		Paint.FontMetrics metrics = aPaint.getFontMetrics();
		final float textHeight = metrics.bottom - metrics.top;
		// Simplifies to centerY - (top + bottom) / 2, the baseline that centers the glyph box:
		// center 50, top -20, bottom 5 gives 57.5.
		final float centerY = aRect.centerY() * 2 - (aRect.centerY() * 2 - textHeight) / 2 - metrics.bottom;
		final int rectWidth = (int) aRect.width() - 10;
		final int labelWidth = (int) aPaint.measureText(aText);
		if (labelWidth > rectWidth && rectWidth > 0) {
			// Rough cut by integer ratio: a 250 px label in 100 px with 20 chars gives ratio 2, 10
			// chars, and 10 / 3 = 3 chars kept plus "..".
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
	
	private static String joinLabelsCompact(List<Integer> labels) {
		String text = new String();
		for (int i = 0; i < labels.size(); ++i) {
			text += AnswerSheetUtils.choiceLabels[labels.get(i)];
		}
		return text;
	}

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
