/*
 * Pairs a handwriting question with one student's answer for the thumbnail's click listener.
 */
package belrenor.ux.teacher.answersheet;

final class HandwritingItemTag {
    private HandwritingGridAdapter owner;
    public HandWrittingQuestion answer;
    public StudentAnswer student;

    HandwritingItemTag(HandwritingGridAdapter owner) {
        this.owner = owner;
    }
}
