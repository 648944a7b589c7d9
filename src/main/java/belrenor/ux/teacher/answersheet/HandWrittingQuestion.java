/*
 * Describes a handwritten question by its number with style 5; asMatch returns itself, and
 * toString adds its answer's text.
 */
package belrenor.ux.teacher.answersheet;

public final class HandWrittingQuestion extends Question {
	public HandWrittingQuestion(int pId) {
		super(pId);
		this.style = 5;
	}

	@Override
	public final String toString() {
		String str = "";
		str += "{class-HandWrittingQuestion}";

		str += "[Question id]";
		str += this.number;

		str += "[Answer]";
		str += this.answer.toString();

		return str;
	}

	@Override
	public final HandWrittingQuestion asMatch() {
		return this;
	}
}
