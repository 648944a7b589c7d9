package belrenor.ux.screenpen;

/**The whiteboard type.*/
enum BoardType {
    /**
     * cycleBoard steps through these in the declared order.
     */
    NORMAL_BOARD, WHITE_BOARD, BLACK_BOARD;
}
