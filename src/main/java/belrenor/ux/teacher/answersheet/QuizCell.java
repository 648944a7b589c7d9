/*
 * Draws one cell of the answer sheet grid for a question: an icon, then the answer content, then a
 * score badge on top. The QuizPaperView given to the constructor supplies the shared static
 * drawables, the paints and the answerMode flag. In answer mode the cell shows the student's
 * answer and compares answer.getDuration() with question.getScore() to choose correct, partial or
 * wrong visuals; otherwise it shows the question's own answer and full score. Callers fill
 * question, answer, bounds and scoreBounds before draw, and contains hit-tests a touch point
 * against bounds.
 */
package belrenor.ux.teacher.answersheet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import belrenor.classroom.teacher.R;

final class QuizCell {
	
	// 参照指针
	private QuizPaperView view;
	
	/**
	 * 题目
	 */
	public Question question;
	
	/**
	 * 学生答案
	 */
	public StudentAnswer answer;
	
	/**
	 * 未作答时显示的位图
	 */
	public Bitmap defaultBitmap;
	
	public int row;
	
	public int column;
	
	/**
	 * 题目图片（用于显示图片答题）
	 */
	public Bitmap pictureBitmap;
	
	/**
	 * 图标位置范围
	 */
	public RectF bounds;
	
	/**
	 * 分值位置范围
	 */
	public RectF scoreBounds;
	
	/**
	 * 是否使用另一组状态图标
	 */
	public boolean inverted;
	
	/**
	 * Only the view and the two rects are set here; question, answer, bitmaps, row and column stay
	 * null or zero until the caller fills them, and draw dereferences question.
	 */
	public QuizCell(QuizPaperView view) {
		this.view = view;
		bounds = new RectF();
		scoreBounds = new RectF();
		inverted = false;
	}
	
	private static boolean isEnabled() {
		return true;
	}
	
	/**
	 * Uses the same coordinates as bounds; RectF.contains excludes the right and bottom edges, and
	 * an empty rect never contains a point.
	 */
	final boolean contains(PointF point) {
		return bounds.contains(point.x, point.y);
	}
	
	/**
	 * Picks the icon family by inverted, then by mode: outside answer mode it is always the
	 * correct icon. In answer mode a null answer gives the wrong icon; otherwise getDuration equal
	 * to getScore is correct, between 0 and getScore exclusive is partial, and 0 or below is
	 * wrong. Example with score 5: 5 gives right, 3 gives half right, 0 or -1 gives wrong, and 6
	 * matches no branch, so null is returned.
	 */
	private Drawable selectIcon() {
		if (inverted) {
			if (!view.answerMode) {
				return QuizPaperView.rightSymbol;
			} else {
				if (answer == null) {
					return QuizPaperView.errorSymbol;
				} else {
					if (question.getScore() == answer.getDuration()) { // 完全正确
						return QuizPaperView.rightSymbol;
					} else if (question.getScore() > answer.getDuration() && answer.getDuration() > 0) { // 部分正确
						return QuizPaperView.buttonNormalHalfRight;
					} else if (0 == answer.getDuration() || answer.getDuration() < 0) { // 都不正确
						return QuizPaperView.errorSymbol;
					}
				}
			}
		} else {
			if (!view.answerMode) {
				return QuizPaperView.buttonPressed;
			} else {
				if (answer == null) {
					return QuizPaperView.buttonPressedWrong;
				} else {
					if (question.getScore() == answer.getDuration()) { // 完全正确
						return QuizPaperView.buttonPressed;
					} else if (question.getScore() > answer.getDuration() && answer.getDuration() > 0) { // 部分正确
						return QuizPaperView.buttonPressedHalfRight;
					} else if (0 == answer.getDuration() || answer.getDuration() < 0) { // 都不正确
						return QuizPaperView.buttonPressedWrong;
					}
				}
			}
		}
		
		return null;
	}
	
