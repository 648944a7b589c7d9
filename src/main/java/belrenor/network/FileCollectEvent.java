/*
 * Names the file-collect events, from JNI setup and teardown through member steps to a toast.
 */
package belrenor.network;

enum FileCollectEvent
{
    NEV_INITJNI,
    NEV_UNINITJNI,
    NEV_FUNCTION_Member_Requesting,
    NEV_FUNCTION_Member_Canceled,
    NEV_FUNCTION_Member_Finished,
    NEV_FUNCTION_Member_Submitting,
    NEV_FUNCTION_Member_CurrentFile,
    NEV_FUNCTION_Member_Progress,
    NEV_FUNCTION_FILECOLLECT_TOAST
    ;
}
