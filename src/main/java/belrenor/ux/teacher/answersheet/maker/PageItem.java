/*
 * Represents one page laid out on the paper: its rectangle in the owner view, its decoded bitmap
 * and label, and two tappable controls placed in flagRect and starRect. draw stretches the bitmap
 * into bounds and adds a border and each control in its normal or touched form, but only when
 * bounds meets the owner's visible rectangle. hitFlag and hitStar test touches against the same
 * rectangles the controls are drawn into. computeTextBounds works out the area left for question
 * text inside the page.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;
import belrenor.ux.teacher.answersheet.Question;

/**
 * One page of the paper. Holds the page bitmap, its label and the state of
 * the two page controls drawn on top of the page image.
 */
final class PageItem {
	public RectF bounds;
	public Rect flagRect;
	public Rect starRect;
	final QuizPaperView owner;
	public boolean loading;
	public boolean dirty;
	public boolean failed;
	/**
	 * Null while no bitmap is held; PageBitmapUpdater fills and recycles it.
	 */
	public Bitmap pageImage;
	/**
	 * Passed to the owner's decode methods to load this page's bitmap.
	 */
	public String pageLabel;
	public boolean bookmarked;
	public boolean flagged;
	/**
	 * True when pageImage was decoded at full scale as the current page; PageBitmapUpdater sets it
	 * after each pass.
	 */
	public boolean isCurrent;
	public boolean recycled;
	/**
	 * Replaced by a new RectF on each computeTextBounds call, which returns it.
	 */
	private RectF tempBounds;
	private boolean controlsHidden;

	PageItem(QuizPaperView quizPaperView) {
		owner = quizPaperView;
		bounds = new RectF();
		flagRect = new Rect();
		starRect = new Rect();
		dirty = false;
		loading = false;
		failed = false;
		recycled = false;
	}

	public final RectF computeTextBounds(Question question) {
		// Both margins come off the right edge on top of the style's own inset. Example at density
		// 2: 120 + 60 + 40 gives right = bounds.right - 220 for a gradable style-0 answer.
		int rBMargin = (int) PaperLayout.numberRightInset;
		int rAMargin = (int) PaperLayout.rightGap;

		int style = question.getStyle();
		tempBounds = new RectF();
		tempBounds.left = bounds.left;
		// Only left and top are set before the switch, so a style outside 0, 1, 2, 3 and 5 leaves
		// right and bottom at 0.
		tempBounds.top = bounds.top + 1;
		// Each question style has its own insets when its answer is gradable
		switch (style) {
		case 0:
			if (question.getAnswer().isGradable()) {
				tempBounds.right = bounds.right - PaperLayout.case0RightInset
						- rBMargin - rAMargin;
				tempBounds.bottom = bounds.bottom - PaperLayout.case0BottomInset;
			} else {
				tempBounds.right = bounds.right - PaperLayout.defaultRightInset
						- rBMargin - rAMargin;
				tempBounds.bottom = bounds.bottom
						- PaperLayout.defaultBottomInset;
			}
			break;

		case 1:
			if (question.getAnswer().isGradable()) {
				tempBounds.right = bounds.right - PaperLayout.case1RightInset
						- rBMargin - rAMargin;
				tempBounds.bottom = bounds.bottom - PaperLayout.case1BottomInset;
			} else {
				tempBounds.right = bounds.right - PaperLayout.defaultRightInset
						- rBMargin - rAMargin;
				tempBounds.bottom = bounds.bottom
						- PaperLayout.defaultBottomInset;
			}
			break;

		case 2:
			if (question.getAnswer().isGradable()) {
				tempBounds.right = bounds.right - PaperLayout.case2RightInset
						- rBMargin - rAMargin;
				tempBounds.bottom = bounds.bottom - PaperLayout.case2BottomInset;
			} else {
				tempBounds.right = bounds.right - PaperLayout.defaultRightInset
						- rBMargin - rAMargin;
				tempBounds.bottom = bounds.bottom
						- PaperLayout.defaultBottomInset;
			}
			break;
		case 3:
			if (question.getAnswer().isGradable()) {
				tempBounds.right = bounds.right - PaperLayout.case3RightInset
						- rBMargin - rAMargin;
				tempBounds.bottom = bounds.bottom - PaperLayout.case3BottomInset;
			} else {
				tempBounds.right = bounds.right - PaperLayout.defaultRightInset
						- rBMargin - rAMargin;
				tempBounds.bottom = bounds.bottom
						- PaperLayout.defaultBottomInset;
			}
			break;
		case 5:
			if (question.getAnswer().isGradable()) {
				tempBounds.right = bounds.right - PaperLayout.case5RightInset
						- rBMargin - rAMargin;
				tempBounds.bottom = bounds.bottom - PaperLayout.case5BottomInset;
			} else {
				tempBounds.right = bounds.right - PaperLayout.defaultRightInset
						- rBMargin - rAMargin;
				tempBounds.bottom = bounds.bottom
						- PaperLayout.defaultBottomInset;
			}
			break;
		}

		return tempBounds;
	}

