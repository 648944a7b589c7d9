package belrenor.teacher.form;

/**
 * One student's row in the file-collect list: whether submitting is enabled for the student
 * (checked), the state code of the list, the files expected (total) and done (count, two units a
 * file), the current file's percent and the status text shown.
 */
final class StudentItem2 {
	boolean checked;
	int state;
	int total;
	/**
	 * For three files, count reaches 6 when all are done.
	 */
	int count;
	int progress;
	String statusText;
}
