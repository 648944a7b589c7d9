/*
 * Handles one student's submitted answer. It adds a row with the student's text, formatted answer,
 * time and judged result to the result list, stores the submission, then rebuilds the chart. The
 * tally is recomputed from all stored submissions each time, with one counter per choice of the
 * current quiz. Each count is passed to BarMath.scale with answer.counts and 100 before the list
 * of values is handed to the chart view.
 */
package belrenor.ux.teacher.survey;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;

import belrenor.network.AnswerResult;
import belrenor.qizfile.Quiz;

final class ResultLoader implements Runnable {

    ResultLoader(SurveyResultPage page, AnswerResult result)
    {
        panel = page;
        answer =result;
    }

    @Override
    public final void run()
    {
        Quiz temp = panel.surveyData.getQuiz();
        QuestionAnswerState statistic=new QuestionAnswerState();
        statistic.type = temp.type;
        statistic.choices = new ArrayList<Integer>();
        SurveyResultEntry entry = new SurveyResultEntry();
        entry.name = answer.text;
        entry.answer = panel.answerText(statistic.type, answer.answer);
        entry.time = SurveyResultPage.formatTime(answer.extra);
        entry.result = SurveyResultPage.answerState(temp, answer.answer);
        // Added before the tally so the current answer is counted too.
        panel.submissions.add(answer);
        panel.resultList.addItem(entry);
        panel.resultList.refreshItems();
        // The hint gives way to the list once any result
        // exists.
        panel.hintText.setVisibility(View.GONE);
        panel.resultList.setVisibility(View.VISIBLE);
        // Sized by the quiz's choice count; true/false needs a count of at least two, since it
        // writes indices 0 and 1.
        int result[] = new int[temp.count];
        switch(statistic.type)
        {
            case QUESTION_MULTIPYCHOICE:
                // A multiple-choice answer is a bit mask: answer 5 (binary 101) adds one to
                // choices 0 and 2.
                for (AnswerResult r : panel.submissions) {
                    for (int i = 0; i < temp.count; i++) {
                        if ((1 << i & r.answer) != 0) {
                            result[i]++;
                        }
                    }
                }
                break;
            case QUESTION_FALSE:
                // Only 0 and 1 are counted; any other value adds to neither bar.
                for (AnswerResult r:panel.submissions){
                    if (r.answer==0){
                        result[0]++;
                    }else if (r.answer==1){
                        result[1]++;
                    }
                }
                break;
            default:
                break;
        }
        for (int i = 0; i < temp.count; i++) {
            statistic.choices.add(Integer.valueOf(belrenor.ui.BarMath.scale(answer.counts,100, result[i])));
            Log.d("java-hh", String.format("%d, %d", i, result[i] ));
        }
        panel.statistic.setStatistic(statistic);
    }

    private AnswerResult answer ;
    private SurveyResultPage panel;

}
