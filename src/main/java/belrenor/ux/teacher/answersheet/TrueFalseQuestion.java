/*
 * Question subclass with style 1, the code that parseFromXml and QuestionFactory map to
 * TrueFalseQuestion. asTrueFalse returns this object, so callers get the typed view without a
 * cast.
 */
package belrenor.ux.teacher.answersheet;

public final class TrueFalseQuestion extends Question
{
  public TrueFalseQuestion(int paramInt)
  {
    super(paramInt);
    this.style = 1;
  }

  @Override
  public final TrueFalseQuestion asTrueFalse()
  {
    return this;
  }

  @Override
  public final String toString() {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("{class-TrueFalseQuestion}");
    localStringBuilder.append("[Question id]" + this.number);
    localStringBuilder.append("[Answer]" + this.answer.toString());
    return localStringBuilder.toString();
  }
}
