/*
 * Describes a fill-in-the-blank question by its number, style 2 and blank count, which starts at
 * 1. It writes them as an XML Question element or as an eight-byte record of four shorts, the last
 * always zero. setStyle keeps the answer's text in step with the blank count.
 */
package belrenor.ux.teacher.answersheet;

import java.nio.ByteBuffer;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class CompleteQuestion extends Question {
	private static int minBlanks = 1;
	private static int maxBlanks = 32;

	private int blankCount = 1;

	public CompleteQuestion(int pId) {
		super(pId);
		this.style = 2;
	}

	public final int getBlankCount() {
		return this.blankCount;
	}

	@Override
	public final Element toXml(Document doc) {
		Element xmlQuestion = doc.createElement("Question");
		xmlQuestion.setAttribute("questionNumber", String.valueOf(this.number));
		xmlQuestion.setAttribute("style", String.valueOf(getStyle()));

		Element xmlBlankCount = doc.createElement("BlankCount");
		xmlBlankCount.setTextContent(String.valueOf(this.blankCount));
		xmlQuestion.appendChild(xmlBlankCount);

		Element xmlAnswer = this.answer.toXml(doc);
		if (xmlAnswer != null) {
			xmlQuestion.appendChild(xmlAnswer);
		}

		return xmlQuestion;
	}

	public final void setStyle(int count) {
		if (this.blankCount == count) {
			return;
		}

		if (this.answer != null) {
			// grow or shrink the answer's blanks to the new count
			List<String> blanks = CompleteAnswer
					.splitBlanks(this.answer.asChoiceAnswer().getText(),
							this.blankCount);

			// Going from 2 blanks "a\022b" to 3 gives ["a","b",""], stored as "a\022b\022\021";
			// going down to 1 removes from the end, leaving "a".
			int diff = count - this.blankCount;
			if (diff > 0) {
				for (int i = 0; i < diff; i++)
					blanks.add("");
			} else {
				for (int i = 0; i < -diff; i++) {
					blanks.remove(blanks.size() - 1);
				}
			}

			this.answer.asChoiceAnswer().setBlanks(blanks);
		}
		// Set after the answer is rebuilt, because the split above needs the old count.
		this.blankCount = count;
	}

	@Override
	public final void writeTo(ByteBuffer destBuf) {
		destBuf.putShort((short) this.number);
		destBuf.putShort((short) getStyle());
		destBuf.putShort((short) this.blankCount);
		destBuf.putShort((short) 0);
	}

	@Override
	public final String toString() {
		String str = "";
		str += "{class-CompleteQuestion}";

		str += "[Question id]";
		str += this.number;

		str += "[Answer]";
		str += this.answer.toString();

		return str;
	}

	@Override
	public final CompleteQuestion asCompletion() {
		return this;
	}
}
