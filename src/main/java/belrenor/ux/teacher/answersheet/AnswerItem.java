/*
 * Base type for one question's answer, whose subclasses are picked by a numeric type id. An answer
 * is read from and written to a ByteBuffer, converted to and from XML, copied and reset. readItem
 * builds a subclass from the buffer's leading int and fills it through readFrom. createByType
 * builds one and resets it to an empty answer. Every as... method returns null here, so a caller
 * gets a typed answer only from a subclass that overrides the matching one.
 */
package belrenor.ux.teacher.answersheet;

import java.nio.ByteBuffer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class AnswerItem {

    /**
     * Reads a 4-byte id in the buffer's current byte order, then passes the rest of the buffer to
     * readFrom. Ids 0, 1, 2, 3 and 5 map to the five subclasses, and id 4 has no case.
     */
    public static AnswerItem readItem(ByteBuffer buf, Question question) {
        int type = buf.getInt();
        AnswerItem obj = null;
        switch (type) {
        case 0:
            obj = new ChoiceAnswer();
            break;
        case 1:
            obj = new TrueFalseAnswer();
            break;
        case 2:
            obj = new CompleteAnswer();
            break;
        case 3:
            obj = new EssayAnswer();
            break;
        case 5:
            obj = new HandWrittingAnswer();
            break;
        default:
            break;
        }
        obj.readFrom(buf, question);
        return obj;
    }

    /**
     * Uses the same id mapping as readItem, but the new item is reset instead of read, giving an
     * empty answer of that kind.
     */
    public static AnswerItem createByType(int type) {
        AnswerItem item = null;
        switch (type) {
        case 0:
            item = new ChoiceAnswer();
            break;
        case 1:
            item = new TrueFalseAnswer();
            break;
        case 2:
            item = new CompleteAnswer();
            break;
        case 3:
            item = new EssayAnswer();
            break;
        case 5:
            item = new HandWrittingAnswer();
            break;
        default:
            break;
        }
        item.reset();
        return item;
    }

    public ChoiceAnswer asScoreAnswer() {
        return null;
    }

    public CompleteAnswer asChoiceAnswer() {
        return null;
    }

    public TrueFalseAnswer asTextAnswer() {
        return null;
    }

    public EssayAnswer asFillAnswer() {
        return null;
    }

    public HandWrittingAnswer asOtherAnswer() {
        return null;
    }

    protected abstract int getTypeId();

    public abstract int getDataSize();

    public abstract void readFrom(ByteBuffer buf, Question question);

    public abstract void writeTo(ByteBuffer buf);

    public abstract boolean isGradable();

    public abstract AnswerItem copy();

    /**
     * clone goes straight to copy, so Object.clone is never reached and the class needs no
     * Cloneable.
     */
    @Override
    public Object clone() {
        return this.copy();
    }

    public abstract void reset();

    public abstract int getSerializedSize();

    public abstract Element toXml(Document doc);

    public abstract void fromXml(String version, Element answerNode);

    @Override
    public abstract boolean equals(Object o);
}
