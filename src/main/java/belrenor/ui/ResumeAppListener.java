package belrenor.ui;

import android.content.Context;

/**
 * The floating view's button that goes back to the teacher app.
 */
public interface ResumeAppListener
{
    /**
     * context is what the implementation starts the teacher app from.
     */
    void resumeApp(Context context);
}
