/*
 * Collects student answers to one question and turns them into statistic rows and a percentage for
 * display. Callers set the question with setSheet and the class size with setTotal, feed answers
 * through updateAnswer, then call refreshStatistics and read getItems and getPercent. How rows are
 * built depends on the question's style number: per-choice counts, two value counts,
 * blank-by-blank answer summaries, the fill text, or a count of non-empty texts. The format
 * strings are read from resources once in the constructor and reused on every refresh.
 */
package belrenor.ux.teacher.answersheet;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.network.ClientStatus;

final class AnswerStatistics {
    /**
     * Rows rebuilt by each refresh; null until the first refresh, and left as they were when the
     * style matches no case.
     */
    private List<StatisticItem> items;
    private Question sheet;
    /**
     * Latest gradable answer per student and question index, as kept by updateAnswer.
     */
    private List<StudentAnswer> answers = new ArrayList();
    /**
     * Divisor for the percentage; it must be non-zero whenever the sheet's answer is gradable, or
     * the integer division throws ArithmeticException.
     */
    private int total;
    private int answerCount;
    private int selectedCount;
    /**
     * Whole-number percentage of answers equal to the sheet's answer, truncated; it keeps its last
     * value when the sheet's answer is not gradable.
     */
    private int percent;
    /**
     * Format filled with a row label and its count for each choice or value row.
     */
    private String countFormat;
    /**
     * Format filled with answeredLabel and the count of non-empty texts for style 5.
     */
    private String answeredFormat;
    private String answeredLabel;

    AnswerStatistics(Context context) {
        this.countFormat = context.getString(R.string.frm_answersheet_statistic_answer_format);
        this.answeredFormat = context.getString(R.string.frm_answersheet_statistic_answered_format);
        this.answeredLabel = context.getString(R.string.frm_answersheet_statistic_answered);
    }

    private int getTotal() {
        return this.total;
    }

    private static void noop() {
    }

    /**
     * Counts answers equal to the sheet's answer for styles 0 to 2; other styles leave the count
     * at 0, so percent becomes 0. Example: 3 matches out of a total of 12 gives 100 * 3 / 12 = 25;
     * multiplying first keeps the result from truncating to 0.
     */
    private void updatePercent() {
        if(this.sheet.getAnswer().isGradable()) {
            int count = 0;
            switch(this.sheet.getStyle()) {
                case 0:
                case 1:
                case 2:
                    for(int i = 0; i < this.answers.size(); ++i) {
                        if(this.sheet.getAnswer().equals(((StudentAnswer)this.answers.get(i)).getAnswer())) {
                            ++count;
                        }
                    }
                    break;
                default:
                    break;
            }
            this.percent = 100 * count / this.total;
        }

    }

