/*
 * Record of name, size, value, count and text, starting as empty strings and zeros so no field is
 * null.
 */
package belrenor.ux.teacher.answersheet;

final class ScoreRecord {
    public String name;
    
    public int size;
    
    public String value;
    
    public int count;
    
    public String text;
    
    ScoreRecord() {
        name = "";
        size = 0;
        value = "";
        count = 0;
        text = "";
    }
}
