package belrenor.ux.teacher.answersheet;

import java.util.List;

/**
 * One question of a student's XML export. Completion questions (typeId 2) use the lists, one
 * entry per blank; the other types use the single texts.
 */
final class QuestionRow {
    public String number = "";
    public int typeId;
    public String typeName = "";
    public String myAnswer = "";
    /**
     * The lists start null, unlike the strings, which start empty.
     */
    public List<String> myAnswers;
    public String teacherAnswer = "";
    public List<String> teacherAnswers;
    public String correctResult = "";
}