	public final void draw(Canvas canvas) {
		if (!isVisible()) {
			return;
		}

		// A page with no bitmap still gets its border and controls drawn.
		if (pageImage != null) {
			canvas.drawBitmap(pageImage, null, bounds, owner.bitmapPaint);
		}
		canvas.drawRect(bounds, owner.boundPaint);
		if (!controlsHidden) {
			if (flagged) {
				// The control drawables are shared statics, so their bounds are set just before
				// each draw.
				QuizPaperView.addPageTouchDrawable.setBounds(flagRect);
				QuizPaperView.addPageTouchDrawable.draw(canvas);
			} else {
				QuizPaperView.addPageDrawable.setBounds(flagRect);
				QuizPaperView.addPageDrawable.draw(canvas);
			}

			if (bookmarked) {
				QuizPaperView.editPageTouchDrawable.setBounds(starRect);
				QuizPaperView.editPageTouchDrawable.draw(canvas);
			} else {
				QuizPaperView.editPageDrawable.setBounds(starRect);
				QuizPaperView.editPageDrawable.draw(canvas);
			}
		}

		return;
	}

	public final void drawNumber(Canvas canvas, int pageNo) {
		Paint textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF,
				Typeface.NORMAL));
		textPaint.setTextSize(DensityUtil.spToPx(owner.context, 20));
		textPaint.setColor(owner.activity.getResources().getColor(
				R.color.dimGray));

		// The page number starts 10 dp in from the left edge, with its baseline 10 dp above the
		// bottom.
		canvas.drawText("" + pageNo, bounds.left
				+ (DensityUtil.ScreenMetrics.density * 10), bounds.bottom
				- (DensityUtil.ScreenMetrics.density * 10), textPaint);

		return;
	}

	/**
	 * Passing true hides the flag and star controls in draw.
	 */
	public final void setControlsHidden(boolean isMultiPage) {
		controlsHidden = isMultiPage;
	}

	public final boolean isVisible() {
		// Rectangles that only share an edge do not count as intersecting.
		return RectF.intersects(bounds, owner.visibleRect());
	}

	public final boolean hitFlag(float x, float y) {
		// Copying the int rect into a RectF keeps the float touch point unrounded; contains counts
		// the left and top edges but not the right and bottom.
		RectF rect = new RectF();
		rect.left = flagRect.left;
		rect.top = flagRect.top;
		rect.right = flagRect.right;
		rect.bottom = flagRect.bottom;
		return rect.contains((float) x, (float) y);
	}

	public final boolean hitStar(float x, float y) {
		// Same test as hitFlag, run against the star control's rectangle.
		RectF rect = new RectF();
		rect.left = starRect.left;
		rect.top = starRect.top;
		rect.right = starRect.right;
		rect.bottom = starRect.bottom;
		return rect.contains((float) x, (float) y);
	}
}
