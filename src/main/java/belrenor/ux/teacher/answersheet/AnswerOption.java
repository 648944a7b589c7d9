/*
 * Holds one answer option: a label, a count and a list of string-to-integer maps, all starting
 * empty or zero.
 */
package belrenor.ux.teacher.answersheet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AnswerOption {
    String label;
    
    int count;
    
    List<Map<String, Integer>> optionCounts;
    
    AnswerOption() {
        label = "";
        count = 0;
        optionCounts = new ArrayList<Map<String,Integer>>();
    }
}
