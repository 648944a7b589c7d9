/*
 * Bar functions; each ordinal is a functionId that indexes the icon and name arrays.
 */
package belrenor.teacher.form;

public enum MinimizeFunction
{
	Fun_ScreenCast, Fun_Demo, Fun_Monitor, Fun_RemoteCommand, Fun_Quiz, Fun_Survey, Fun_FileSend, Fun_FileCollect, Fun_RegisterStudent, Fun_Silent, Fun_SilentOff, Fun_Message
}
