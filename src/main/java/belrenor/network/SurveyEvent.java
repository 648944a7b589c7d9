/*
 * Event kinds for survey submission, forced stop and exit.
 */
package belrenor.network;

enum SurveyEvent {
	NEV_ONE_STUDENT_SUBMIT, 
	NEV_FORCE_STUDENT_STOP, 
	NEV_SURVEY_EXIT; 
}
