/*
 * Holds one question entry with a label, number, checked flag and a list of AnswerValue maps; the
 * constructor leaves no field null.
 */
package belrenor.ux.teacher.answersheet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class QuestionData {
    String label;
    
    int number;
    
    boolean checked;
    
    List<Map<String, AnswerValue>> options;
    
    QuestionData() {
        label = "";
        number = 0;
        checked = false;
        options = new ArrayList<Map<String,AnswerValue>>();
    }
}