    /**
     * Rebuilds items from the stored answers according to the sheet's style, replacing the list
     * each time.
     */
    private void buildStatistics() {
        int i;
        StatisticItem item;
        switch(this.sheet.getStyle()) {
            case 0:
                // Style 0 needs the question to be a ChoiceQuestion. AnswerSheetUtils.choiceLabels must
                // hold at least getChoiceCount() labels.
                int count = ((ChoiceQuestion)this.sheet).getChoiceCount();
                this.items = new ArrayList();

                // One row per choice, labelled from choiceLabels in choice order, so row i holds
                // choice index i.
                for(i = 0; i < count; ++i) {
                    item = new StatisticItem();
                    item.label = AnswerSheetUtils.choiceLabels[i];
                    item.count = 0;
                    item.selected = false;
                    this.items.add(item);
                }

                // An answer may pick several choices; each picked index adds one to its row, and
                // indices outside 0..count-1 are skipped.
                for(int choices = 0; choices < this.answers.size(); ++choices) {
                    List list = ((StudentAnswer)this.answers.get(choices)).getAnswer().asScoreAnswer().getChoices();

                    for(int i1 = 0; i1 < list.size(); ++i1) {
                        int choiceIndex = ((Integer)list.get(i1)).intValue();
                        if(choiceIndex >= 0 && choiceIndex < this.items.size()) {
                            this.items.get(choiceIndex).count++;
                        }
                    }
                }

                for(int itemIndex = 0; itemIndex < this.items.size(); ++itemIndex) {
                    this.items.get(itemIndex).text = String.format(this.countFormat, new Object[]{((StatisticItem)this.items.get(itemIndex)).label, Integer.valueOf(((StatisticItem)this.items.get(itemIndex)).count)});
                }

                // Marks the sheet's own chosen indices; they are used as row indices directly, so
                // each must be below the choice count.
                List expectedChoices = this.sheet.getAnswer().asScoreAnswer().getChoices();

                for(i = 0; i < expectedChoices.size(); ++i) {
                    this.items.get(((Integer)expectedChoices.get(i)).intValue()).selected = true;
                }
                break;
            case 1:
                // Two rows with empty labels: row 0 counts answers whose value is 0, row 1 those
                // whose value is 1; any other value is counted in neither.
                this.items = new ArrayList();
                item = new StatisticItem();
                item.label = "";
                item.count = 0;
                item.selected = false;
                this.items.add(item);
                item = new StatisticItem();
                item.label = "";
                item.count = 0;
                item.selected = false;
                this.items.add(item);

                for(i = 0; i < this.answers.size(); ++i) {
                    int value = ((StudentAnswer)this.answers.get(i)).getAnswer().asTextAnswer().getValue();
                    if(value == 0) {
                        ((StatisticItem)this.items.get(0)).count++;
                    } else if(1 == value) {
                        ((StatisticItem)this.items.get(1)).count++;
                    }
                }

                this.items.get(0).text = String.format(this.countFormat, new Object[]{((StatisticItem)this.items.get(0)).label, Integer.valueOf(((StatisticItem)this.items.get(0)).count)});
                this.items.get(1).text = String.format(this.countFormat, new Object[]{((StatisticItem)this.items.get(1)).label, Integer.valueOf(((StatisticItem)this.items.get(1)).count)});
                // Reuses i to hold the sheet's own value; only 0 or 1 marks a row as selected.
                i = this.sheet.getAnswer().asTextAnswer().getValue();
                if(i == 0) {
                    this.items.get(0).selected = true;
                } else if(1 == i) {
                    this.items.get(1).selected = true;
                }
                break;
            case 2:
                // Row 0 lists the sheet's expected text for each blank with how many students
                // matched it, and is selected. Row 1 lists the other texts students gave.
                this.items = new ArrayList();
                this.sheet.getAnswer();
                item = new StatisticItem();
                item.text = this.buildCompletionAnswersDesc();
                item.selected = true;
                Log.i("FrmAnswerSheetStatisticView", "getCompletionOtherAnswersDesc(): " + this.getCompletionOtherAnswersDesc2());
                this.items.add(item);
                item = new StatisticItem();
                item.text = this.getCompletionOtherAnswersDesc2();
                item.selected = false;
                this.items.add(item);
                break;
            case 3:
                this.items = new ArrayList();
                // A single row carrying the sheet's fill text; its count stays 0 and nothing is
                // selected.
                item = new StatisticItem();
                item.text = this.sheet.getAnswer().asFillAnswer().getText();
                this.items.add(item);
                break;
            case 5:
                this.items = new ArrayList();
                // One row counting answers whose text is non-empty; the text is not trimmed, so
                // whitespace counts as an answer here.
                item = new StatisticItem();
                item.count = 0;

                for(i = 0; i < this.answers.size(); ++i) {
                    if(((StudentAnswer)this.answers.get(i)).getAnswer().asOtherAnswer().getText().length() > 0) {
                        ++item.count;
                    }
                }

                item.text = String.format(this.answeredFormat, new Object[]{this.answeredLabel, Integer.valueOf(item.count)});
                this.items.add(item);
        }

    }

