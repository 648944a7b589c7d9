/*
 * Declares one no-argument callback signalling that an operation has completed.
 */
package belrenor.http;

public interface CompletionListener {
    /**
     * 回应回调
     */
    void onComplete();
}
