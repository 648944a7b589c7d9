package belrenor.ux.response;

import android.view.View;

import java.util.ArrayList;

import belrenor.classroom.teacher.R;
import belrenor.app.FunctionType;
import belrenor.network.ResponseJNIBinder;

final class NextRoundListener implements View.OnClickListener {
  private ResponseController fragment;

  NextRoundListener(ResponseController fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    // Each new round restarts the counter at 1 for the button label.
    fragment.selectedIndex = 1;
    fragment.btnNextRound.setText(
        String.format(
          fragment.activity.getResources().getString(
            R.string.frm_response_next_round ),
          fragment.selectedIndex));
    // Every member is taken out of the response (enabled true) before the round's students are
    // chosen.
    for (int i = 0; i < fragment.members.size(); i++) {
      fragment.members.get(i).enabled = true;
    }

    ArrayList<ResponseStatus> students = null;
    if (fragment.viewMode == ViewMode.VIEW_GROUP) {
      students = fragment.groupView.flattenItems();
    } else {
      // In check mode only the checked students take part.
      students = fragment.singleView.getCheckedStudents();
    }

    boolean hasOnline = false;
    // The round starts only if at least one listed student is logged in (primary).
    for (int i = 0; i < students.size(); i++) {
      if (students.get(i).response.primary) {
        hasOnline = true;
        break;
      }
    }
    if (!hasOnline) {
      fragment.toastNoGroup(0);
    } else {
      fragment.setSingleViewMode(SingleViewMode.SINGLE_VIEW_NORMAL);
      // Ids of every listed student are sent, offline ones included, and each is put back in the
      // response (enabled false).
      int[] studentIds = new int[students.size()];
      for (int j = 0; j < students.size(); j++) {
        students.get(j).enabled = false;
        studentIds[j] = students.get(j).response.statusCode;
      }
      ResponseJNIBinder.JNIJTCStartResponseFunction(studentIds,
                                        students.size());
      // The state is read back from the native side after starting rather than assumed.
      fragment.setResponseState(
        ResponseState.values()[
          ResponseJNIBinder.JNIJTCGetResponseState()]);
      fragment.questionController.show();
    }
  }
}
