/*
 * Pixel sizes for the answer sheet, each a fixed dp value multiplied by
 * DensityUtil.ScreenMetrics.density, read once when this class is first initialised; later changes
 * to that density do not update these values.
 */
package belrenor.ux.teacher.answersheet;

import belrenor.classroom.teacher.R;
import belrenor.app.DensityUtil;

final class SheetDimens {
	private static int whiteColorRes = R.color.white;
	/**
	 * The (int) cast truncates: at density 1.5, 60 gives 90 and 30 gives 45; at density 2.75, 30
	 * gives 82.5 and is stored as 82.
	 */
	public static final int largeItemWidth = (int)(60 * DensityUtil.ScreenMetrics.density);
	public static final int smallItemWidth = (int)(30 * DensityUtil.ScreenMetrics.density);
	public static final int largeItemHeight = (int)(60 * DensityUtil.ScreenMetrics.density);
	public static final int smallItemHeight = (int)(30 * DensityUtil.ScreenMetrics.density);
	public static final int largeIconWidth = (int)(60 * DensityUtil.ScreenMetrics.density);
	public static final int smallIconWidth = (int)(30 * DensityUtil.ScreenMetrics.density);
	public static final int largeIconHeight = (int)(60 * DensityUtil.ScreenMetrics.density);
	public static final int smallIconHeight = (int)(30 * DensityUtil.ScreenMetrics.density);
	public static final int largeMarginX = (int)(60 * DensityUtil.ScreenMetrics.density);
	public static final int smallMarginX = (int)(30 * DensityUtil.ScreenMetrics.density);
	public static final int largeMarginY = (int)(60 * DensityUtil.ScreenMetrics.density);
	public static final int smallMarginY = (int)(30 * DensityUtil.ScreenMetrics.density);
	public static final int smallPadding = (int)(30 * DensityUtil.ScreenMetrics.density);
	public static final int tinyPadding = (int)(30 * DensityUtil.ScreenMetrics.density);
	public static final int textSizeSmall = (int)(40 * DensityUtil.ScreenMetrics.density);
	public static final int textSizeMedium = (int)(50 * DensityUtil.ScreenMetrics.density);
	/**
	 * At 180 dp this is far larger than the other text sizes, for example 360 px at density 2.
	 */
	public static final int textSizeLarge = (int)(180 * DensityUtil.ScreenMetrics.density);
	public static final int strokeWidth = (int)(20 * DensityUtil.ScreenMetrics.density);
	public static final int lineSpacing = (int)(5 * DensityUtil.ScreenMetrics.density);
	public static final int maxHeight = (int)(2000 * DensityUtil.ScreenMetrics.density);
	public static final int maxWidth = (int)(500 * DensityUtil.ScreenMetrics.density);
	/**
	 * Unlike the others this stays a float, so no fraction is dropped: density 2.75 gives 27.5.
	 */
	public static final float scaledTextSize = 10 * DensityUtil.ScreenMetrics.density;
	
}