    /**
     * For style 2 only, builds one section per blank listing every distinct answer with its count,
     * starting with the sheet's expected text; other styles get null. Example: with 2 blanks,
     * expected "cat" and "red", and students giving ("Cat","red"), ("dog","blue"), ("cat",""),
     * section 1 is "(1). cat(2); dog(1); ", then "\n\n", then "(2). red(1); blue(1); ".
     */
    private String buildAllAnswersDesc() {
        String desc;
        if(2 != this.sheet.getStyle()) {
            desc = null;
        } else {
            desc = new String();
            List inBlankNum = new ArrayList();
            int selectedBlankStrs = this.sheet.asCompletion().getBlankCount();
            // Without a sheet answer there is no expected text, so each distinct list starts
            // empty.
            if(this.sheet.getAnswer() != null) {
                inBlankNum = this.sheet.getAnswer().asChoiceAnswer().getBlankContexts(selectedBlankStrs);
            }

            for(int allDesc = 0; allDesc < selectedBlankStrs; ++allDesc) {
                String curDesc = new String();
                List distinctAnswers = new ArrayList();
                if(allDesc < inBlankNum.size()) {
                    distinctAnswers.add(inBlankNum.get(allDesc));
                }

                // Each student's blank list must hold at least getBlankCount() entries, because
                // the entry for the current blank is read by position.
                for(int i = 0; i < this.answers.size(); ++i) {
                    List blanks = ((StudentAnswer)this.answers.get(i)).getAnswer().asChoiceAnswer().getBlankContexts(selectedBlankStrs);
                    boolean valid = false;

                    // The check ignores case, so the first spelling seen is the one shown.
                    for(int sameCount = 0; sameCount < distinctAnswers.size(); ++sameCount) {
                        if(((String)distinctAnswers.get(sameCount)).equalsIgnoreCase((String)blanks.get(allDesc))) {
                            valid = true;
                            break;
                        }
                    }

                    // Blank or whitespace-only answers are never added as new distinct entries.
                    if(!valid && ((String)blanks.get(allDesc)).trim().length() > 0) {
                        distinctAnswers.add(blanks.get(allDesc));
                    }
                }

                curDesc = String.format("(%d). ", new Object[]{Integer.valueOf(allDesc + 1)});

                for(int answerIndex = 0; answerIndex < distinctAnswers.size(); ++answerIndex) {
                    String answerText = (String)distinctAnswers.get(answerIndex);
                    int matchCount = 0;

                    // Counting uses the same case-insensitive match as deduplication, so "Cat" and
                    // "cat" add to one count.
                    for(int i = 0; i < this.answers.size(); ++i) {
                        List blanks = ((StudentAnswer)this.answers.get(i)).getAnswer().asChoiceAnswer().getBlankContexts(selectedBlankStrs);
                        String item = (String)blanks.get(allDesc);
                        if(item.equalsIgnoreCase(answerText)) {
                            ++matchCount;
                        }
                    }

                    // An empty expected text produces no entry, leaving only the "(n). " prefix
                    // for that blank.
                    if(!answerText.isEmpty()) {
                        curDesc = curDesc + answerText + String.format("(%d); ", new Object[]{Integer.valueOf(matchCount)});
                    }
                }

                // Sections are separated by a blank line, and none follows the last section.
                if(allDesc < selectedBlankStrs - 1) {
                    curDesc = curDesc + "\n\n";
                }

                desc = desc + curDesc;
            }
        }

        return desc;
    }

    /**
     * Walks the blanks the same way but lists only the sheet's expected text and its match count,
     * without the "(n). " prefix. With 2 blanks expecting "cat" and "red", and students giving
     * ("Cat","red"), ("dog","blue"), ("cat",""), it returns "cat(2); \n\nred(1); ".
     */
    private String buildCompletionAnswersDesc() {
        String desc;
        if(2 != this.sheet.getStyle()) {
            desc = null;
        } else {
            desc = new String();
            List inBlankNum = new ArrayList();
            int selectedBlankStrs = this.sheet.asCompletion().getBlankCount();
            // A null sheet answer leaves expectedAnswers empty, so each section holds only its
            // separator.
            if(this.sheet.getAnswer() != null) {
                inBlankNum = this.sheet.getAnswer().asChoiceAnswer().getBlankContexts(selectedBlankStrs);
            }

            for(int allDesc = 0; allDesc < selectedBlankStrs; ++allDesc) {
                String curDesc = new String();
                List expectedAnswers = new ArrayList();
                if(allDesc < inBlankNum.size()) {
                    expectedAnswers.add(inBlankNum.get(allDesc));
                }

                for(int i = 0; i < expectedAnswers.size(); ++i) {
                    String answerText = (String)expectedAnswers.get(i);
                    int matchCount = 0;

                    for(int i1 = 0; i1 < this.answers.size(); ++i1) {
                        List blanks = ((StudentAnswer)this.answers.get(i1)).getAnswer().asChoiceAnswer().getBlankContexts(selectedBlankStrs);
                        String item = (String)blanks.get(allDesc);
                        if(item.equalsIgnoreCase(answerText)) {
                            ++matchCount;
                        }
                    }

                    // An empty expected text is skipped, so that blank contributes only its
                    // separator.
                    if(!answerText.isEmpty()) {
                        curDesc = curDesc + answerText + String.format("(%d); ", new Object[]{Integer.valueOf(matchCount)});
                    }
                }

                if(allDesc < selectedBlankStrs - 1) {
                    curDesc = curDesc + "\n\n";
                }

                desc = desc + curDesc;
            }
        }

        return desc;
    }

