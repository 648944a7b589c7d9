package belrenor.http.entity;

/**
 * The update server's reply: errcode 0 is success.
 */
public class ResponseUpdateImageEntity {
    /**
     * Any non-zero errcode is a failure. A field that is never set is also 0 and reads as success.
     */
    int errcode;

    public int getErrcode() {
        return errcode;
    }
}
