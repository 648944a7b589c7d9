/*
 * Flip listener that inverts the result page's started flag after each flip, which
 * StatisticToggleListener reads to pick the next direction.
 */
package belrenor.ux.teacher.survey;

import belrenor.ui.FlipListener;

final class ToggleCallback implements FlipListener {

    ToggleCallback(SurveyResultPage page)
    {
        panel = page;
    }

    @Override
    public final void onFlip()
    {
        panel.started = !panel.started;
    }

    private SurveyResultPage panel;

}
