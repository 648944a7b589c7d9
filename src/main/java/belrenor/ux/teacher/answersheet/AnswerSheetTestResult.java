/*
 * Holds one test's results: the test info, the answer sheet and the student answers. Each setter
 * stores its argument, and the matching getter returns that same reference. The static toElement
 * only creates an empty AnswerSheetTest element in the given document and writes none of these
 * fields into it.
 */
package belrenor.ux.teacher.answersheet;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class AnswerSheetTestResult {
	public static void prepare() {
	}

	private static void init() {
	}

	private AnswerSheet answerSheet;
	private List<StudentAnswer> studentAnswers;

	private AnswerSheetTestInfo testInfo;

	private static int defaultCode() {
		return 0;
	}

	public static Element toElement(Document doc) {
		return doc.createElement("AnswerSheetTest");
	}

	public final AnswerSheetTestInfo getTestInfo() {
		return this.testInfo;
	}

	public final void setStudentAnswers(List<StudentAnswer> pStudentAnswers) {
		this.studentAnswers = pStudentAnswers;
	}

	public final void setAnswerSheet(AnswerSheet pAnswerSheet) {
		this.answerSheet = pAnswerSheet;
	}

	public final void setTestInfo(AnswerSheetTestInfo pTestInfo) {
		this.testInfo = pTestInfo;
	}

	public final AnswerSheet getAnswerSheet() {
		return answerSheet;
	}

	public final List<StudentAnswer> getStudentAnswers() {
		return studentAnswers;
	}

	@Override
	public final String toString() {
		String str = "";
		str += "{class-AnswerSheetTestResult}";

		str += "[Test info]";
		// toString needs all three fields set, because it calls toString on the test info, the
		// answer sheet and every student answer in list order.
		str += this.testInfo.toString();

		str += "[Answer sheet]";
		str += this.answerSheet.toString();

		str += "[Student answer info]";
		for (int i = 0; i < studentAnswers.size(); i++)
			str += studentAnswers.get(i).toString();

		return str;
	}
}
