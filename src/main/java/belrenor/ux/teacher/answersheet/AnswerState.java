/*
 * Tracks one answer value per question of an AnswerSheet, stored by list position, along with the
 * session's mode, active flag, timing, weight and grading flag. Item numbers become positions
 * through a linear search over the sheet's questions. setSheet must run before setAnswer or
 * getAnswer, since it creates the list and sets savedIndex to -1. canSubmit and isFillInActive
 * also need settings to be set once their earlier conditions hold.
 */
package belrenor.ux.teacher.answersheet;

import java.util.ArrayList;
import java.util.List;

import belrenor.network.ClientStatus;

final class AnswerState {
    private static int MODE_JUDGE = 3;
    private static int MODE_MULTI = 2;
    private static int MODE_SINGLE = 1;
    private static int MODE_UNSET = 0;
    private List<Integer> answers;
    private ClientStatus settings;
    private AnswerSheet sheet;
    private int type;
    private int mode = 0;
    private boolean active = false;
    private long startTime;
    private long endTime;

    private void initAnswers(int questionCount) {
        answers = new ArrayList<Integer>();
        for (int i = 0; i < questionCount; ++i) {
            answers.add(MODE_UNSET);
        }
    }

    /**
     * Returns the first list position whose question number matches, or -1; positions follow the
     * sheet's question order.
     */
    private int indexOfItem(int itemNumber) {
        List<Question> items = sheet.getQuestions();
        for (int i = 0; i < items.size(); ++i) {
            if (itemNumber == items.get(i).getNumber()) {
                return i;
            }
        }
        return -1;
    }

    private void resetAnswers() {
        // only the loop variable is reassigned; the list keeps its values
        for (Integer answer : answers) {
            answer = Integer.valueOf(0);
        }
    }

    private float weight;
    private int savedIndex;
    private int savedAnswer;
    private boolean graded;
    private static int MODE_FILL = 4;

    public final void setWeight(float fWeight) {
        weight = fWeight;
    }

    public final void setMode(int nMode) {
        mode = nMode;
    }

    /**
     * A value of 4 parks the item: its previous value moves into savedAnswer while the list shows
     * 4, and later writes to that item update savedAnswer instead. Moving the 4 to another item,
     * or passing an item number not on the sheet, puts the saved value back. Example: list
     * [1,0,2]; writing 4 at position 2 gives [1,0,4] with 2 saved; writing 3 there changes only
     * the saved value; an unknown item then gives [1,0,3].
     */
    public final void setAnswer(int itemNumber, int nSaved) {
        int index = indexOfItem(itemNumber);
        if (-1 == index) {
            if (-1 != savedIndex) {
                answers.set(savedIndex, savedAnswer);
            }
            savedIndex = -1;
            savedAnswer = 0;
        } else if (4 == nSaved) {
            if (-1 != savedIndex) {
                answers.set(savedIndex, savedAnswer);
            }
            savedIndex = index;
            savedAnswer = answers.get(savedIndex);
            answers.set(index, nSaved);
        } else if (index == savedIndex) {
            savedAnswer = nSaved;
        } else {
            answers.set(index, nSaved);
        }
    }

    public final void setStartTime(long timeInMillis) {
        startTime = timeInMillis;
    }

    public final void setSettings(ClientStatus settings) {
        this.settings = settings;
    }

    /**
     * Replaces the list with one zero per question, dropping earlier answers and any parked value.
     */
    public final void setSheet(AnswerSheet tmp) {
        sheet = tmp;
        savedIndex = -1;
        int questionCount = sheet.getQuestions().size();
        answers = new ArrayList<Integer>();
        for (int i = 0; i < questionCount; ++i) {
            answers.add(Integer.valueOf(0));
        }
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final boolean isActive() {
        return active;
    }

    /**
     * The item number must be on the sheet; otherwise the lookup yields -1 and get(-1) throws
     * IndexOutOfBoundsException.
     */
    public final int getAnswer(int itemNumber) {
        int index = indexOfItem(itemNumber);
        return answers.get(index);
    }

    public final ClientStatus getSettings() {
        return settings;
    }

    public final void setEndTime(long l) {
        endTime = l;
    }

    public final void setGraded(boolean b) {
        graded = b;
    }

    public final int getMode() {
        return mode;
    }

    public final int getAnswerAt(int nIndex) {
        return answers.get(nIndex);
    }

    public final long getDuration() {
        return endTime - startTime;
    }

    public final void setType(int nType) {
        type = nType;
    }

    public final int getType() {
        return type;
    }

    /**
     * Short-circuit order matters: settings is dereferenced only after active, a non-zero mode and
     * an existing list are confirmed.
     */
    public final boolean canSubmit() {
        return active && mode != 0 && answers != null && settings.primary;
    }

    public final boolean isFillInActive() {
        return active && 4 == mode && answers != null && settings.primary;
    }

    public final float getWeight() {
        return weight;
    }

    public final boolean isGraded() {
        return graded;
    }

    /** Horizontal offset of the row's progress strip, kept while the row is recycled. */
    private int scrollX;

    public final int getScrollX() {
        return scrollX;
    }

    public final void setScrollX(int x) {
        scrollX = x;
    }
}
