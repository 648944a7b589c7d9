/*
 * Tag for an answer button, giving its row position and the option index that a tap sets.
 */
package belrenor.ux.teacher.answersheet;

final class ItemTag {
    private AnswerSheetAdapter adapter;
    int option;
    int position;

    ItemTag(AnswerSheetAdapter answersheetadapter, int p, int i) {
        this.position = p;
        this.option = i;
    }
}
