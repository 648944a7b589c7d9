package com.board.core;

/** Callback some views and tasks keep for their owner; the stream view asks it for control mode. */
public interface BoardCallback {
    /**
     * The answer is read when it is asked for, so it reflects the owner's mode at that moment.
     */
    boolean isControlMode();
}
