/*
 * Holds fixed pixel sizes for the answer-sheet layout, each a dp value times
 * DensityUtil.ScreenMetrics.density, truncated to int. They are computed once when the class
 * initialises, so a later change to density is not picked up. Example at density 1.5: 60 dp gives
 * 90, 20 dp gives 30 and 2 dp gives 3; at 1.3, 2 dp gives 2 after truncation.
 */
package belrenor.ux.teacher.answersheet.maker;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;

final class PaperLayout {

	/**
	 * Used by PageItem.computeTextBounds when a question's answer is not gradable.
	 */
	public static final int defaultRightInset = (int) (60 * DensityUtil.ScreenMetrics.density);
	public static final int defaultBottomInset = (int) (30 * DensityUtil.ScreenMetrics.density);
	/**
	 * Per-style insets for gradable answers; each equals the default 60 by 30 dp.
	 */
	public static final int case0RightInset = (int) (60 * DensityUtil.ScreenMetrics.density);
	public static final int case0BottomInset = (int) (30 * DensityUtil.ScreenMetrics.density);
	public static final int case2RightInset = (int) (60 * DensityUtil.ScreenMetrics.density);
	public static final int case2BottomInset = (int) (30 * DensityUtil.ScreenMetrics.density);
	public static final int case1RightInset = (int) (60 * DensityUtil.ScreenMetrics.density);
	public static final int case1BottomInset = (int) (30 * DensityUtil.ScreenMetrics.density); 	
	public static final int case3RightInset = (int) (60 * DensityUtil.ScreenMetrics.density);
	public static final int case3BottomInset = (int) (30 * DensityUtil.ScreenMetrics.density);	
	public static final int case5RightInset = (int) (60 * DensityUtil.ScreenMetrics.density);
	public static final int case5BottomInset = (int) (30 * DensityUtil.ScreenMetrics.density);	
	/**
	 * Taken off the right edge, together with rightGap, in every style computeTextBounds handles.
	 */
	public static final int numberRightInset = (int) (30 * DensityUtil.ScreenMetrics.density);
	public static final int spareInset = (int) (30 * DensityUtil.ScreenMetrics.density);
	private static int spareInt = 0; // XXX unused

	/**
	 * Mark, grade and panel sizes in pixels, scaled like the rest.
	 */
	public static final int markWidth = (int) (80 * DensityUtil.ScreenMetrics.density);
	public static final int markHeight = (int) (40 * DensityUtil.ScreenMetrics.density);
	public static final int gradeWidth = (int) (50 * DensityUtil.ScreenMetrics.density);
	public static final int panelWidth = (int) (180 * DensityUtil.ScreenMetrics.density);
	
	public static final int sideGap = (int) (20 * DensityUtil.ScreenMetrics.density);
	public static final int topGap = (int) (30 * DensityUtil.ScreenMetrics.density);
	public static final int bottomGap = (int) (30 * DensityUtil.ScreenMetrics.density);
	/**
	 * Canvas limits and the minimum page width, all in pixels after scaling.
	 */
	public static final int maxCanvasWidth = (int) (2000* DensityUtil.ScreenMetrics.density);
	public static final int minPageWidth = (int) (500 * DensityUtil.ScreenMetrics.density);
	public static final int maxCanvasHeight = (int) (2000 * DensityUtil.ScreenMetrics.density);
	public static final int rightGap = (int) (20 * DensityUtil.ScreenMetrics.density);
	public static final int smallGap = (int) (10 * DensityUtil.ScreenMetrics.density);
	public static final int tinyGap = (int) (2 * DensityUtil.ScreenMetrics.density);
	private static int backgroundColorRes = R.color.white;
	private static int styleMode = 2;

}
