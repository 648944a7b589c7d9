/*
 * Stores an essay answer as free text. In XML the text is written after a '*' that fromXml strips
 * again. The binary record is type int 3, the UTF-16 little-endian byte length, those bytes and a
 * trailing zero byte. Empty text means ungraded: no XML element and no text bytes.
 */
package belrenor.ux.teacher.answersheet;

import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class EssayAnswer extends AnswerItem {
	private String text;

	@Override
	public final Element toXml(Document doc) {
		Element xmlAnswerItem = null;
		if (!isGradable()) {
			return xmlAnswerItem;
		}

		xmlAnswerItem = doc.createElement("Answer");

		xmlAnswerItem.setTextContent("*" + this.text);

		return xmlAnswerItem;
	}

	public final void setText(String pText) {
		this.text = pText;
	}

	@Override
	public final void fromXml(String pVer, Element xml) {
		if (xml == null) {
			this.text = "";
			return;
		}

		// strip the leading '*' written by toXml
		this.text = xml.getTextContent();
		// The first character is dropped whatever the version, so "*abc" reads back as "abc".
		this.text = this.text.substring(1, this.text.length());
	}

	@Override
	public final void writeTo(ByteBuffer destBuf) {
		destBuf.putInt(3);

		int typeId = getTypeId();
		// Byte count of the UTF-16 text, so "hi" writes 4 and the whole record is 13 bytes, as
		// getSerializedSize gives.
		destBuf.putInt(typeId);
		if (isGradable()) {
			try {
				destBuf.put(this.text.getBytes("UnicodeLittleUnmarked"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		destBuf.put((byte) 0);
	}

	@Override
	protected final int getTypeId() {
		if (!isGradable()) {
			return 0;
		}
		try {
			return this.text.getBytes("UnicodeLittleUnmarked").length;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public final void readFrom(ByteBuffer srcBuf, Question q) {
		int dataLen = srcBuf.getInt();
		if (dataLen == 0) {
			this.text = "";
		} else {
			// A negative length, or one beyond the remaining bytes, throws before reading.
			if (dataLen < 0 || dataLen > srcBuf.remaining()) {
				throw new BufferUnderflowException();
			}
			byte[] ncText = new byte[dataLen];
			srcBuf.get(ncText);

			try {
				this.text = new String(ncText, "UnicodeLittleUnmarked");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// Consumes the trailing zero byte.
		srcBuf.get();
	}

	@Override
	public final int getDataSize() {
		// Matches the leading int of writeTo and the EssayQuestion style.
		return 3;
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
		// Exact, case-sensitive comparison; the other answer is reached through asFillAnswer.
		return this.text.equals(otherAns.asFillAnswer().text);
	}

	@Override
	public final AnswerItem copy() {
		EssayAnswer answer = new EssayAnswer();
		answer.text = this.text;
		return answer;
	}

	@Override
	public final int getSerializedSize() {
		return getTypeId() + 9;
	}

	@Override
	public final EssayAnswer asFillAnswer() {
		return this;
	}

	public final String getText() {
		return this.text;
	}

	@Override
	public final String toString() {
		String str = "";
		str += "{class-EssayAnswer}";

		str += "[Answer]";
		str += this.text;

		return str;
	}
}
