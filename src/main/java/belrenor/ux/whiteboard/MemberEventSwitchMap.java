/*
 * Fills two ordinal-indexed arrays once, during class initialization: UMTYPE_MEMBER_ADD through
 * UMTYPE_MEMBER_RELOGIN get case numbers 1 to 5, and CMD_CANVAS_UNDO, CMD_REQIEST_RESET_GRAPH and
 * CMD_NEED_FEEDBACK get 1 to 3.
 */
package belrenor.ux.whiteboard;

import belrenor.network.UserMessageType;

// Ordinal lookup tables for switches over UserMessageType and CommandType.
final class MemberEventSwitchMap {
  static final int[] $SwitchMap$belrenor$nt$UserMessageType = new int[UserMessageType.values().length];
  static final int[] $SwitchMap$belrenor$ux$whiteboard$CommandType;

  static {
    try {
      // Each assignment has its own try, so a NoSuchFieldError for one constant leaves only that
      // slot at 0 and later slots are still filled.
      $SwitchMap$belrenor$nt$UserMessageType[UserMessageType.UMTYPE_MEMBER_ADD.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$nt$UserMessageType[UserMessageType.UMTYPE_MEMBER_REMOVED.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$nt$UserMessageType[UserMessageType.UMTYPE_MEMBER_LOGIN.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$nt$UserMessageType[UserMessageType.UMTYPE_MEMBER_LOGOUT.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$nt$UserMessageType[UserMessageType.UMTYPE_MEMBER_RELOGIN.ordinal()] = 5;
    } catch (NoSuchFieldError e) {
    }
    // Sized from CommandType's own values() count, so every CommandType ordinal is a valid index.
    $SwitchMap$belrenor$ux$whiteboard$CommandType = new int[CommandType.values().length];
    try {
      $SwitchMap$belrenor$ux$whiteboard$CommandType[CommandType.CMD_CANVAS_UNDO.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$CommandType[CommandType.CMD_REQIEST_RESET_GRAPH.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$CommandType[CommandType.CMD_NEED_FEEDBACK.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
  }
}
