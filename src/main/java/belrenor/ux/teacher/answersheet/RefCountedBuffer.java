/*
 * Byte buffer whose reference count starts at 1 for its creator; retain adds a reference. size
 * equals the capacity when a buffer is allocated, and 0 when data is null.
 */
package belrenor.ux.teacher.answersheet;

/**
 * 带引用计数的缓冲区
 */
public final class RefCountedBuffer {
    byte[] data;
    int size;
    int refCount = 1;

    public RefCountedBuffer() {
        this.data = null;
        this.size = 0;
    }

    public RefCountedBuffer(int capacity) {
        this.data = new byte[capacity];
        this.size = this.data.length;
    }

    private void release() {
        --this.refCount;
        int rc = this.refCount;
    }

    public final void retain() {
        ++this.refCount;
    }
}
