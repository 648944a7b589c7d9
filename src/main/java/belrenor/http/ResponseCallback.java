/*
 * Callback receiving a request's response text, where both request tasks pass null on failure.
 */
package belrenor.http;

public interface ResponseCallback {
    /**
     * 响应回调
     */
    void onResponse(String json);
}
