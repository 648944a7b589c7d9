/*
 * Describes an essay question by its number with style 3; asSelection returns itself, and toString
 * adds its answer's text.
 */
package belrenor.ux.teacher.answersheet;

public final class EssayQuestion extends Question {
	public EssayQuestion(int pId) {
		super(pId);
		this.style = 3;
	}

	@Override
	public final String toString() {
		String str = "";
		str += "{class-EssayQuestion}";

		str += "[Question id]";
		str += this.number;

		str += "[Answer]";
		str += this.answer.toString();

		return str;
	}

	@Override
	public final EssayQuestion asSelection() {
		return this;
	}
}
