/*
 * Holds private static numeric settings for shape drawing, such as handle sizes, margins, angles,
 * palette size and dash lengths. All fields are private and the class declares no methods.
 */
package belrenor.ux.whiteboard.graphlib;

public final class ShapeConstants
{
	private static int	handleSize		= 20;
	private static int	handleOffset	= 25;
	/**
	 * quarterPi is π/4 radians, that is 45 degrees, the same angle as angleLimit.
	 */
	private static float	quarterPi		= 0.7853981634f;
	private static float	diagonalLength	= 4.2426406871f;
	private static float	strokeScale		= 3;
	private static int	minDragDistance	= 5;

	private static float	arcOffset		= -0.25f;
	private static int	paletteWidth	= 220;
	private static int	paletteHeight	= 100;
	private static int	defaultMargin	= 10;
	private static int	innerMargin		= 8;
	private static int	smallMargin		= 10;
	private static int	mediumMargin	= 20;
	private static int	largeMargin		= 30;
	private static int	xLargeMargin	= 40;
	private static int	rotationStep	= 15;
	private static int	iconSize		= 30;
	private static int	buttonSize		= 30;
	private static int	bitmapSize		= 32;
	private static int	tinyMargin		= 5;
	/**
	 * halfIconSize and halfButtonSize are half of iconSize and buttonSize, which are both 30.
	 */
	private static int	halfIconSize	= 15;
	private static int	halfButtonSize	= 15;
	private static int	padding			= 20;
	private static int	lineWidth		= 4;
	private static int	cornerSize		= 16;
	private static int	cornerRadius	= 16;
	private static int	angleLimit		= 45;
	private static int	textSize		= 24;
	private static int	shadowOffset	= 55;
	private static int	hitSlop			= 60;
	private static int	dashLength		= 5;
	private static int	gapLength		= 20;
	private static int	spacing			= 20;
	private static int	thickness		= 15;
	private static int	jitter			= 5;
}