	/**
	 * 绘出状态图标（判断指定题目某一个学生是否正确）
	 * @param canvas
	 */
	private void drawStatusIcon(Canvas canvas) {
		if (answer == null) {
			QuizPaperView.foldingWrong.setBounds(
				(int)bounds.left, (int)bounds.top,
				(int)bounds.right, (int)bounds.bottom);
			QuizPaperView.foldingWrong.draw(canvas);
		} else {
			if (question.getScore() == answer.getDuration()) { // 完全正确
				QuizPaperView.foldingCorrect.setBounds(
					(int)bounds.left, (int)bounds.top,
					(int)bounds.right, (int)bounds.bottom);
				QuizPaperView.foldingCorrect.draw(canvas);
			} else if (question.getScore() > answer.getDuration() && answer.getDuration() > 0) { // 部分正确
				QuizPaperView.foldingNotAllCorrect.setBounds(
					(int)bounds.left, (int)bounds.top,
					(int)bounds.right, (int)bounds.bottom);
				QuizPaperView.foldingNotAllCorrect.draw(canvas);
			} else if (0 == answer.getDuration()) { // 都不正确
				QuizPaperView.foldingWrong.setBounds(
					(int)bounds.left, (int)bounds.top,
					(int)bounds.right, (int)bounds.bottom);
				QuizPaperView.foldingWrong.draw(canvas);
			}
		}
	}
	
	/**
	 * 绘制标识
	 * @param canvas
	 */
	private void drawIcon(Canvas canvas) {
		// selectIcon reads only current fields and static drawables, so the three calls return the
		// same drawable; the null check skips drawing when no branch matched.
		if (selectIcon() != null) {
			selectIcon().setBounds((int)bounds.left, (int)bounds.top, (int)bounds.right, (int)bounds.bottom);
			selectIcon().draw(canvas);
		}
	}
	
	/**
	 * 绘制分值
	 * @param canvas
	 */
	private void drawScore(Canvas canvas) {
		// In answer mode the badge shows what the student earned; outside it, the question's full
		// score. Nothing is drawn if a needed background drawable is missing.
		if (view.answerMode) {
			if (QuizPaperView.scoreStyle == null || QuizPaperView.scoreStyleWrong == null || 
				QuizPaperView.buttonNormal == null) { return; }
			// A null answer or a getDuration of 0 or below shows a white 0 on the wrong
			// background; the colour is set on each path because orangeTextPaint is shared between
			// branches.
			if (answer == null || answer.getDuration() < 0 || answer.getDuration() == 0) { // 已经判断为0分或者未判分为0分
				QuizPaperView.scoreStyleWrong.setBounds( // 分值底图
					(int)scoreBounds.left, (int)scoreBounds.top,
					(int)scoreBounds.right, (int)scoreBounds.bottom);
				QuizPaperView.scoreStyleWrong.draw(canvas);
				view.orangeTextPaint.setColor(view.getResources().getColor(R.color.white));
				AnswerSheetUtils.drawFittedText(canvas, scoreBounds, "0", view.orangeTextPaint);
			} else {
				// Example with score 5: getDuration 3 draws an orange 3 on buttonNormal, while
				// getDuration 5 falls to the else branch and is drawn on scoreStyle.
				if (question.getScore() > answer.getDuration() && answer.getDuration() > 0) { // 部分正确的题目分数
					QuizPaperView.buttonNormal.setBounds( // 分值底图
						(int)scoreBounds.left, (int)scoreBounds.top,
						(int)scoreBounds.right, (int)scoreBounds.bottom);
					QuizPaperView.buttonNormal.draw(canvas);
					view.orangeTextPaint.setColor(view.getResources().getColor(R.color.orange));
					AnswerSheetUtils.drawFittedText(canvas, scoreBounds, Integer.toString((int)answer.getDuration()), view.orangeTextPaint);
				} else {
					QuizPaperView.scoreStyle.setBounds( // 分值底图
						(int)scoreBounds.left, (int)scoreBounds.top,
						(int)scoreBounds.right, (int)scoreBounds.bottom);
					QuizPaperView.scoreStyle.draw(canvas);
					view.orangeTextPaint.setColor(view.getResources().getColor(R.color.orange));
					AnswerSheetUtils.drawFittedText(canvas, scoreBounds, Integer.toString((int)answer.getDuration()), view.orangeTextPaint);
				}
			}
		} else {
			// Shows the question's full score, so all cells of the same question show the same
			// value in this mode.
			if (QuizPaperView.scoreStyle == null) { return; }
			QuizPaperView.scoreStyle.setBounds( // 分值底图
				(int)scoreBounds.left, (int)scoreBounds.top,
				(int)scoreBounds.right, (int)scoreBounds.bottom);
			QuizPaperView.scoreStyle.draw(canvas);
			AnswerSheetUtils.drawFittedText(canvas, scoreBounds, Integer.toString((int)question.getScore()), view.orangeTextPaint);
		} 
	}
	
