package belrenor.qizfile;

/**
 * Kind of a poll question. The ordinal is written to the saved XML and sent to the students, so
 * the order must stay.
 */
public enum QuestionType
{
	/**
	 * New kinds go at the end, since reordering changes the saved and sent ordinals.
	 */
	QUESTION_SINGLECHOICE, QUESTION_MULTIPYCHOICE, QUESTION_FALSE;
}
