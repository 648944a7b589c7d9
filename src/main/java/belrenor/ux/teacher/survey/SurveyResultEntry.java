/*
 * One row of results: a number, name, answer text, grade and time text.
 */
package belrenor.ux.teacher.survey;

public final class SurveyResultEntry
{
	public int number;
	public String name;
	public String answer;
	public AnswerResult result;
	public String time;
}
