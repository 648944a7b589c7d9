/*
 * Confirm action for the system permission dialog. On the QK360 platform it hands permission setup
 * to DeviceManager. On any other platform it asks Android for coarse location, external storage
 * write, camera and audio recording in a single request.
 */
package belrenor.teacher.form;

import android.Manifest;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import belrenor.device.DeviceManager;
import belrenor.device.Platform;

final class SystemPermissionAction implements PermissionClickAction {
    private MainActivity activity;

    SystemPermissionAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Log.d("belrenor", "mDlgSystemPermission btn click");
        if (DeviceManager.getInstance().getPlatform() == Platform.QK360) {
            DeviceManager.getInstance().initPermissions(activity);
        } else {
            List<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.CAMERA);
            permissions.add(Manifest.permission.RECORD_AUDIO);
            // Request code 2 identifies this batch when the result arrives in the activity's
            // onRequestPermissionsResult.
            activity.requestPermissions(permissions.toArray(new String[permissions.size()]),
                    2);
        }
    }
}
