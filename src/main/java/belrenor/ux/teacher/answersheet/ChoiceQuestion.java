/*
 * Describes a choice question by its number, style 0 and choice count. It writes them as an XML
 * Question element or as a fixed eight-byte record of four shorts, the last always zero. setStyle
 * changes the count and trims the answer's choice list to match.
 */
package belrenor.ux.teacher.answersheet;

import java.nio.ByteBuffer;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class ChoiceQuestion extends Question {
	private static int minChoices = 2;
	private static int maxChoices = 8;

	private int choiceCount;

	public ChoiceQuestion(int pId) {
		super(pId);
		this.style = 0;
	}

	public final int getChoiceCount() {
		return this.choiceCount;
	}

	@Override
	public final Element toXml(Document doc) {
		Element xmlQuestion = doc.createElement("Question");
		xmlQuestion.setAttribute("questionNumber", String.valueOf(this.number));
		xmlQuestion.setAttribute("style", String.valueOf(getStyle()));

		Element xmlChoiceCount = doc.createElement("ChoiceCount");
		xmlChoiceCount.setTextContent(String.valueOf(this.choiceCount));
		xmlQuestion.appendChild(xmlChoiceCount);

		// An ungraded answer returns null from toXml, so the element then holds only ChoiceCount.
		Element xmlAnswer = this.answer.toXml(doc);
		if (xmlAnswer != null) {
			xmlQuestion.appendChild(xmlAnswer);
		}

		return xmlQuestion;
	}

	public final void setStyle(int count) {
		this.choiceCount = count;

		if (this.answer == null) {
			return;
		}

		// The list is edited in place, so this changes the answer's own choices.
		List<Integer> choices = this.answer.asScoreAnswer().getChoices();

		// drop selected choices that no longer fit the new choice count
		int index = 0;
		while ((index < choices.size())
				&& ((choices.get(index)).intValue() + 1 <= this.choiceCount)) {
			index++;
		}

		// Everything from the first out-of-range choice on is removed: with count 3, [0,3,1] stops
		// at index 1 and two entries go, leaving [0].
		for (int i = choices.size() - index; i > 0; i--) {
			choices.remove(choices.size() - 1);
		}
	}

	@Override
	public final void writeTo(ByteBuffer destBuf) {
		destBuf.putShort((short) this.number);
		destBuf.putShort((short) getStyle());
		destBuf.putShort((short) this.choiceCount);
		destBuf.putShort((short) 0);
	}

	@Override
	public final String toString() {
		String str = "";
		str += "{class-ChoiceQuestion}";

		str += "[Question id]";
		str += this.number;

		str += "[Choice count]";
		str += this.choiceCount;

		str += "[Answer]";
		str += this.answer.toString();

		return str;
	}

	@Override
	public final ChoiceQuestion asFillBlank() {
		return this;
	}
}
