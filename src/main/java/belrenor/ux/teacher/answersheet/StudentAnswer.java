/*
 * Holds one student's answer record: student number, a 6-byte MAC address, an index, a duration,
 * connection status and the submitted AnswerItem. HandwritingAnswerDialog matches records by
 * comparing MAC arrays and labels them with getStudentId. getStudentId returns the same field as
 * getStudentNo.
 */
package belrenor.ux.teacher.answersheet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import belrenor.network.ClientStatus;

public final class StudentAnswer
{
    private static int sequence;
    private static int nextId = 1;
    private ClientStatus connection;
    private AnswerItem answer;
    private int index;
    private String studentNo;
    private float duration;
    /**
     * Fixed at 6 bytes; setIdentity copies into this array rather than replacing it.
     */
    private byte[] macAddress = new byte[6];

    public StudentAnswer() {
    }

    public StudentAnswer(byte abyte0) {
      super();
    }

    public final int getIndex()
    {
    	return this.index;
    }

    public final AnswerItem getAnswer() {
    	return this.answer;
    }

    public final float getDuration() {
    	return this.duration;
    }

    public final ClientStatus getConnection() {
    	return this.connection;
    }

    public final String getStudentId() {
    	return this.studentNo;
    }

    private static Element createXml(Document document)
    {
      return ((Element)document.createElement("StudentAnswer"));
    }

    private static void reset()
    {
    }

    public final void setStudentNo(String paramString)
    {
      this.studentNo = paramString;
    }

    public final void setIndex(int paramInt)
    {
      this.index = paramInt;
    }

    public final void setIdentity(String paramString, byte[] paramArrayOfByte)
    {
      this.studentNo = paramString;
      // Copies paramArrayOfByte.length bytes: a longer array throws IndexOutOfBoundsException, and
      // a shorter one leaves the trailing bytes as they were.
      System.arraycopy(paramArrayOfByte, 0, this.macAddress, 0, paramArrayOfByte.length);
    }

    public final byte[] getMacAddress()
    {
      // Returns the internal array itself, so writes through it change this record.
      return this.macAddress;
    }

    public final void setAnswer(AnswerItem paramAnswerItem)
    {
      this.answer = paramAnswerItem;
    }

    public final void setDuration(float paramFloat)
    {
      this.duration = paramFloat;
    }

    public final void setConnection(ClientStatus paramClientStatus) {
      this.connection = paramClientStatus;
    }

    public final String getStudentNo() {
    	return this.studentNo;
    }

    public final boolean isSameStudent(StudentAnswer paramStudentAnswer) {
      // Compares student numbers only; a null studentNo on this record throws
      // NullPointerException.
      return this.studentNo.equals(paramStudentAnswer.studentNo);
    }

    @Override
    public final String toString() {
      StringBuilder localStringBuilder = new StringBuilder();
      // Nothing is appended, so the result is always an empty string.
      return localStringBuilder.toString();
    }


}
