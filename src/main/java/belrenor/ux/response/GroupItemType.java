package belrenor.ux.response;

/**
 * Decides which children GroupEditItemView shows; see setItemType.
 */
public enum GroupItemType
{
	// Normal group items
	GROUP_ITEM_NORMAL,
	// "Add" button
	GROUP_ITEM_BUTTON
}
