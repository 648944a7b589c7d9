/*
 * Sends an image to clients in numbered chunks through the native binder on a background thread,
 * and sends again any chunks that clients report back. startSending writes a sequence id and a
 * header into a shared packet buffer, starts a SendRunnable thread that waits on sendPermits, and
 * starts timer 0. If no report arrives within 5000 ms, timer 0 queues every chunk. Each report
 * queues the chunks in its range and arms timer 1, which wakes the thread when it fires.
 * pendingChunks and sending are shared with the thread under this object's lock.
 */
package belrenor.ux.teacher.answersheet;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;

import belrenor.app.ActivityLifecycleListener;
import belrenor.app.AutoHideTimer;
import belrenor.network.TAnswerSheetJNIBinder;

public final class QuizPaperHandler implements ActivityLifecycleListener {
    /**
     * Each packet is 28 header bytes plus up to chunkSize data bytes, so 8164 + 28 exactly fills
     * the 8192-byte buffer.
     */
    private static final int BUFFER_SIZE = 8192;
    private static final int HEADER_SIZE = 28;
    private static int chunkSize = 8164;
    private static int version = 1;
    private static int counter = 0;
    /**
     * Id of the current image; it is compared byte for byte with the id carried in each report.
     */
    private byte[] header;
    byte[] imageData;
    /**
     * Wakes the send thread. Callers release a permit only when none is available, so many
     * wake-ups collapse into at most one queued pass.
     */
    Semaphore sendPermits;
    private Thread sendThread;
    private AutoHideTimer retryTimer;
    private static final int ACK_TIMEOUT_MS = 5000;
    private static final int RETRY_TIMEOUT_MS = 3000;
    private static final int MAX_RETRIES = 10;
    private boolean started = false;
    boolean sending = true;
    /**
     * Reused for every packet, all little-endian: bytes 0-3 hold the sequence id, the header
     * starts at byte 4, the chunk index is at 20, the data length at 24 and the data from 28. A
     * header longer than 16 bytes is overlapped by the chunk fields.
     */
    byte[] packetBuffer = new byte[8192];
    TAnswerSheetJNIBinder binder;
    /**
     * True until the first report or the first full queue, so timer 0 queues all chunks at most
     * once per start.
     */
    private boolean needsPreSend = true;
    /**
     * Chunk indices waiting to be sent, in the order they were queued, each present at most once.
     */
    List<Integer> pendingChunks = new ArrayList<Integer>();
    private int chunkCount = 0;
    private int sequenceId = 0;

    public QuizPaperHandler(TAnswerSheetJNIBinder binder) {
        this.binder = binder;
    }

