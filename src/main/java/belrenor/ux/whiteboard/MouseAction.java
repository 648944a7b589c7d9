package belrenor.ux.whiteboard;

/**
 * A pointer step of a stroke; its ordinal goes on the wire (PacketHeader.sequence, StepValue.action).
 */
public enum MouseAction {
    /**
     * Append only; MS_NONE must stay at ordinal 0.
     */
    MS_NONE,
    MS_LBTNDOWN,
    MS_LBTNMOUSE,
    MS_LBTNUP,
    MS_LDCLK
}
