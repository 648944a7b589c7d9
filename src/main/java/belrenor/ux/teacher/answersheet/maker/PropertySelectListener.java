package belrenor.ux.teacher.answersheet.maker;

/**
 * The paper property dialog returned a name and a duration for the sheet.
 */
final class PropertySelectListener implements SelectListener {
    private AnswerSheetMaker owner;
    private PaperPropertyDialog dialog;

    PropertySelectListener(AnswerSheetMaker owner, PaperPropertyDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onSelect(String name, int duration) {
        // The name and duration go to the owner as given, with no checks made here.
        this.owner.applyProperties(name, duration);
    }
}