    /**
     * Stops any running send first, then starts a new one for image. It returns false and leaves
     * the handler stopped when image is null.
     */
    boolean startSending(byte[] header, byte[] image) {
        boolean success = false;
        if(this.started && this.started) {
            try {
                synchronized(this) {
                    this.sending = false;
                }

                // Releasing a permit wakes a thread blocked in acquire, so it can see that sending
                // is false and return, which lets join finish.
                if(this.sendPermits.availablePermits() <= 0) {
                    this.sendPermits.release();
                }

                this.sendThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            this.imageData = null;
            this.pendingChunks.clear();
            this.retryTimer.stop(0);
            this.retryTimer.stop(1);
            this.retryTimer.release();
            this.started = false;
        }

        if(image == null) {
            Log.d("<<DEV>>", "This answersheet has no image data");
        } else {
            this.chunkCount = 0;
            this.needsPreSend = true;
            this.header = header;
            this.imageData = image;
            this.sending = true;
            // Starts with zero permits, so the new thread waits until timer 0 or a report wakes
            // it.
            this.sendPermits = new Semaphore(0, true);
            this.sendThread = new Thread(new SendRunnable(this));
            // The prefix is written once per start and chunk packets only rewrite from byte 20, so
            // a later setSequenceId takes effect only at the next start.
            ByteBuffer bb = ByteBuffer.wrap(this.packetBuffer);
            bb.order(ByteOrder.LITTLE_ENDIAN);
            bb.putInt(this.sequenceId);
            bb.put(header);
            this.sendThread.start();
            this.retryTimer = new AutoHideTimer(this);
            this.retryTimer.start(0, 5000, false);
            this.started = true;
            success = true;
        }

        return success;
    }

    /**
     * Shuts down the same way startSending does first; timers 0 and 1 are both stopped before the
     * timer is released.
     */
    private void stopSending() {
        if(this.started) {
            try {
                synchronized(this) {
                    this.sending = false;
                }

                if(this.sendPermits.availablePermits() <= 0) {
                    this.sendPermits.release();
                }

                this.sendThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            this.imageData = null;
            this.pendingChunks.clear();
            this.retryTimer.stop(0);
            this.retryTimer.stop(1);
            this.retryTimer.release();
            this.started = false;
        }

    }

    private void setSequenceId(int seqId) {
        this.sequenceId = seqId;
    }

    private void preSendQuizPaper() {
        if(this.started && this.needsPreSend) {
            Log.d("<<DEV>>", "TeacherQuizPaperNetService::preSendQuizPaper");
            // Ceiling division: a 20000-byte image gives 19999 / 8164 + 1 = 3 chunks. An empty
            // image still gives 1 chunk, which the sender drops because it starts past the end.
            this.chunkCount = (this.imageData.length - 1) / chunkSize + 1;

            for(int chunk = 0; chunk < this.chunkCount; ++chunk) {
                this.markChunkPending(chunk);
            }

            if(this.sendPermits.availablePermits() <= 0) {
                this.sendPermits.release();
            }

            this.retryTimer.stop(0);
            this.needsPreSend = false;
        }

    }

    /**
     * Adds index if it is not already queued, and returns true only when it was newly added.
     */
    private boolean markChunkPending(int index) {
        boolean isPending = false;

        for(int i = 0; i < this.pendingChunks.size(); ++i) {
            if(this.pendingChunks.get(i).intValue() == index) {
                isPending = true;
                break;
            }
        }

        if(!isPending) {
            this.pendingChunks.add(Integer.valueOf(index));
        }

        return !isPending;
    }

    /**
     * Writes chunk index into packetBuffer and returns the packet size, or 0 if the chunk starts
     * past the end. Example: chunk 2 of a 20000-byte image starts at 16328, its end 24491 is
     * clamped to 19999, so its length is 3672 and the size is 3700.
     */
    private int buildChunkPacket(int index) {
        int size = chunkSize * index;
        if(size >= this.imageData.length) {
            size = 0;
        } else {
            int end = size + chunkSize - 1;
            if(end >= this.imageData.length) {
                end = this.imageData.length - 1;
            }

            int length = end - size + 1;
            ByteBuffer packetBB = ByteBuffer.wrap(this.packetBuffer, 20, this.packetBuffer.length - 20);
            packetBB.order(ByteOrder.LITTLE_ENDIAN);
            packetBB.putInt(index);
            packetBB.putInt(length);
            packetBB.put(this.imageData, size, length);
            size = 28 + length;
        }

        return size;
    }

    /**
     * Takes a permit, then sends queued chunks until the list is empty and waits again; it returns
     * once sending has been cleared.
     */
    private void sendChunks() {
        while(true) {
            try {
                this.sendPermits.acquire();
                System.currentTimeMillis();

                while(true) {
                    int size;
                    synchronized (this) {
                        if (!this.sending) {
                            return;
                        }

                        if (this.pendingChunks.isEmpty()) {
                            break;
                        }

                        int chunkIndex = this.pendingChunks.get(0);
                        size = chunkIndex * chunkSize;
                        if (size >= this.imageData.length) {
                            size = 0;
                        } else {
                            int end = size + chunkSize - 1;
                            if (end >= this.imageData.length) {
                                end = this.imageData.length - 1;
                            }

                            int length = end - size + 1;
                            ByteBuffer packetBB = ByteBuffer.wrap(this.packetBuffer, 20, this.packetBuffer.length - 20);
                            packetBB.order(ByteOrder.LITTLE_ENDIAN);
                            packetBB.putInt(chunkIndex);
                            packetBB.putInt(length);
                            packetBB.put(this.imageData, size, length);
                            size = 28 + length;
                        }

                        this.pendingChunks.remove(0);
                    }

                    // The frame is sent after the lock is released; chunks whose size is 0 have
                    // already been removed without being sent.
                    if (size > 0) {
                        System.currentTimeMillis();
                        TAnswerSheetJNIBinder binder = this.binder;
                        TAnswerSheetJNIBinder.sendQuizPaperFrame(size, this.packetBuffer);
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public final int getSequenceId() {
        return this.sequenceId;
    }

    @Override
    public final void onTimer(int id) {
        Log.d("<<DEV>>", "onTimer: " + id);
        // Timer 0 triggers the full queue, and timer 1 wakes the sender to send the chunks queued
        // by reports.
        switch(id) {
            case 0:
                this.preSendQuizPaper();
                break;
            case 1:
                if(this.sendPermits.availablePermits() <= 0) {
                    this.sendPermits.release();
                }
        }

    }

    /**
     * Ignored unless a send is running and the id matches header. The indices are clamped to 0 and
     * the last chunk, then queued, and timer 1 is armed only if at least one chunk was newly
     * queued. Afterwards timer 0 is stopped and the full queue is skipped.
     */
    public final void onChunkAck(byte[] chunkImageId, int firstChunkIndex, int lastChunkIndex) {
        if(this.started) {
            if(!Arrays.equals(this.header, chunkImageId)) {
                return;
            }

            boolean resend = false;
            synchronized(this){
                if(this.imageData != null) {
                    int lastChunk = (this.imageData.length - 1) / chunkSize;
                    int first = Math.max(firstChunkIndex, 0);
                    int last = Math.min(lastChunkIndex, lastChunk);
                    for(int i = first; i <= last; ++i) {
                        resend |= this.markChunkPending(i);
                    }
                }
            }

            if(resend) {
                this.retryTimer.start(1, 3000, false);
            }

            this.needsPreSend = false;
            this.retryTimer.stop(0);
        }

    }
}
