/*
 * Handles selections on the minibar panel. It creates the service's miniBarController once with a
 * dismiss callback, hides the mini bar if it is showing, clears the selected members, and then
 * branches on the view's position compared with MinibarFunction ordinals. Most items forward to
 * service.onMiniBarItemClicked with -1; screen cast, demo, remote command, silence and message
 * each have their own handling.
 */
package belrenor.network;

import android.os.Build;

import belrenor.app.DensityUtil;
import belrenor.app.FunctionType;
import belrenor.classroom.teacher.R;
import belrenor.ux.minibar.BlockFactory;
import belrenor.ux.minibar.DragImageView;
import belrenor.ux.minibar.MinibarFunction;
import belrenor.ux.minibar.PanelListener;

final class MinibarClickListener implements PanelListener {
    final NetworkService service;

    MinibarClickListener(NetworkService service) {
        this.service = service;
    }

    @Override
    public final void onItemSelected(DragImageView view) {
        if (service.miniBarController == null) {
            // Built only on the first selection and reused after that; the side argument is true
            // only when miniBarShowRight equals 1, and the attached StateResetCallback runs when
            // the bar is dismissed.
            service.miniBarController = new BlockFactory(service, DensityUtil.DisplayFlags.miniBarShowRight == 1);
            service.miniBarController.setListener(new StateResetCallback(this));
        }

        if (service.miniBar != null) {
            if (service.miniBar.isShowing()) {
                service.miniBar.hide(false, true);
            }
        }

        // Cleared on every selection, before any branch runs, so no member selection carries over
        // from an earlier function.
        service.mTeacherJNIBinder.selectedMembers = null;

        // Positions are compared with enum ordinals, so reordering MinibarFunction changes which
        // branch each view reaches.
        if (view.getPosition() == MinibarFunction.Fun_ScreenCast.ordinal()) {
            // Screen cast goes ahead only if the broadcast function passes the member check with a
            // null member list.
            if (service.mTeacherJNIBinder.checkFunctionMembers(FunctionType.FUNCTION_BROADCAST, null)) {
                // On API 21 and above the capture binder requests screen capture; older devices
                // instead hide the mini bar, set stopping, and call processFunction directly.
                if (Build.VERSION.SDK_INT >= 21) {
                    service.mTeacherJNIBinder.mScreenCapJNIBinder.requestScreenCapture(false);
                } else {
                    service.hideMiniBarIfShown();
                    service.stopping = true;

                    service.mTeacherJNIBinder.processFunction(-9223372036854775807L, null, 0);
                }
            }
        } else if (view.getPosition() == MinibarFunction.Fun_Demo.ordinal()) {
            service.startDemoMode();
        } else if (view.getPosition() == MinibarFunction.Fun_Monitor.ordinal()) {
            service.onMiniBarItemClicked(MinibarFunction.Fun_Monitor, -1);
        } else if (view.getPosition() == MinibarFunction.Fun_RemoteCommand.ordinal()) {
            service.startRemoteCommandMode();
        } else if (view.getPosition() == MinibarFunction.Fun_Quiz.ordinal()) {
            service.onMiniBarItemClicked(MinibarFunction.Fun_Quiz, -1);
        } else if (view.getPosition() == MinibarFunction.Fun_Survey.ordinal()) {
            service.onMiniBarItemClicked(MinibarFunction.Fun_Survey, -1);
        } else if (view.getPosition() == MinibarFunction.Fun_FileSend.ordinal()) {
            service.onMiniBarItemClicked(MinibarFunction.Fun_FileSend, -1);
        } else if (view.getPosition() == MinibarFunction.Fun_FileCollect.ordinal()) {
            service.onMiniBarItemClicked(MinibarFunction.Fun_FileCollect, -1);
        } else if (view.getPosition() == MinibarFunction.Fun_RegisterStudent.ordinal()) {
            service.onMiniBarItemClicked(MinibarFunction.Fun_RegisterStudent, -1);
        } else if ((view.getPosition() == MinibarFunction.Fun_Silent.ordinal())) {
            // The toggle goes by the view's current checked state: unchecked sends one function
            // code with the silence toast, checked sends the other with the unsilence toast, and
            // then the state flips.
            if (!view.isChecked()) {
                service.mTeacherJNIBinder.processFunction(-9223372036854775776L, null, 0);
                service.mTeacherJNIBinder.showToast(service.getResources().getString(R.string.toast_silence));
                view.setChecked(true);
            } else {
                service.mTeacherJNIBinder.processFunction(-8070450532247928800L, null, 0);
                service.mTeacherJNIBinder.showToast(service.getResources().getString(R.string.toast_unsilence));
                view.setChecked(false);
            }
            // fullscreenFlag is set from the new checked state before updateSignal fires, so
            // listeners read the updated value.
            service.fullscreenFlag = view.isChecked();
            service.updateSignal.dispatch();
        } else if (view.getPosition() == MinibarFunction.Fun_SilentOff.ordinal()) {
            // no action for this item
        } else if (view.getPosition() == MinibarFunction.Fun_Message.ordinal()) {
            service.resumeMiniBarPanel();
        } else if (view.getPosition() == MinibarFunction.Fun_RemoteSetting.ordinal()) {
            service.onMiniBarItemClicked(MinibarFunction.Fun_RemoteSetting, -1);
        } else if (view.getPosition() == MinibarFunction.Fun_Response.ordinal()) {
            service.onMiniBarItemClicked(MinibarFunction.Fun_Response, -1);
        } else if (view.getPosition() == MinibarFunction.Fun_Whiteboard.ordinal()) {
            service.onMiniBarItemClicked(MinibarFunction.Fun_Whiteboard, -1);
        }
    }
}
