/*
 * Runs a render loop that waits on the binder's frameSemaphore, draws the binder's sourceBitmap
 * into rotatedBitmap rotated by binder.rotation degrees, and hands the result to
 * binder.bitmapSignal. All state lives on the shared binder: running stops the loop,
 * pendingFrames() above zero skips the current permit, and a null rotatedBitmap means sourceBitmap
 * is dispatched unchanged. Stopping needs running set to false plus a released permit, or an
 * interrupt during acquire.
 */
package belrenor.network;

import android.graphics.Canvas;

/**
 * 渲染线程
 */
final class FrameRenderer implements Runnable {
    
    /**
     * 所属绑定器
     */
    private BroadcastPassiveJNIBinder binder;
    
    /**
     * 渲染线程
     */
    FrameRenderer(BroadcastPassiveJNIBinder b) {
        this.binder = b;
    }
    
    /**
     * 渲染循环，中断时抛出异常
     */
    @SuppressWarnings("unused")
    private void renderLoop() throws InterruptedException {
        // The same steps as run, except that it returns on stop and lets InterruptedException
        // reach the caller.
        while (true) {
            binder.frameSemaphore.acquire();
            if (binder.running == false) {
                return;
            }
            
            if (binder.pendingFrames() > 0) {
                continue;
            }
            
            if (binder.rotatedBitmap != null) {
                Canvas canvas = new Canvas(binder.rotatedBitmap);
                if (binder.rotation == 90 || binder.rotation == 270) {
                    canvas.translate(binder.rotatedBitmap.getWidth() / 2, binder.rotatedBitmap.getHeight() / 2);
                    canvas.rotate(binder.rotation);
                    canvas.translate(-binder.rotatedBitmap.getHeight() / 2, -binder.rotatedBitmap.getWidth() / 2); 
                } else {
                    canvas.translate(binder.rotatedBitmap.getWidth() / 2, binder.rotatedBitmap.getHeight() / 2);
                    canvas.rotate(binder.rotation);
                    canvas.translate(-binder.rotatedBitmap.getWidth() / 2, -binder.rotatedBitmap.getHeight() / 2); 
                }
                canvas.drawBitmap(binder.sourceBitmap, 0, 0, null);
            }
            
            // 分发位图可用通知
            binder.bitmapSignal.dispatch(new Object[] { binder.rotatedBitmap != null ? binder.rotatedBitmap : binder.sourceBitmap });
        }
    }
    
    /**
     * 执行渲染，被中断时结束
     */
    @Override
    public final void run() {
        try {
            while (true) {
                binder.frameSemaphore.acquire();
                if (binder.running == false) {
                    break;
                }
                
                // When pendingFrames() reports work still queued, this permit draws and dispatches
                // nothing and the loop waits again.
                if (binder.pendingFrames() > 0) {
                    continue;
                }
                
                if (binder.rotatedBitmap != null) {
                    Canvas canvas = new Canvas(binder.rotatedBitmap);
                    // For 90 and 270 the source's width and height are the target's height and
                    // width, so the last translate uses them swapped. With a 600×800 target and
                    // rotation 90, it moves by (300, 400), rotates, then moves by (-400, -300),
                    // which centers an 800×600 source.
                    if (binder.rotation == 90 || binder.rotation == 270) {
                        canvas.translate(binder.rotatedBitmap.getWidth() / 2, binder.rotatedBitmap.getHeight() / 2);
                        canvas.rotate(binder.rotation);
                        canvas.translate(-binder.rotatedBitmap.getHeight() / 2, -binder.rotatedBitmap.getWidth() / 2); 
                    } else {
                        // For 0, 180 or any other angle, the source is centered using unswapped
                        // half sizes; integer division halves an odd size such as 601 to 300.
                        canvas.translate(binder.rotatedBitmap.getWidth() / 2, binder.rotatedBitmap.getHeight() / 2);
                        canvas.rotate(binder.rotation);
                        canvas.translate(-binder.rotatedBitmap.getWidth() / 2, -binder.rotatedBitmap.getHeight() / 2); 
                    }
                    canvas.drawBitmap(binder.sourceBitmap, 0, 0, null);
                }
                
                // 分发位图可用通知
                binder.bitmapSignal.dispatch(new Object[] { binder.rotatedBitmap != null ? binder.rotatedBitmap : binder.sourceBitmap });
            }
        } catch (InterruptedException e) {}
    }
}
