/*
 * Control states, from teacher or student roles to watching, error, closed and unlicensed.
 */
package belrenor.cloud.ux.disk;

public enum ControlStatus{
	Teacher,
	Student,
	TeacherWatchStudent,//处于监看模式
	StudentError,
	StudentClose,
	NoLicense;//未授权
}
