package belrenor.teacher.form;

import android.app.Activity;
import android.app.Service;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import belrenor.classroom.teacher.R;
import belrenor.liba.BaseController;
import belrenor.network.ClientStatus;
import belrenor.network.MonitorJNIBinder;
import belrenor.network.NetworkService;
import belrenor.network.TeacherJNIBinder;
import belrenor.ui.StyleButton;

/**
 * Watches the students' screens one at a time (the monitor function): the watched student's name
 * and screen, previous and next student, auto-switch, remote control (the teacher's touches go to
 * the student's screen) and stop.
 */
public final class StudentMonitorPanel extends BaseController implements View.OnClickListener, View.OnTouchListener {
    /** Seconds a student stays in view while auto-switch runs. */
    static final int AUTO_SWITCH_SECONDS = 10;

    NetworkService networkService;
    MonitorJNIBinder binder;
    TextView studentText;
    ImageView screenView;
    StyleButton prevButton;
    StyleButton nextButton;
    StyleButton autoSwitchButton;
    StyleButton controlButton;
    StyleButton stopButton;
    boolean controlling;

    public StudentMonitorPanel(Activity activity) {
        super(activity);
    }

    @Override
    public final void createView() {
        rootView = (ViewGroup) inflater.inflate(R.layout.frm_student_monitor_view, null);
    }

    @Override
    public final void findViews() {
        studentText = (TextView) rootView.findViewById(R.id.textMonitorStudent);
        screenView = (ImageView) rootView.findViewById(R.id.imageMonitorScreen);
        prevButton = (StyleButton) rootView.findViewById(R.id.btnMonitorPrev);
        nextButton = (StyleButton) rootView.findViewById(R.id.btnMonitorNext);
        autoSwitchButton = (StyleButton) rootView.findViewById(R.id.btnMonitorAutoSwitch);
        controlButton = (StyleButton) rootView.findViewById(R.id.btnMonitorControl);
        stopButton = (StyleButton) rootView.findViewById(R.id.btnMonitorStop);
    }

    @Override
    public final void bindListeners() {
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        autoSwitchButton.setOnClickListener(this);
        controlButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        screenView.setOnTouchListener(this);
    }

    @Override
    public final void onServiceConnected(Service service) {
        networkService = (NetworkService) service;
        binder = networkService.mTeacherJNIBinder.mMonitorJNIBinder;
        // The strings name the public slot methods below and must change with them if they are
        // renamed.
        binder.monitorStartEvent.connect(this, "slotMonitorStart");
        binder.monitorStopEvent.connect(this, "slotMonitorStop");
        binder.screenBitmapEvent.connect(this, "slotScreenBitmap");
        binder.memberChangedEvent.connect(this, "slotMemberChanged");
    }

    @Override
    public final void unbindService() {
        // binder is still null if unbind runs before any service connected.
        if (binder != null) {
            binder.monitorStartEvent.disconnect(this);
            binder.monitorStopEvent.disconnect(this);
            binder.screenBitmapEvent.disconnect(this);
            binder.memberChangedEvent.disconnect(this);
        }
        binder = null;
        networkService = null;
    }

    /** Starts watching the students (all of them when ids is null). */
    final void start(int[] ids) {
        // The count is the array length, or 0 when ids is null. The stop button sends this same
        // function with no ids.
        TeacherJNIBinder.processFunction(0x8000000000000008L, ids, ids == null ? 0 : ids.length);
    }

    @Override
    public final void onClick(View view) {
        if (view == prevButton) {
            MonitorJNIBinder.monitorPrev();
        } else if (view == nextButton) {
            MonitorJNIBinder.monitorNext();
        } else if (view == autoSwitchButton) {
            // monitoring is read before the toggle. When it is false, auto-switch is about to
            // start and needs its interval set first.
            if (!binder.monitoring) {
                MonitorJNIBinder.setSwitchSecond(AUTO_SWITCH_SECONDS);
            }
            binder.togglePlay();
            // The button follows binder.monitoring after the toggle, not its own state.
            autoSwitchButton.setChecked(binder.monitoring);
        } else if (view == controlButton) {
            setControlling(!controlling);
        } else if (view == stopButton) {
            TeacherJNIBinder.processFunction(0x8000000000000008L, null, 0);
        }
    }

    /**
     * Puts the student side in control or watch mode and keeps the button in step.
     */
    private void setControlling(boolean control) {
        controlling = control;
        if (control) {
            MonitorJNIBinder.onControl();
        } else {
            MonitorJNIBinder.onMonitor();
        }
        controlButton.setChecked(control);
    }

    /** While controlling, a touch on the screen goes to the student's screen at the same spot. */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Returning false when not controlling lets other handlers have the touch.
        if (!controlling) {
            return false;
        }
        Matrix inverse = new Matrix();
        // The inverse maps a view point back to bitmap pixels. With the screen shown at half size,
        // a touch at (100, 50) maps to (200, 100). If the matrix cannot be inverted, inverse stays
        // identity and view coordinates are sent.
        screenView.getImageMatrix().invert(inverse);
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        // Coordinates are truncated to ints. The masked action drops the pointer index bits.
        MonitorJNIBinder.onMouseStatus((int) point[0], (int) point[1], event.getActionMasked());
        return true;
    }

    public final void slotMonitorStart() {
        // The slots can be called off the UI thread, so the views change only through handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A new session starts with auto-switch and control off.
                autoSwitchButton.setChecked(false);
                controlButton.setChecked(false);
                controlling = false;
            }
        });
    }

    public final void slotMonitorStop() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Clearing the bitmap leaves no stale frame after a stop.
                screenView.setImageBitmap(null);
                studentText.setText("");
                autoSwitchButton.setChecked(false);
                controlButton.setChecked(false);
                controlling = false;
            }
        });
    }

    /** A frame of the watched student's screen, from the render thread. */
    public final void slotScreenBitmap(final Bitmap bitmap) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Each frame replaces the last one.
                screenView.setImageBitmap(bitmap);
                screenView.invalidate();
            }
        });
    }

    /** The watched student changed: the name of the member with this id shows. */
    public final void slotMemberChanged(final int id) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The service may have been unbound by the time this runs.
                if (networkService == null) {
                    return;
                }
                for (ClientStatus member : networkService.mTeacherJNIBinder.members) {
                    // Matched on statusCode. When no member matches, the old name stays.
                    if (member.statusCode == id) {
                        studentText.setText(member.displayName);
                        return;
                    }
                }
            }
        });
    }
}
