/*
 * Kinds of bottom bar: response, demo and group editing.
 */
package belrenor.ux.response;

enum BottomBarType
{
	BOTTOM_BAR_RESPONSE,
	BOTTOM_BAR_DEMO,
	BOTTOM_BAR_GROUP_EDIT,
}
