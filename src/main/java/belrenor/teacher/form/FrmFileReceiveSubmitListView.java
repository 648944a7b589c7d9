package belrenor.teacher.form;

import android.app.Activity;
import android.app.Service;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;
import belrenor.network.FileReceiveManageJNIBinder;
import belrenor.network.GuidInfo;
import belrenor.network.NetworkService;
import belrenor.network.SessionInfo2;
import belrenor.ui.StyleButton;

/**
 * The students' waiting requests to submit files: one row a request (student, files, time). A row
 * opens its files with accept and deny; accept all and deny all answer every request. signal
 * fires when the list was answered or the back button asks for the student list again.
 */
public final class FrmFileReceiveSubmitListView extends BaseController implements FileReceiveCallback {
	StyleButton acceptAllButton;
	StyleButton denyAllButton;
	private StyleButton backButton;
	private ListView listView;
	SubmitRequestAdapter adapter;
	final ArrayList<SubmitRequest> submitRequests = new ArrayList<SubmitRequest>();
	FileReceiveDialog previewDialog;
	public final EventDispatcher signal = new EventDispatcher();
	FileReceiveManageJNIBinder mFileReceiveJNIBinder;

	public FrmFileReceiveSubmitListView(Activity activity) {
		super(activity);
		adapter = new SubmitRequestAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SubmitItemClickListener(this));
		previewDialog = new FileReceiveDialog(activity, this);
		// Both buttons start disabled, because no request is listed yet.
		refreshButtons();
	}

	@Override
	public final void createView() {
		rootView = (ViewGroup) inflater.inflate(R.layout.frm_filereceive_submitlist_view, null);
	}

	@Override
	public final void findViews() {
		listView = (ListView) rootView.findViewById(R.id.listView);
		acceptAllButton = (StyleButton) rootView.findViewById(R.id.btnAcceptAll);
		denyAllButton = (StyleButton) rootView.findViewById(R.id.btnDenyAll);
		backButton = (StyleButton) rootView.findViewById(R.id.btnBack);
	}

	@Override
	public final void bindListeners() {
		acceptAllButton.setOnClickListener(new AcceptAllClickListener(this));
		denyAllButton.setOnClickListener(new RejectAllClickListener(this));
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				signal.dispatch();
			}
		});
	}

	@Override
	public final void onServiceConnected(Service service) {
		mFileReceiveJNIBinder = ((NetworkService) service).mTeacherJNIBinder.mFileReceiveManageJNIBinder;
		// Connected by method name, so the slot names must stay as they are.
		mFileReceiveJNIBinder.requestSignal.connect(this, "slotMemberRequesting");
		mFileReceiveJNIBinder.cancelSignal.connect(this, "slotMemberCanceled");
	}

	@Override
	public final void unbindService() {
		if (mFileReceiveJNIBinder != null) {
			mFileReceiveJNIBinder.requestSignal.disconnect(this);
			mFileReceiveJNIBinder.cancelSignal.disconnect(this);
		}
		mFileReceiveJNIBinder = null;
	}

	private void refreshButtons() {
		acceptAllButton.setEnabled(!submitRequests.isEmpty());
		denyAllButton.setEnabled(!submitRequests.isEmpty());
	}

	/** A student asks to submit files: the request is listed (one per student, the latest). */
	public final void slotMemberRequesting(SessionInfo2 info) {
		// Any earlier request from the same student is dropped first, so the list holds one per
		// student, in order of latest arrival.
		removeRequest(info.macAddress);
		SubmitRequest request = new SubmitRequest(this);
		request.mac = info.macBytes;
		request.title = info.name;
		request.text = info.path;
		request.flags = info.port;
		request.time = info.timestamp;
		submitRequests.add(request);
		adapter.notifyDataSetChanged();
		refreshButtons();
	}

	/**
	 * The request ended without an answer from this list (withdrawn, or answered elsewhere). Posted,
	 * since a deny reports it while the list is being walked.
	 */
	public final void slotMemberCanceled(final GuidInfo info) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Finds nothing when answered already removed the row; the refresh still runs.
				removeRequest(info.macAddress);
				adapter.notifyDataSetChanged();
				refreshButtons();
			}
		});
	}

	private boolean removeRequest(String mac) {
		for (Iterator<SubmitRequest> it = submitRequests.iterator(); it.hasNext(); ) {
			// Only the first match is removed, which is enough because slotMemberRequesting keeps
			// one per student.
			if (FrmFileReceiveStudentListContentView.formatMac(it.next().mac).equals(mac)) {
				it.remove();
				return true;
			}
		}
		return false;
	}

	/** countDown is false for a deny: its cancel event counts the request down in the binder. */
	private void answered(byte[] mac, boolean countDown) {
		// The count goes down only when this list still held the request, so a request is not
		// counted twice. It never drops below 0.
		if (removeRequest(FrmFileReceiveStudentListContentView.formatMac(mac)) && countDown) {
			mFileReceiveJNIBinder.setNewRequestCount(Math.max(0, mFileReceiveJNIBinder.getNewRequestCount() - 1));
		}
		adapter.notifyDataSetChanged();
		refreshButtons();
		// Once every request is answered, the host is sent back to the student list.
		if (submitRequests.isEmpty()) {
			signal.dispatch();
		}
	}

	@Override
	public final void onAccept(byte[] mac) {
		// The binder is answered before the row goes, so the reply does not depend on the list.
		FileReceiveManageJNIBinder.acceptSubmit(mac);
		answered(mac, true);
	}

	@Override
	public final void onDeny(byte[] mac) {
		FileReceiveManageJNIBinder.denySubmit(mac);
		answered(mac, false);
	}

	final class SubmitRequestAdapter extends BaseAdapter {
		@Override
		public final int getCount() {
			return submitRequests.size();
		}

		@Override
		public final Object getItem(int position) {
			return submitRequests.get(position);
		}

		@Override
		public final long getItemId(int position) {
			// Rows have no stable id; the position changes whenever a request is removed.
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			SubmitViewHolder holder;
			// Row views are reused with their holder; each call resets every text from the
			// request.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_filereceive_submitlist_item, null);
				holder = new SubmitViewHolder(this, (byte) 0);
				holder.nameText = (TextView) convertView.findViewById(R.id.textViewName);
				holder.ipText = (TextView) convertView.findViewById(R.id.textViewFiles);
				holder.timeText = (TextView) convertView.findViewById(R.id.textViewTime);
				holder.sizeText = (TextView) convertView.findViewById(R.id.textViewCount);
				holder.avatar = (ImageView) convertView.findViewById(R.id.viewThumbnail);
				holder.statusIcon = (ImageView) convertView.findViewById(R.id.viewFunction);
				convertView.setTag(holder);
			} else {
				holder = (SubmitViewHolder) convertView.getTag();
			}
			SubmitRequest request = submitRequests.get(position);
			holder.nameText.setText(request.title);
			holder.ipText.setText(request.text);
			holder.sizeText.setText(Integer.toString(request.flags));
			holder.timeText.setText(DateFormat.getTimeFormat(activity).format(new Date(request.time)));
			return convertView;
		}
	}
}
