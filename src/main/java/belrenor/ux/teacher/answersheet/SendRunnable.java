/*
 * Runs the send loop for a QuizPaperHandler on its own thread. Each pass takes a permit, then,
 * under the handler's lock, takes the first pending chunk, writes its index, length and bytes into
 * the shared packet buffer, and removes it from the list. The frame goes out through the binder
 * after the lock is released. The loop ends only when it sees sending false, which stopSending
 * sets before it joins the thread.
 */
package belrenor.ux.teacher.answersheet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.network.TAnswerSheetJNIBinder;

final class SendRunnable implements Runnable {
    private QuizPaperHandler sender;

    SendRunnable(QuizPaperHandler wrapper) {
        this.sender = wrapper;
    }

    @Override
    public final void run() {
        while(true) {
            try {
                this.sender.sendPermits.acquire();
                System.currentTimeMillis();

                while(true) {
                    int size;
                    // Locks the same handler object that stopSending and onChunkAck use, so the
                    // pending list and the flag are read consistently.
                    synchronized (this.sender) {
                        if (!this.sender.sending) {
                            return;
                        }

                        if (this.sender.pendingChunks.isEmpty()) {
                            break;
                        }

                        int chunkIndex = this.sender.pendingChunks.get(0);
                        // 8164 is the chunk size; a chunk starting at or past the image end gets
                        // size 0 and is dropped without being sent.
                        size = chunkIndex * 8164;
                        if (size >= this.sender.imageData.length) {
                            size = 0;
                        } else {
                            int end = size + 8164 - 1;
                            if (end >= this.sender.imageData.length) {
                                end = this.sender.imageData.length - 1;
                            }

                            int length = end - size + 1;
                            ByteBuffer packetBB = ByteBuffer.wrap(this.sender.packetBuffer, 20, this.sender.packetBuffer.length - 20);
                            packetBB.order(ByteOrder.LITTLE_ENDIAN);
                            packetBB.putInt(chunkIndex);
                            packetBB.putInt(length);
                            packetBB.put(this.sender.imageData, size, length);
                            size = 28 + length;
                        }

                        this.sender.pendingChunks.remove(0);
                    }

                    if (size > 0) {
                        System.currentTimeMillis();
                        TAnswerSheetJNIBinder binder = this.sender.binder;
                        TAnswerSheetJNIBinder.sendQuizPaperFrame(size, this.sender.packetBuffer);
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
