package belrenor.qizfile;

/**
 * One choice of a question.
 */
public final class QuestionOption
{
	/**
	 * Shown text of the option; getData sends it in a fixed field of OPTION_CHARS characters.
	 */
	public String text;
}
