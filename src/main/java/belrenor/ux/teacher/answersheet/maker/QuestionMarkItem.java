/*
 * Draws one question's marker on the paper and tests touches against it. draw paints in a fixed
 * order. First comes a background chosen by selected. Next comes the answer content for the
 * question's style when its answer is gradable (fitted text, a right or wrong symbol, or the
 * checked image), or else the plain image. Last come the score badge and the score as text over
 * numberBounds. The answer, score and style all come from question, which must be set before
 * drawing, and the private helpers paint the same pieces one at a time.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import belrenor.app.DensityUtil;
import belrenor.ux.teacher.answersheet.AnswerItem;
import belrenor.ux.teacher.answersheet.AnswerSheetUtils;
import belrenor.ux.teacher.answersheet.Question;
import belrenor.ux.teacher.answersheet.StudentAnswer;

final class QuestionMarkItem {
	/**
	 * Read on every draw for style, answer and score.
	 */
	public Question question;
	private QuizPaperView owner;
	public StudentAnswer answer;
	/**
	 * Shown in place of answer content when the answer is missing or not gradable.
	 */
	public Bitmap image;
	/**
	 * Drawn for gradable style-5 answers, inset from bounds.
	 */
	public Bitmap checkedImage;
	public RectF bounds;
	/**
	 * Holds the score badge and the score text.
	 */
	public RectF numberBounds;
	public boolean selected;

	public QuestionMarkItem(QuizPaperView owner){
		this.owner = owner;
		bounds = new RectF();
		numberBounds = new RectF();
		selected = false;
	}
	
	boolean containsPoint(PointF point) {
		
		RectF hitBounds = new RectF();
		// Touches up to 10 px outside the marker still count. Example: bounds from 100 to 140
		// across give a hit range from 90 up to, but not including, 150.
		hitBounds.left = bounds.left - 10;
		hitBounds.top = bounds.top - 10;
		hitBounds.right = bounds.right + 10;
		hitBounds.bottom = bounds.bottom + 10;
		return hitBounds.contains(point.x, point.y);
	}
	
	private Drawable pickIcon() {
		return selected ? QuizPaperView.quesButtonPressed : QuizPaperView.quesButtonNormal;
	}
	
	private void drawImage(Canvas canvas){
		if (image != null) {
			canvas.drawBitmap(image, null, bounds, owner.bitmapPaint);
		}
	}
	
	private void drawSelectionIcon(Canvas canvas) {
		if (pickIcon() != null){
			pickIcon().setBounds((int)bounds.left, (int)bounds.top, (int)bounds.right, (int)bounds.bottom);
			pickIcon().draw(canvas);
		}
	}
	
	private void drawAnswerMark(Canvas canvas){
		
		AnswerItem answerItem = question.getAnswer();
		// A gradable answer whose style is not listed in the switch draws nothing here, not even
		// the image.
		if (answerItem != null && answerItem.isGradable()) {
			int style = question.getStyle();
			switch (style) {
			case 0:
			case 2:
			case 3:
				AnswerSheetUtils.drawFittedTextScaled(canvas, bounds,
						AnswerSheetUtils.answerTextOf(question, question.getAnswer()),
						owner.whiteTextPaint);
				break;
			case 1:
				Drawable mark;
				// A text value of 0 selects the right symbol; any other value selects the wrong
				// symbol.
				if (question.getAnswer().asTextAnswer().getValue() == 0) {
					mark = QuizPaperView.rightSymbol;
				} else {
					mark = QuizPaperView.wrongSymbol;
				}
				if (mark != null) {
					mark.setBounds((int) bounds.left, (int) bounds.top,
							(int) bounds.right, (int) bounds.bottom);
					mark.draw(canvas);
				}
				break;
				
			case 5:
				if (checkedImage != null) {
					RectF checkedImageBounds = new RectF();
					// Inset 1 dp on each side, so at density 2 the image sits 2 px inside bounds.
					checkedImageBounds.left = bounds.left + 1
							* DensityUtil.ScreenMetrics.density;
					checkedImageBounds.right = bounds.right - 1
							* DensityUtil.ScreenMetrics.density;
					checkedImageBounds.top = bounds.top + 1
							* DensityUtil.ScreenMetrics.density;
					checkedImageBounds.bottom = bounds.bottom - 1
							* DensityUtil.ScreenMetrics.density;
					canvas.drawBitmap(checkedImage, null, checkedImageBounds,
							owner.bitmapPaint);
				}
				break;
			}
		}else{
			drawImage(canvas);
		}
	}
	
	private void drawResultMark(Canvas canvas){
		
		if(question.getAnswer() == null || !question.getAnswer().isGradable()){
			drawImage(canvas);
			return;
		}
		// Unlike drawAnswerMark, text here goes through drawFittedText, and the style-5 image is
		// inset a fixed 2 px whatever the density.
		int style = question.getStyle();
		switch (style) {
		case 0:
		case 2:
		case 3:
			AnswerSheetUtils.drawFittedText(canvas, bounds,
					AnswerSheetUtils.answerTextOf(question, question.getAnswer()),
					owner.whiteTextPaint);
			break;
		case 1:
			Drawable mark;
			if (question.getAnswer().asTextAnswer().getValue() == 0) {
				mark = QuizPaperView.rightSymbol;
			} else {
				mark = QuizPaperView.wrongSymbol;
			}
			if (mark != null) {
				mark.setBounds((int) bounds.left, (int) bounds.top,
						(int) bounds.right, (int) bounds.bottom);
				mark.draw(canvas);
			}
			break;
		case 5:
			if (checkedImage != null) {
				RectF checkedImageBounds = new RectF();
				checkedImageBounds.left = bounds.left + 2;
				checkedImageBounds.right = bounds.right - 2;
				checkedImageBounds.top = bounds.top + 2;
				checkedImageBounds.bottom = bounds.bottom - 2;
				canvas.drawBitmap(checkedImage, null, checkedImageBounds,
						owner.bitmapPaint);
			}
			break;
		}
	}
	
	private static boolean alwaysTrue() {
		return true;
	}
	
	private void drawSpecialIcon(Canvas canvas){
		// The fold drawable fills the whole marker bounds.
		QuizPaperView.foldWrong.setBounds((int) bounds.left, (int) bounds.top,
				(int) bounds.right, (int) bounds.bottom);
		QuizPaperView.foldWrong.draw(canvas);
		return;
	}
	
	private void drawBadge(Canvas canvas) {
		// The badge drawable is placed over numberBounds, not bounds.
		if (QuizPaperView.scoreStyleDrawable != null) {
			QuizPaperView.scoreStyleDrawable.setBounds((int) numberBounds.left,
					(int) numberBounds.top, (int) numberBounds.right,
					(int) numberBounds.bottom);
		}
		QuizPaperView.scoreStyleDrawable.draw(canvas);
	}
	
	private void drawScore(Canvas canvas) {
		
		// The badge bitmap and the score text are both skipped when no badge bitmap is loaded.
		if (null != QuizPaperView.scoreStyleBitmap) {
			canvas.drawBitmap(QuizPaperView.scoreStyleBitmap, null,
					numberBounds, owner.bitmapPaint);
			
			float fen = question.getScore();
			
			// The cast truncates toward zero: a score of 2.9 shows as 2 and -0.5 as 0.
			String strShow = Integer.toString((int)fen);
			AnswerSheetUtils.drawFittedText(canvas, numberBounds, strShow,
					owner.orangeTextPaint);

			return;
		}		

		return;
	}
	
	private void drawScoreText(Canvas canvas){
		
		float fen = question.getScore();

		// Same truncation as drawScore, with no badge behind it.
		String strShow = Integer.toString((int)fen);
		AnswerSheetUtils.drawFittedText(canvas, numberBounds, strShow,
				owner.orangeTextPaint);
		return;
	}
	
	private void drawImageOnly(Canvas canvas){
		if (image != null) {
			canvas.drawBitmap(image, null, bounds, owner.bitmapPaint);
		}
	}

	public final void draw(Canvas canvas) {

		// Draw background
		if (selected) {
			if (QuizPaperView.quesButtonPressed != null){
				QuizPaperView.quesButtonPressed.setBounds((int) bounds.left,
						(int) bounds.top, (int) bounds.right,
						(int) bounds.bottom);
			}
			if (QuizPaperView.quesButtonPressed != null){
				QuizPaperView.quesButtonPressed.draw(canvas);
			}
		} else {
			if (QuizPaperView.quesButtonNormal != null){
				QuizPaperView.quesButtonNormal.setBounds((int) bounds.left,
						(int) bounds.top, (int) bounds.right,
						(int) bounds.bottom);
			}
			if (QuizPaperView.quesButtonNormal != null){
				QuizPaperView.quesButtonNormal.draw(canvas);
			}
		}

		AnswerItem answerItem = question.getAnswer();
		// Same style rules as drawAnswerMark: fitted scaled text for styles 0, 2 and 3, a symbol
		// for style 1, and the inset checked image for style 5.
		if (answerItem != null && answerItem.isGradable()) {
			int style = question.getStyle();
			switch (style) {
			case 0:
			case 2:
			case 3:
				AnswerSheetUtils.drawFittedTextScaled(canvas, bounds,
						AnswerSheetUtils.answerTextOf(question, question.getAnswer()),
						owner.whiteTextPaint);
				break;
			case 1:
				Drawable mark;
				if (question.getAnswer().asTextAnswer().getValue() == 0) {
					mark = QuizPaperView.rightSymbol;
				} else {
					mark = QuizPaperView.wrongSymbol;
				}
				if (mark != null) {
					mark.setBounds((int) bounds.left, (int) bounds.top,
							(int) bounds.right, (int) bounds.bottom);
					mark.draw(canvas);
				}
				break;
			case 5:
				if (checkedImage != null) {
					RectF checkedImageBounds = new RectF();
					checkedImageBounds.left = bounds.left + 1
							* DensityUtil.ScreenMetrics.density;
					checkedImageBounds.right = bounds.right - 1
							* DensityUtil.ScreenMetrics.density;
					checkedImageBounds.top = bounds.top + 1
							* DensityUtil.ScreenMetrics.density;
					checkedImageBounds.bottom = bounds.bottom - 1
							* DensityUtil.ScreenMetrics.density;
					canvas.drawBitmap(checkedImage, null, checkedImageBounds,
							owner.bitmapPaint);
				}
				break;
			}
		} else {
			if (image != null) {
				canvas.drawBitmap(image, null, bounds, owner.bitmapPaint);
			}
		}

		// The badge and score go last so they stay on top of the answer content.
		if (QuizPaperView.scoreStyleDrawable != null) {
			QuizPaperView.scoreStyleDrawable.setBounds((int) numberBounds.left,
					(int) numberBounds.top, (int) numberBounds.right,
					(int) numberBounds.bottom);
		}
		QuizPaperView.scoreStyleDrawable.draw(canvas);

		float fen = question.getScore();

		// Truncated to an int before display, as in drawScore.
		String strShow = Integer.toString((int)fen);
		AnswerSheetUtils.drawFittedText(canvas, numberBounds, strShow,
				owner.orangeTextPaint);
	}
}
