/*
 * True/false answer holding one int value, with XML and binary conversion. Gradability decides the
 * format. An ungraded answer writes no XML element, a type id of 0 and no value int. A graded
 * answer writes its value and a type id of 4.
 */
package belrenor.ux.teacher.answersheet;

import java.nio.ByteBuffer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class TrueFalseAnswer extends AnswerItem
{
  private int value;

  public final void setValue(int paramInt)
  {
    this.value = paramInt;
  }

  @Override
  protected final int getTypeId()
  {
    return ((!isGradable()) ? 0 : 4);
  }

  @Override
  public final void fromXml(String paramString, Element paramElement)
  {
    if (paramElement == null)
      this.value = 2;
    else
      this.value = Integer.valueOf(paramElement.getTextContent());
  }

  @Override
  public final Element toXml(Document paramDocument) {
    Element localElement;
    if (!isGradable()) {
      localElement = null;
    } else {
      localElement = paramDocument.createElement("Answer");
      localElement.setTextContent(String.valueOf(this.value));
    }
    return localElement;
  }

  @Override
  public final void writeTo(ByteBuffer paramByteBuffer)
  {
    // Layout: int 1, int type id, the value int only when gradable, then one zero byte. That is 9
    // bytes ungraded and 13 graded, matching getSerializedSize's typeId + 9.
    paramByteBuffer.putInt(1);
    paramByteBuffer.putInt(getTypeId());
    if (isGradable())
      paramByteBuffer.putInt(this.value);
    paramByteBuffer.put((byte)0);
  }

  @Override
  public final boolean equals(Object paramObject)
  {
    boolean i = false;
    AnswerItem localAnswerItem = (AnswerItem)paramObject;
    // Compares value only; the argument must be an AnswerItem, and the value field of its
    // asTextAnswer result is read directly.
    if (this.value == localAnswerItem.asTextAnswer().value)
      i = true;
    return i;
  }

  @Override
  public final void readFrom(ByteBuffer buffer, Question question)
  {
    // The int read here stands where writeTo puts the type id: 0 means no value follows and the
    // answer is reset to 2; otherwise the next int is the value. The trailing byte is then
    // skipped.
    if (buffer.getInt() == 0)
      this.value = 2;
    else
      this.value = buffer.getInt();
    buffer.get();
  }

  @Override
  public final int getDataSize()
  {
    return 1;
  }

  @Override
  public final int getSerializedSize() {
    return (getTypeId() + 9);
  }

  @Override
  public final Object clone() {
    return copy();
  }

  @Override
  public final boolean isGradable()
  {
    // 2 marks an unanswered question
    return (this.value != 2);
  }

  @Override
  public final void reset() {
    this.value = 2;
  }

  @Override
  public final AnswerItem copy()
  {
	  TrueFalseAnswer localTrueFalseAnswer = new TrueFalseAnswer();
	  // Returns an independent answer with the same value; clone delegates here.
	  localTrueFalseAnswer.value = this.value;
	  return localTrueFalseAnswer;
  }

  @Override
  public final TrueFalseAnswer asTextAnswer()
  {
    return this;
  }

  public final int getValue()
  {
    return this.value;
  }

  @Override
  public final String toString() {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("{class-TrueFalseAnswer}");
    localStringBuilder.append("[Answer]" + this.value);
    return localStringBuilder.toString();
  }
}
