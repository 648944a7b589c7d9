/*
 * Identifies the teacher functions; FunctionMenu stores these values as its list entries.
 */
package belrenor.teacher.form;

/**
 * 教师端按键功能
 */
public enum MenuFunction
{
	ScreenCast, Demo, NetMovie, Camera, Monitor, RemoteCommand, RemoteSetting, Quiz,
	Survey, FileSend, FileCollect, RegisterStudent, Response, Whiteboard, Policy
}