    /**
     * For style 2, lists for each blank the student texts that differ from the sheet's expected
     * text, ignoring case, each shown once with its count. With expected "cat" and "red", and
     * students giving ("Cat","red"), ("dog","blue"), ("cat",""), it returns "dog(1); \n\nblue(1);
     * ".
     */
    private String getCompletionOtherAnswersDesc2() {
        String desc;
        if(2 != this.sheet.getStyle()) {
            desc = null;
        } else {
            desc = new String();
            int selectedBlankStrs = this.sheet.asCompletion().getBlankCount();
            List selectedBlank = new ArrayList();
            if(this.sheet.getAnswer() != null) {
                // The expected text for blank i is read from this list for every student, so the
                // list needs an entry for each blank.
                selectedBlank = this.sheet.getAnswer().asChoiceAnswer().getBlankContexts(selectedBlankStrs);
            }

            for(int i = 0; i < selectedBlankStrs; ++i) {
                String curDesc = new String();
                List otherAnswers = new ArrayList();

                for(int answerBlanks = 0; answerBlanks < this.answers.size(); ++answerBlanks) {
                    List answerBlanks1 = ((StudentAnswer)this.answers.get(answerBlanks)).getAnswer().asChoiceAnswer().getBlankContexts(selectedBlankStrs);
                    boolean sameCount = false;

                    for(int isSelected = 0; isSelected < otherAnswers.size(); ++isSelected) {
                        if(((String)otherAnswers.get(isSelected)).equalsIgnoreCase((String)answerBlanks1.get(i))) {
                            sameCount = true;
                            break;
                        }
                    }

                    // A text is kept only if it is new, is not blank after trimming, and does not
                    // equal the expected text when case is ignored.
                    if(!sameCount && ((String)answerBlanks1.get(i)).trim().length() > 0 && !((String)selectedBlank.get(i)).equalsIgnoreCase((String)answerBlanks1.get(i))) {
                        otherAnswers.add(answerBlanks1.get(i));
                    }
                }

                for(int answerIndex = 0; answerIndex < otherAnswers.size(); ++answerIndex) {
                    String answerText = (String)otherAnswers.get(answerIndex);
                    int matchCount = 0;

                    for(int answerBlanks = 0; answerBlanks < this.answers.size(); ++answerBlanks) {
                        List blanks = ((StudentAnswer)this.answers.get(answerBlanks)).getAnswer().asChoiceAnswer().getBlankContexts(selectedBlankStrs);
                        String item = (String)blanks.get(i);
                        if(item.equalsIgnoreCase(answerText)) {
                            ++matchCount;
                        }
                    }

                    if(!answerText.isEmpty()) {
                        curDesc = curDesc + answerText + String.format("(%d); ", new Object[]{Integer.valueOf(matchCount)});
                    }
                }

                if(i < selectedBlankStrs - 1) {
                    curDesc = curDesc + "\n\n";
                }

                desc = desc + curDesc;
            }
        }

        return desc;
    }

    public final List<StatisticItem> getItems() {
        return this.items;
    }

