package belrenor.ux.response;

/**
 * Chooses how members end up in groups when groups are edited.
 */
enum GroupEditMode
{
	// Assign members to groups automatically
	EDIT_GROUP_AUTO,
	// Assign members to groups manually
	EDIT_GROUP_MANUAL,
	// Use the last group
	EDIT_GROUP_USE_LAST
}
