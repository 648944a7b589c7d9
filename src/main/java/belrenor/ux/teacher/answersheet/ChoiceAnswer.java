/*
 * Stores a choice question's answer as a list of zero-based choice indexes and converts it to and
 * from XML text and a binary record. XML holds one digit character per choice; version 1.0 instead
 * holds comma-separated labels looked up in AnswerSheetUtils.choiceLabels. The binary record is a
 * zero int, a byte length of four per choice, the choice ints and one trailing zero byte, so
 * getSerializedSize and readFrom must agree with writeTo. An empty list means ungraded: no XML
 * element and no choice data.
 */
package belrenor.ux.teacher.answersheet;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class ChoiceAnswer extends AnswerItem {
	private List<Integer> choices;

	public final void setChoices(List<Integer> pChoices) {
		this.choices = pChoices;
	}

	public final List<Integer> getChoices() {
		return this.choices;
	}

	@Override
	public final Element toXml(Document doc) {
		Element xmlAnswerItem = null;
		if (!isGradable()) {
			return xmlAnswerItem;
		}

		xmlAnswerItem = doc.createElement("Answer");

		// each choice index is stored as a digit character
		StringBuffer tempText = new StringBuffer();
		for (int i = 0; i < choices.size(); i++) {
			// Index 2 becomes '2', so [0,2] is written as "02"; fromXml version 2.0 subtracts '0'
			// from each character to get the indexes back.
			tempText.append((char) ('0' + ((Integer) choices.get(i))
					.intValue()));
		}
		AnswerSheetUtils.logAssert(tempText.length() != 0);
		xmlAnswerItem.setTextContent(tempText.toString());

		return xmlAnswerItem;
	}

	@Override
	public final void fromXml(String pVer, Element xml) {
		if (xml == null) {
			reset();
			return;
		}

		String ansStr = xml.getTextContent();
		AnswerSheetUtils.logAssert(!ansStr.isEmpty());

		this.choices = new ArrayList();
		// A version other than 1.0 or 2.0 leaves the list empty.
		if (pVer.equals("1.0")) {
			// version 1.0 stores comma separated choice labels
			List<String> strChoices = new ArrayList();

			int index = 0;
			int begin = 0;
			while (true) {
				index = ansStr.indexOf(',', begin);
				if (index < 0) {
					strChoices.add(ansStr.substring(begin));
					break;
				}
				strChoices.add(ansStr.substring(begin, index));
				begin = index + 1;
			}
			for (int i = 0; i < strChoices.size(); i++) {
				// The position of the matching label becomes the choice index; a label with no
				// match adds nothing.
				for (int j = 0; j < AnswerSheetUtils.choiceLabels.length; j++) {
					if (((String) strChoices.get(i))
							.equals(AnswerSheetUtils.choiceLabels[j])) {
						this.choices.add(Integer.valueOf(j));
						break;
					}
				}

			}
		} else if (pVer.equals("2.0")) {
			for (int i = 0; i < ansStr.length(); i++) {
				this.choices.add(Integer.valueOf(ansStr.charAt(i) - '0'));
			}
		}
	}

	@Override
	public final void writeTo(ByteBuffer destBuf) {
		// This leading int matches getDataSize; readFrom reads from the length field on and does
		// not read this value.
		destBuf.putInt(0);

		int typeId = getTypeId();
		destBuf.putInt(typeId);
		if (isGradable()) {
			for (int i = 0; i < choices.size(); i++) {
				destBuf.putInt(((Integer) choices.get(i)).intValue());
			}
		}

		destBuf.put((byte) 0);
	}

	@Override
	protected final int getTypeId() {
		if (!isGradable()) {
			return 0;
		}

		// Four bytes per choice, so three choices give 12, and getSerializedSize adds 9 for the
		// two ints and the trailing byte, giving 21.
		int typeId = choices.size() << 2;
		return typeId;
	}

	@Override
	public final void readFrom(ByteBuffer srcBuf, Question q) {
		int dataLen = srcBuf.getInt();

		if (dataLen == 0) {
			reset();
		} else {
			// Each choice is one four-byte int, so a length of 12 reads three choices.
			int numChoices = dataLen / 4;

			this.choices = new ArrayList();
			for (int i = 0; i < numChoices; i++)
				this.choices.add(Integer.valueOf(srcBuf.getInt()));
		}

		// Consumes the trailing zero byte written by writeTo.
		srcBuf.get();
	}

	@Override
	public final int getDataSize() {
		return 0;
	}

	@Override
	public final Object clone() {
		return copy();
	}

	@Override
	public final boolean isGradable() {
		return this.choices.size() != 0;
	}

	@Override
	public final void reset() {
		this.choices = new ArrayList();
	}

	@Override
	public final boolean equals(Object e) {
		AnswerItem answer = (AnswerItem) e;

		if (this.choices.size() != answer.asScoreAnswer().choices.size()) {
			return false;
		}

		for (int i = 0; i < this.choices.size(); i++) {
			if (this.choices.get(i) != answer.asScoreAnswer().choices.get(i)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public final AnswerItem copy() {
		ChoiceAnswer answer = new ChoiceAnswer();
		// The copy gets its own list, so in-place edits such as ChoiceQuestion.setStyle leave the
		// other untouched.
		answer.choices = new ArrayList(this.choices);
		return answer;
	}

	@Override
	public final int getSerializedSize() {
		return getTypeId() + 9;
	}

	@Override
	public final ChoiceAnswer asScoreAnswer() {
		return this;
	}

	@Override
	public final String toString() {
		String str = "";
		str += "{class-ChoiceAnswer}";
		str += "[answer is]";

		for (int i = 0; i < this.choices.size(); i++) {
			str += String.valueOf(this.choices.get(i));
		}
		return str;
	}
}
