/*
 * Receives a result code together with the parsed response entity.
 */
package belrenor.cloud.http;

public interface ResultCallback
{
    public abstract void onResult(ResultCode resultCode, Object obj);
}
