/*
 * Declares two mode constants, by member and by group, with no fields or behavior of their own.
 */
package belrenor.ux.response;

enum EditGroupAutoMode {
    EDIT_GROUP_AUTO_BY_MEMBER,
    EDIT_GROUP_AUTO_BY_GROUP
}
