/*
 * Holds a handwritten answer as text plus an optional bitmap. It takes no part in XML or binary
 * transfer: toXml returns null, and fromXml, writeTo and readFrom do nothing. Grading, equality
 * and copying use the text only.
 */
package belrenor.ux.teacher.answersheet;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class HandWrittingAnswer extends AnswerItem {
	private String text;
	private Bitmap image = null;

	public HandWrittingAnswer() {
	}

	@Override
	public final Element toXml(Document doc) {
		return null;
	}

	public final void setImage(Bitmap pImage) {
		this.image = pImage;
	}

	public final void setText(String pText) {
		this.text = pText;
	}

	@Override
	public final void fromXml(String pVer, Element xml) {
	}

	@Override
	public final void writeTo(ByteBuffer destBuf) {
	}

	@Override
	protected final int getTypeId() {
		// An ungraded answer gives 0, so getSerializedSize is 9; otherwise this gives -1 and the
		// size is 8.
		if (!isGradable()) {
			return 0;
		}
		return -1;
	}

	@Override
	public final void readFrom(ByteBuffer srcBuf, Question q) {
	}

	@Override
	public final int getDataSize() {
		// Matches the HandWrittingQuestion style.
		return 5;
	}

	@Override
	public final Object clone() {
		return copy();
	}

	@Override
	public final boolean isGradable() {
		return this.text.length() != 0;
	}

	@Override
	public final void reset() {
		this.text = "";
	}

	@Override
	public final boolean equals(Object e) {
		AnswerItem otherAns = (AnswerItem) e;
		// Exact text comparison through asOtherAnswer; images are not compared.
		return this.text.equals(otherAns.asOtherAnswer().text);
	}

	@Override
	public final AnswerItem copy() {
		// The bitmap is not carried over; only the text is.
		HandWrittingAnswer answer = new HandWrittingAnswer();
		answer.text = this.text;
		return answer;
	}

	@Override
	public final int getSerializedSize() {
		return getTypeId() + 9;
	}

	@Override
	public final HandWrittingAnswer asOtherAnswer() {
		return this;
	}

	public final String getText() {
		return this.text;
	}

	public final Bitmap getImage() {
		return this.image;
	}

	@Override
	public final String toString() {
		String str = "";
		str += "{class-HandWrittingAnswer}";

		str += "[Answer]";
		str += this.text;

		return str;
	}
}
