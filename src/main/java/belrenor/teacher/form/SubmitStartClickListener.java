/*
 * Starts casting ready files when the submit button is pressed. It acts only if the file browser
 * is hidden and the teacher binder reports file casting available, and the visibility test runs
 * first, short-circuiting the service check.
 */
package belrenor.teacher.form;

import android.view.View;

import belrenor.app.FunctionType;

final class SubmitStartClickListener implements View.OnClickListener {

    /**
     * 父窗口
     */
    private ClassroomFileCastForm form;

    SubmitStartClickListener( ClassroomFileCastForm parent )
    {
        this.form = parent;
    }

    @Override
    public final void onClick( View view )
    {
        if ( this.form.fileBrowser.getVisibility() != View.VISIBLE && this.form.mNetworkService.mTeacherJNIBinder.checkFunctionAvailable( FunctionType.FUNCTION_FILE_CAST ) )
        {
            this.form.submitReadyFiles();
        }

    }
}