	private void drawUserImage(Canvas canvas) {
		// Falls back to defaultBitmap unless there is a gradable student answer; with no
		// defaultBitmap the content area stays empty.
		if (answer == null || answer.getAnswer() == null || !answer.getAnswer().isGradable()) {
			if (defaultBitmap != null) { // 显示空白的答题位图
				canvas.drawBitmap(defaultBitmap, null, bounds, view.bitmapPaint);
			}
		} else {
			// Style 1 draws an icon, 0, 2 and 3 draw the answer text scaled into bounds, and 5
			// draws the picture; any other style draws no content.
			switch (question.getStyle()) {
			case 1: { // 选择题
				Drawable foldUserHandSymbol = null; // 答题图标
				
				// A value of 0 from asTextAnswer picks buttonPressed; any other value picks
				// buttonPressedWrong.
				if (answer.getAnswer().asTextAnswer().getValue() == 0) {
					foldUserHandSymbol = QuizPaperView.buttonPressed;
				} else {
					foldUserHandSymbol = QuizPaperView.buttonPressedWrong;
				}
				
				// Guards against the shared static drawable being null.
				if (foldUserHandSymbol != null) { // 显示答题图标
					foldUserHandSymbol.setBounds((int)bounds.left, (int)bounds.top, (int)bounds.right, (int)bounds.bottom);
					foldUserHandSymbol.draw(canvas);
				}
			} break;
			case 0:
			case 2:
			case 3: { // 文字答案
				AnswerSheetUtils.drawFittedTextScaled(canvas, bounds, AnswerSheetUtils.answerTextOf(question, answer.getAnswer()), view.whiteTextPaint);
			} break;
			case 5: { // 图片题
				if (pictureBitmap != null) { // 显示用户的答题图片
					// Insets the picture by 2 px per side, so a 100x100 bounds gives a 96x96
					// target.
					RectF r = new RectF();
					r.left = bounds.left + 2;
					r.right = bounds.right - 2;
					r.top = bounds.top + 2;
					r.bottom = bounds.bottom - 2;
					canvas.drawBitmap(pictureBitmap, null, r, view.bitmapPaint);
				}
			} break;
			}
		}
	}
	
	private void drawAnswerImage(Canvas canvas) {
		// Mirrors drawUserImage but reads the question's own answer through question.getAnswer(),
		// since it is used outside answer mode.
		if (question.getAnswer() == null || !question.getAnswer().isGradable()) {
			if (defaultBitmap != null) { // 显示空白的答题位图
				canvas.drawBitmap(defaultBitmap, null, bounds, view.bitmapPaint);
			}
		} else {
			switch (question.getStyle()) {
			case 1: { // 选择题
				Drawable foldAnswerSymbol = null; // 答题图标
				
				if (question.getAnswer().asTextAnswer().getValue() == 0) {
					foldAnswerSymbol = QuizPaperView.buttonPressed;
				} else {
					foldAnswerSymbol = QuizPaperView.buttonPressedWrong;
				}
				
				if (foldAnswerSymbol != null) { // 显示答题图标
					foldAnswerSymbol.setBounds((int)bounds.left, (int)bounds.top, (int)bounds.right, (int)bounds.bottom);
					foldAnswerSymbol.draw(canvas);
				}
			} break;
			case 0:
			case 2:
			case 3: { // 文字答案
				AnswerSheetUtils.drawFittedTextScaled(canvas, bounds, AnswerSheetUtils.answerTextOf(question, question.getAnswer()), view.whiteTextPaint);
			} break;
			case 5: { // 图片题
				if (pictureBitmap != null) { // 显示答题图片
					RectF r = new RectF();
					r.left = bounds.left + 2;
					r.right = bounds.right - 2;
					r.top = bounds.top + 2;
					r.bottom = bounds.bottom - 2;
					canvas.drawBitmap(pictureBitmap, null, r, view.bitmapPaint);
				}
			} break;
			}
		}
	}
	
	/**
	 * 绘制答题图案、答案与分值
	 * @param canvas
	 */
	public final void draw(Canvas canvas) {
		// The icon is drawn first, the answer content over it, and the score badge last so it
		// stays on top.
		if (isEnabled()) {
			drawIcon(canvas);
		} else {
			drawStatusIcon(canvas);
		}
		if (view.answerMode) {
			drawUserImage(canvas);
		} else {
			drawAnswerImage(canvas);
		}
		
		drawScore(canvas);
	}
}
