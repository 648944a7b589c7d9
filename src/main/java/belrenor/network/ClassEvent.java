/*
 * Event kinds for the teacher's name and each student's connection, renaming and submission.
 */
package belrenor.network;

enum ClassEvent {
	NEV_TEACHER_NAME, 
	NEV_ONE_STUDENT_START, 
	NEV_ONE_STUDENT_CONNECT, 
	NEV_ONE_STUDENT_DISCONNECT, 
	NEV_ONE_STUDENT_NAME_CHANGED, 
	NEV_ONE_STUDENT_SUBMIT, 
	NEV_LOGIN_INFO; 
}
