/*
 * Describes a question by name, answer text, score, type and title, plus its QuestionData items;
 * the strings and the item list start empty rather than null, and score starts at 0.
 */
package belrenor.ux.teacher.answersheet;

import java.util.ArrayList;
import java.util.List;

final class QuestionInfo {
    public String name;
    
    public String answerText;
    
    /**
     * 题目分数
     */
    public int score;
    
    public String type;
    
    public String title;
    
    List<QuestionData> items;
    
    QuestionInfo() {
        name = "";
        answerText = "";
        type = "";
        title = "";
        items = new ArrayList<QuestionData>();
    }
}