    /**
     * Edits the sheet's own answer from a tapped row, for styles 0 and 1 only; other styles are
     * left unchanged.
     */
    public final void toggleSelection(int position) {
        int insertIndex;
        switch(this.sheet.getStyle()) {
            case 0:
                ChoiceAnswer answer = this.sheet.getAnswer().asScoreAnswer();
                List choices = answer.getChoices();

                // Style 0: if position is already chosen it is removed; otherwise it is inserted
                // before the first entry that is larger or equal, keeping the list ascending.
                // Example: [0, 2] with position 1 becomes [0, 1, 2], and then position 2 gives [0,
                // 1]. The change is made on the list returned by getChoices, and nothing is
                // written back afterwards.
                insertIndex = 0;
                boolean cell;
                for(cell = false; insertIndex < choices.size(); ++insertIndex) {
                    if(position == ((Integer)choices.get(insertIndex)).intValue()) {
                        choices.remove(insertIndex);
                        cell = true;
                        break;
                    }
                }

                if(!cell) {
                    for(insertIndex = 0; insertIndex < choices.size(); ++insertIndex) {
                        if(position <= ((Integer)choices.get(insertIndex)).intValue()) {
                            break;
                        }
                    }

                    choices.add(insertIndex, Integer.valueOf(position));
                }

                Log.d("<<DEV>>", answer.toString());
                break;
            case 1:
                // Style 1: tapping the current value resets the answer; any other position becomes
                // the new value.
                TrueFalseAnswer value = this.sheet.getAnswer().asTextAnswer();
                if(value.getValue() == position) {
                    this.sheet.getAnswer().reset();
                } else {
                    value.setValue(position);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Replaces the text of one blank in the sheet's answer and stores the whole list back with
     * setBlanks. position must be a valid index of that list, or List.set throws
     * IndexOutOfBoundsException.
     */
    public final void setOptionText(int position, String text) {
        CompleteAnswer answer = this.sheet.getAnswer().asChoiceAnswer();
        List list = answer.getBlankContexts(this.sheet.asCompletion().getBlankCount());
        list.set(position, text);
        answer.setBlanks(list);
    }

    public final void setSheet(Question sheet) {
        this.sheet = sheet;
    }

    /**
     * Compares each stored MAC address with Arrays.equals, so an entry matches the client only
     * when every byte is equal.
     */
    public final boolean containsAnswer(ClientStatus client) {
        boolean contains = false;
        Iterator it = this.answers.iterator();

        while(it.hasNext()) {
            StudentAnswer entry = (StudentAnswer)it.next();
            if(Arrays.equals(entry.getMacAddress(), client.macAddress)) {
                contains = true;
                break;
            }
        }

        return contains;
    }

    /**
     * Replaces a student's earlier answer to the same question index. It returns false without any
     * change when the new answer equals the old one. Otherwise the old entry is removed and the
     * new one is added only if gradable, so a non-gradable answer just deletes the old entry. It
     * returns true even when no earlier answer existed.
     */
    public final boolean updateAnswer(StudentAnswer other) {
        int i = 0;

        while(i < this.answers.size()) {
            // The loop stops at the first match, so at most one earlier entry is removed.
            if(!other.isSameStudent(this.answers.get(i)) || other.getIndex() != ((StudentAnswer)this.answers.get(i)).getIndex()) {
                ++i;
                continue;
            }

            if(other.getAnswer().equals(((StudentAnswer)this.answers.get(i)).getAnswer())) {
                Log.d("<<DEV>>", "New answer is same as old");
                return false;
            }

            this.answers.remove(i);
            break;
        }

        if(other.getAnswer().isGradable()) {
            this.answers.add(other);
        }

        return true;
    }

    public final Question getSheet() {
        return this.sheet;
    }

    public final void setTotal(int total) {
        this.total = total;
    }

    public final List<StudentAnswer> getAnswers() {
        return this.answers;
    }

    public final void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public final int getAnswerCount() {
        return this.answerCount;
    }

    public final void setSelectedCount(int answeredCount) {
        this.selectedCount = answeredCount;
    }

    public final int getSelectedCount() {
        return this.selectedCount;
    }

    public final int getPercent() {
        return this.percent;
    }

    /**
     * Recomputes percent the same way updatePercent does, then rebuilds items the same way
     * buildStatistics does. Call it after setSheet, setTotal and any answer updates, because it
     * reads all three.
     */
    public final void refreshStatistics() {
        if(this.sheet.getAnswer().isGradable()) {
            int count = 0;
            switch(this.sheet.getStyle()) {
                case 0:
                case 1:
                case 2:
                    for(int i = 0; i < this.answers.size(); ++i) {
                        if(this.sheet.getAnswer().equals(((StudentAnswer)this.answers.get(i)).getAnswer())) {
                            ++count;
                        }
                    }
                    break;
                default:
                    break;
            }
            this.percent = 100 * count / this.total;
        }

        // Rows are rebuilt whether or not the sheet's answer is gradable.
        switch(this.sheet.getStyle()) {
            case 0:
                // Row i counts how many students picked choice index i, and its label comes from
                // choiceLabels.
                int count = ((ChoiceQuestion)this.sheet).getChoiceCount();
                this.items = new ArrayList();

                int i;
                for(i = 0; i < count; ++i) {
                    StatisticItem item = new StatisticItem();
                    item.label = AnswerSheetUtils.choiceLabels[i];
                    item.count = 0;
                    item.selected = false;
                    this.items.add(item);
                }

                for(int answerIndex = 0; answerIndex < this.answers.size(); ++answerIndex) {
                    List list = ((StudentAnswer)this.answers.get(answerIndex)).getAnswer().asScoreAnswer().getChoices();

                    for(int i1 = 0; i1 < list.size(); ++i1) {
                        int choiceIndex = ((Integer)list.get(i1)).intValue();
                        if(choiceIndex >= 0 && choiceIndex < this.items.size()) {
                            this.items.get(choiceIndex).count++;
                        }
                    }
                }

                for(int itemIndex = 0; itemIndex < this.items.size(); ++itemIndex) {
                    this.items.get(itemIndex).text = String.format(this.countFormat, new Object[]{this.items.get(itemIndex).label, Integer.valueOf(this.items.get(itemIndex).count)});
                }

                List expectedChoices = this.sheet.getAnswer().asScoreAnswer().getChoices();

                for(i = 0; i < expectedChoices.size(); ++i) {
                    this.items.get(((Integer)expectedChoices.get(i)).intValue()).selected = true;
                }
                break;
            case 1:
                this.items = new ArrayList();
                StatisticItem item = new StatisticItem();
                item.label = "";
                item.count = 0;
                item.selected = false;
                this.items.add(item);
                item = new StatisticItem();
                item.label = "";
                item.count = 0;
                item.selected = false;
                this.items.add(item);

                for(i = 0; i < this.answers.size(); ++i) {
                    int value = ((StudentAnswer)this.answers.get(i)).getAnswer().asTextAnswer().getValue();
                    if(value == 0) {
                        ++this.items.get(0).count;
                    } else if(1 == value) {
                        ++this.items.get(1).count;
                    }
                }

                this.items.get(0).text = String.format(this.countFormat, new Object[]{this.items.get(0).label, Integer.valueOf(this.items.get(0).count)});
                this.items.get(1).text = String.format(this.countFormat, new Object[]{this.items.get(1).label, Integer.valueOf(this.items.get(1).count)});
                i = this.sheet.getAnswer().asTextAnswer().getValue();
                if(i == 0) {
                    this.items.get(0).selected = true;
                } else if(1 == i) {
                    this.items.get(1).selected = true;
                }
                break;
            case 2:
                this.items = new ArrayList();
                this.sheet.getAnswer();
                StatisticItem item1 = new StatisticItem();
                item1.text = this.buildCompletionAnswersDesc();
                item1.selected = true;
                Log.i("FrmAnswerSheetStatisticView", "getCompletionOtherAnswersDesc(): " + this.getCompletionOtherAnswersDesc2());
                this.items.add(item1);
                item1 = new StatisticItem();
                item1.text = this.getCompletionOtherAnswersDesc2();
                item1.selected = false;
                this.items.add(item1);
                break;
            case 3:
                this.items = new ArrayList();
                StatisticItem item2 = new StatisticItem();
                item2.text = this.sheet.getAnswer().asFillAnswer().getText();
                this.items.add(item2);
                break;
            case 5:
                this.items = new ArrayList();
                item2 = new StatisticItem();
                item2.count = 0;

                for(int i2 = 0; i2 < this.answers.size(); ++i2) {
                    if(((StudentAnswer)this.answers.get(i2)).getAnswer().asOtherAnswer().getText().length() > 0) {
                        ++item2.count;
                    }
                }

                item2.text = String.format(this.answeredFormat, new Object[]{this.answeredLabel, Integer.valueOf(item2.count)});
                this.items.add(item2);
        }

    }
}
