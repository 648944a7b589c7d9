package belrenor.cloud.util;

import belrenor.classroom.teacher.R;
import belrenor.cloud.ux.CloudActivity;

/**
 * Maps an access point error code to its text: string error_1_N for code N.
 */
public class ErrorMessages {

    public static String getMessage(int errorcode) {
        CloudActivity activity = CloudActivity.getInstance();
        // getIdentifier gives 0 when no such string exists, for example code 7 without error_1_7;
        // the generic failure text is used then.
        int id = activity.getResources().getIdentifier("error_1_" + errorcode, "string", activity.getPackageName());
        return activity.getString(id != 0 ? id : R.string.operator_failed);
    }
}
