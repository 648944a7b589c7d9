/*
 * Outcome codes passed to ResultCallback; callbacks here use only Succ and Failed.
 */
package belrenor.cloud.http;

public enum ResultCode
{
    Succ,
    Failed,
    NoDisk,
    ErrPwd,
    ErrOtherUserLogin,
    TokenInvalid,
    ErrNetWork,
    IPIsNone;
}
