/*
 * Abstract base for questions. It holds a number, style, label, position, content, score and an
 * AnswerItem, and converts itself to an XML element and to an 8-byte binary record. parseFromXml
 * reads one Question element, picks the subclass and answer type from its style attribute, finds
 * the answer's child element and lets the answer parse it. The as* methods return null here; a
 * subclass such as TrueFalseQuestion overrides its matching one to return itself, giving typed
 * access without a cast.
 */
package belrenor.ux.teacher.answersheet;

import android.graphics.PointF;

import java.nio.ByteBuffer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class Question {
	protected int number;
    /**
     * Stays Integer.MAX_VALUE unless a subclass constructor sets it; TrueFalseQuestion sets 1.
     */
    protected int style = Integer.MAX_VALUE;
    private PointF position = new PointF();
    private String label = new String();
    protected AnswerItem answer;
    private String content = new String();
    private float score;
    
    public Question(int id) {
    	number = id;
    }

    public static Question parseFromXml(String version, Element element) {
      // Integer.valueOf throws NumberFormatException when the attribute is missing (empty) or not
      // numeric.
      int questionNumber = Integer.valueOf(element.getAttribute("questionNumber"));
      AnswerItem parsedAnswer;
      Element answerElement;
      Question question;
      // Only styles 0 to 3 are parsed; any other value, including 5, which QuestionFactory uses
      // for HandWrittingQuestion, makes this return null.
      switch (Integer.valueOf(element.getAttribute("style"))) {
      case 0:
        {
          // In this layout the first child element gives the option count and the element after it
          // holds the answer.
          Element countElement = AnswerSheetUtils.firstElementSibling(element.getFirstChild());
          int optionCount = Integer.valueOf(countElement.getTextContent());
          question = new ChoiceQuestion(questionNumber);
          parsedAnswer = new ChoiceAnswer();
          ((ChoiceQuestion) question).setStyle(optionCount);
          answerElement = AnswerSheetUtils.firstElementSibling(countElement.getNextSibling());
          break;
        }
      case 1:
        question = new TrueFalseQuestion(questionNumber);
        parsedAnswer = new TrueFalseAnswer();
        answerElement = AnswerSheetUtils.firstElementSibling(element.getFirstChild());
        break;
      case 2:
        {
          question = new CompleteQuestion(questionNumber);
          parsedAnswer = new CompleteAnswer();
          int blankCount = 0;
          // version 1.0 has a single blank, version 2.0 stores the blank count first
          if (version.equals("1.0")) {
            blankCount = 1;
            answerElement = AnswerSheetUtils.firstElementSibling(element.getFirstChild());
          } else if (version.equals("2.0")) {
            Element countElement = AnswerSheetUtils.firstElementSibling(element.getFirstChild());
            blankCount = Integer.valueOf(countElement.getTextContent());
            answerElement = AnswerSheetUtils.firstElementSibling(countElement.getNextSibling());
          } else {
            answerElement = null;
          }
          ((CompleteQuestion) question).setStyle(blankCount);
          break;
        }
      case 3:
        question = new EssayQuestion(questionNumber);
        parsedAnswer = new EssayAnswer();
        answerElement = AnswerSheetUtils.firstElementSibling(element.getFirstChild());
        break;
      default:
        parsedAnswer = null;
        answerElement = null;
        question = null;
        break;
      }
      if (question == null) {
        return null;
      }
      // A missing answer element resets the answer instead of parsing it.
      if (answerElement == null) {
        parsedAnswer.reset();
      } else {
        parsedAnswer.fromXml(version, answerElement);
      }
      question.answer = parsedAnswer;
      // The label is set to the question number as text.
      question.label = String.valueOf(questionNumber);
      return question;
    }

    public ChoiceQuestion asFillBlank()
    {
      return (ChoiceQuestion)null;
    }

    public final AnswerItem getAnswer()
    {
      return this.answer;
    }
    
    public CompleteQuestion asCompletion()
    {
      return (CompleteQuestion)null;
    }

    public TrueFalseQuestion asTrueFalse()
    {
      return (TrueFalseQuestion)null;
    }

    public EssayQuestion asSelection()
    {
      return (EssayQuestion)null;
    }
    public HandWrittingQuestion asMatch()
    {
      return (HandWrittingQuestion)null;
    }

    public final int getStyle()
    {
      return style;
    }

    private void setStyle(int paramInt)
    {
      style = paramInt;
    }

    public final int getNumber()
    {
      return number;
    }

    public final void setNumber(int paramInt)
    {
      number = paramInt;
    }

    public final PointF getPosition()
    {
      return position;
    }

    public final void setPosition(float paramFloat1, float paramFloat2) {
      // Changes the current PointF in place; after setPosition(PointF) that object is the caller's
      // own, so the caller sees the change.
      this.position.x = paramFloat1;
      this.position.y = paramFloat2;
    }

    public final void setPosition(PointF paramPointF) {
      this.position = paramPointF;
    }

    public final String getLabel()
    {
      return label;
    }

    public final void setLabel(String paramString)
    {
      label = paramString;
    }

    public Element toXml(Document paramDocument)
    {
      Element localElement = paramDocument.createElement("Question");
      localElement.setAttribute("questionNumber", String.valueOf(number));
      localElement.setAttribute("style", String.valueOf(style));
      // The answer may return null, as TrueFalseAnswer does when unanswered; the element then has
      // no child.
      Element answerElement = this.answer.toXml(paramDocument);
      if (answerElement != null)
        localElement.appendChild(answerElement);
      return localElement;
    }

    public void writeTo(ByteBuffer buffer) {
      // Writes 8 bytes in the buffer's current byte order: number, style, then two zero shorts.
      // Values are cut to 16 bits, so the default style Integer.MAX_VALUE is written as -1 and
      // number 70000 as 4464.
      buffer.putShort((short)number);
      buffer.putShort((short)style);
      buffer.putShort((short)0);
      buffer.putShort((short)0);
    }

    public final float getScore()
    {
      return score;
    }

    public final void setScore(float paramFloat)
    {
      score = paramFloat;
    }

    public final String getContent()
    {
      return content;
    }

    public final void setContent(String paramString)
    {
      content = paramString;
    }

    public final void setAnswer(AnswerItem paramAnswerItem)
    {
      answer = paramAnswerItem;
    }
}
