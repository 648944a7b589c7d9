/*
 * Stores the results summary of one test: sheet name, class model, test and cost times, counts,
 * maximum score, a grading count and a vector of StudentRecord items. Setters and getters only
 * store and return fields. The one exception is setQuestionItems, which also derives the student
 * count.
 */
package belrenor.ux.teacher.answersheet;

import java.util.Vector;

public final class AnswerSheetTestInfo {
    /**
     * Despite its name it holds StudentRecord entries, and its size is taken as the student count.
     */
    private Vector<StudentRecord> questionItems;
    private String testVersion;
    private int maxScore;
    private int questionCount;
    private int unusedCountG;
    private int needToGrade;
    private String sheetName;
    private String classModel;
    private int studentCount;
    private String testTime;
    private String costTime;

    private int getPlaceholderCount() {
        return 0;
    }

    public final void setQuestionCount(int count) {
        this.questionCount = count;
    }

    public final void setMaxScore(int score) {
        this.maxScore = score;
    }

    public final void setSheetName(String name) {
        this.sheetName = name;
    }

    public final void setClassModel(String model) {
        this.classModel = model;
    }

    /**
     * Sets studentCount to the vector's size, or to 0 for null. setStudentCount can overwrite it
     * afterwards, so whichever of the two runs last decides the count.
     */
    final void setQuestionItems(Vector<StudentRecord> items) {
        this.questionItems = items;
        this.studentCount = this.questionItems != null ? this.questionItems.size() : 0;
    }

    public final void setTestVersion(String version) {
        this.testVersion = version;
    }

    public final String getTestVersion() {
        return this.testVersion;
    }

    /**
     * Overwrites the count derived by setQuestionItems, so the stored count can then differ from
     * the vector's size.
     */
    public final void setStudentCount(int count) {
        this.studentCount = count;
    }

    public final String getSheetName() {
        return this.sheetName;
    }

    public final void setNeedToGrade(int needToGrade) {
        this.needToGrade = needToGrade;
    }

    public final void setTestTime(String time) {
        this.testTime = time;
    }

    public final String getTestTime() {
        return this.testTime;
    }

    public final void setCostTime(String time) {
        this.costTime = time;
    }

    private String getCostTime() {
        return this.costTime;
    }

    public final int getMaxScore() {
        return this.maxScore;
    }

    /**
     * Returns the stored vector itself. Adding or removing entries through it does not update
     * studentCount until setQuestionItems runs again.
     */
    public final Vector<StudentRecord> getQuestionItems() {
        return this.questionItems;
    }

    public final int getStudentCount() {
        return this.studentCount;
    }

    public final int getQuestionCount() {
        return this.questionCount;
    }

    public final String getClassModel() {
        return this.classModel;
    }

    public final int getNeedToGrade() {
        return this.needToGrade;
    }

    /**
     * testVersion and maxScore are not included in the text.
     */
    @Override
    public final String toString() {
        return "{class-AnswerSheetTestInfo}[Answer sheet name]" + this.sheetName + "[class model]" + this.classModel
                + "[test time]" + this.testTime + "[cost time]" + this.costTime + "[student count]" + this.studentCount
                + "[question count]" + this.questionCount + "[needtograde]" + this.needToGrade;
    }

    public static void noOp() {
    }
}
