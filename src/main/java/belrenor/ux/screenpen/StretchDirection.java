/*
 * Names each edge and corner a box can be stretched from, or none.
 */
package belrenor.ux.screenpen;

/**
 * 拉伸的方向
 */
enum StretchDirection
{
	STRETCH_NONE,
	STRETCH_TOP,
	STRETCH_DOWN,
	STRETCH_LEFT,
	STRETCH_RIGHT,
	STRETCH_LEFT_TOP,
	STRETCH_RIGHT_TOP,
	STRETCH_LEFT_DOWN,
	STRETCH_RIGHT_DOWN
}
