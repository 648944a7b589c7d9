/*
 * Draws a reward count as a row of icons cut from a bitmap sheet of three equal cells, stacked
 * vertically or side by side. Cell 0 marks a full group of five rewards, cell 1 a single reward
 * and cell 2 an empty slot. A count too large for the row collapses into one icon followed by the
 * number as text. setRewardCount invalidates the view so onDraw repaints.
 */
package belrenor.ux.response;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import belrenor.classroom.teacher.R;

public class RewardView extends View {
	private boolean splitVertical;
	private Bitmap icons;

	private int rewardCount;
	private int iconWidth;
	private int iconHeight;
	private static int STARS_PER_GROUP=5;

	private Paint textPaint;

	public RewardView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Missing attributes fall back to zero rewards, a vertical split and the default icon
		// sheet.
		this.rewardCount = attrs.getAttributeIntValue(null, "reward", 0);
		this.splitVertical = attrs.getAttributeBooleanValue("", "split_vertical", true);
		this.icons = BitmapFactory.decodeResource(context.getResources(),
				attrs.getAttributeResourceValue(null, "reward_icons", R.drawable.response_reward_16));
		// The sheet holds three cells, so one side is divided by three. For example, a 16x48 sheet
		// split vertically gives 16x16 icons.
		if (this.splitVertical) {
			this.iconWidth = this.icons.getWidth();
			this.iconHeight = this.icons.getHeight() / 3;
		} else {
			this.iconWidth = this.icons.getWidth() / 3;
			this.iconHeight = this.icons.getHeight();
		}

		this.textPaint = new Paint();
		this.textPaint.setColor(0xff000000);
		this.textPaint.setTextAlign(Paint.Align.LEFT);
		this.textPaint.setAntiAlias(true);
		// Text size equals the icon width, keeping the count text at the same scale as the icons.
		this.textPaint.setTextSize(this.iconWidth);

		this.setMinimumHeight(this.iconHeight);
	}

	public RewardView(Context context) {
		super(context);

		this.rewardCount = 0;
		this.splitVertical = true;
		this.icons = BitmapFactory.decodeResource(context.getResources(), R.drawable.response_reward_16);
		if (this.splitVertical) {
			this.iconWidth = this.icons.getWidth();
			this.iconHeight = this.icons.getHeight() / 3;
		} else {
			this.iconWidth = this.icons.getWidth() / 3;
			this.iconHeight = this.icons.getHeight();
		}

		this.textPaint = new Paint(
				Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG
		);
		this.textPaint.setColor(0xff000000);
		this.textPaint.setTextAlign(Paint.Align.LEFT);
		this.textPaint.setAntiAlias(true);
		this.textPaint.setTextSize(this.iconWidth);

		this.setMinimumHeight(this.iconHeight);
	}

	public final void setRewardCount(int rewardCount) {
		this.rewardCount = rewardCount;
		this.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Rect clipBounds = new Rect(0, 0, this.getWidth(), this.getHeight());
		// Example: a 160-pixel width with 16-pixel icons gives 10 cells and maxStars = 3 + 5 * 7 =
		// 38. A count of 12 then draws 2 group icons, 2 single icons and 6 empty slots, with (160
		// - 160) / 2 = 0 pixels of margin.
		int maxCells = clipBounds.width() / this.iconWidth;
		int maxStars = 3 + STARS_PER_GROUP*(maxCells>3?maxCells-3:0);
		int filledCellsCount = this.rewardCount / STARS_PER_GROUP;
		int filledStarsCount = this.rewardCount % STARS_PER_GROUP;
		Point cursor = new Point(
				clipBounds.left + (clipBounds.width() - this.iconWidth * maxCells) / 2,
				clipBounds.top + (clipBounds.height() - this.iconHeight) / 2
		);

		// Above maxStars, such as 40 in that example, the row shows one single-reward icon
		// followed by the text *40, placed around the middle of the view.
		if (this.rewardCount > maxStars) {
			cursor.x  = clipBounds.left + clipBounds.width()/ 2 - this.iconWidth - (int)this.textPaint.measureText("*")/ 2;
			BitmapDrawUtil.drawGridCellAtPoint(canvas, this.icons, 1, 3, this.splitVertical, cursor, null);
			BitmapDrawUtil.drawFittedText(canvas, String.format("*%d", this.rewardCount), new
					Rect(cursor.x + this.iconWidth, 0, cursor.x + this.iconWidth,
					clipBounds.height()), this.textPaint);
		}
		else if (filledCellsCount + filledStarsCount == 0)
			for (int i = 0; i < maxCells; ++i) {
				// With zero rewards, every slot shows the empty icon.
				BitmapDrawUtil.drawGridCellAtPoint(canvas, this.icons, 2, 3, this.splitVertical, cursor, null);
				cursor.x += this.iconWidth;
			}
		else {
			for (int i = 0; i < filledCellsCount; ++i) {
				BitmapDrawUtil.drawGridCellAtPoint(canvas, this.icons, 0, 3, this.splitVertical, cursor, null);
				cursor.x += this.iconWidth;
			}
			for (int i = 0; i < filledStarsCount; ++i) {
				BitmapDrawUtil.drawGridCellAtPoint(canvas, this.icons, 1, 3, this.splitVertical, cursor, null);
				cursor.x += this.iconWidth;
			}
			// Remaining slots take the empty icon, so the row spans maxCells in total.
			for (int i = 0; i < maxCells - (filledCellsCount + filledStarsCount); ++i) {
				BitmapDrawUtil.drawGridCellAtPoint(canvas, this.icons, 2, 3, this.splitVertical, cursor, null);
				cursor.x += this.iconWidth;
			}
		}
	}
}
