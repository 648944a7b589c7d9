/*
 * Lists pending client connections from the service binder and marks clients through their
 * hasAudio flag. bind points the dialog at the binder's own connections list and subscribes
 * slotInsertConnection and slotDeleteConnection, which add or remove entries and keep the count
 * text and the accept and deny buttons in step; unbind undoes both. dismiss is empty, so button
 * clicks leave the dialog open, closing goes through cancel, and each new connection brings the
 * dialog up through show().
 */
package belrenor.teacher.form;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.network.ClientStatus;
import belrenor.network.NetworkService;

public final class WaitConnectDialog extends AlertDialog {
	// Basic
	NetworkService service;

	// Messages
	private EventDispatcher signature;

	// Connection
	ArrayList<ClientStatus> connections;

	// Button ids
	int acceptButtonId = BUTTON_POSITIVE;
	int acceptAllButtonId = BUTTON_NEUTRAL;
	int denyButtonId = BUTTON_NEGATIVE;

	/**
	 * All three buttons share this listener, which receives the pressed button's id as its which
	 * argument.
	 */
	private DialogInterface.OnClickListener buttonListener = new ConfirmDeleteListener(this);

	private Resources resources;

	// Top level container
	LayoutInflater inflater;
	private ViewGroup container;

	// Header
	private TextView countView;
	private String countFormat;

	// Content
	private ListView listView;
	WaitConnectAdapter adapter;

	// Constructor
	public WaitConnectDialog(Context context) {
		super(context, THEME_HOLO_LIGHT);

		new EventDispatcher(new Class[0]);

		// Basic
		resources = context.getResources();

		// Container
		inflater = LayoutInflater.from(context);
		container = (ViewGroup) inflater.inflate(
				R.layout.dlg_wait_connect, null);

		setView(container);

		// Header
		countView = (TextView) container.findViewById(R.id.textCount);

		// Items
		listView = (ListView) container.findViewById(R.id.listView);

		// List model
		adapter = new WaitConnectAdapter(this);
		// connections is still null here, so the list starts empty until bind supplies it.
		adapter.setItems(connections);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new WaitConnectItemClickListener(this));

		// Buttons
		setTitle(resources.getString(R.string.dlg_wait_connect_title));
		// Takes one integer argument, filled in by updateCount.
		countFormat = resources.getString(R.string.dlg_wait_connect_count);

		setButton(acceptButtonId,
				resources.getString(R.string.btn_accecpt), buttonListener);
		setButton(acceptAllButtonId,
				resources.getString(R.string.btn_accecptall), buttonListener);
		setButton(denyButtonId,
				resources.getString(R.string.btn_deny),
				buttonListener);
	}

	private void initView(final Context context) {
		// Basic
		resources = context.getResources();

		// Container
		inflater = LayoutInflater.from(context);
		container = (ViewGroup) inflater.inflate(R.layout.dlg_wait_connect,
				null);
		setView(container);

		// Header
		countView = (TextView) container.findViewById(R.id.textCount);

		// Items
		listView = (ListView) container.findViewById(R.id.listView);

		// List model
		adapter = new WaitConnectAdapter(this);
		adapter.setItems(connections);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new WaitConnectItemClickListener(this));

		// Buttons
		setTitle(resources.getString(R.string.dlg_wait_connect_title));
		countFormat = resources.getString(R.string.dlg_wait_connect_count);

		setButton(acceptButtonId,
				resources.getString(R.string.btn_accecpt), buttonListener);
		setButton(acceptAllButtonId,
				resources.getString(R.string.btn_accecptall), buttonListener);
		setButton(denyButtonId,
				resources.getString(R.string.btn_deny),
				buttonListener);
	}

	private void initList() {
		container = (ViewGroup) inflater.inflate(R.layout.dlg_wait_connect,
				null);
		setView(container);

		countView = (TextView) container.findViewById(R.id.textCount);

		// 准备项目的视图 filling in the view
		listView = (ListView) container.findViewById(R.id.listView);

		// 准备项目的模型 model
		adapter = new WaitConnectAdapter(this);
		adapter.setItems(connections);
		listView.setAdapter(adapter);
	}

	private void setItemListener() {
		listView.setOnItemClickListener(new WaitConnectItemClickListener(this));
	}

	private void setupButtons() {
		setTitle(resources.getString(R.string.dlg_wait_connect_title));
		countFormat = resources.getString(R.string.dlg_wait_connect_count);

		setButton(acceptButtonId,
				resources.getString(R.string.btn_accecpt),
				buttonListener);

		setButton(acceptAllButtonId,
				resources.getString(R.string.btn_accecptall), buttonListener);

		setButton(denyButtonId,
				resources.getString(R.string.btn_deny),
				buttonListener);
	}

	/**
	 * Disconnects both slots before clearing, so no binder event reaches a dialog whose list is
	 * null; the service reference is dropped last because the disconnect calls need it.
	 */
	public final void unbind() {
		service.mTeacherJNIBinder.onInsertConnection.disconnect(this);
		service.mTeacherJNIBinder.onCancelConnection.disconnect(this);

		// Clear list
		connections = null;
		// With a null list, updateButtons disables accept and deny and updateCount shows 0.
		adapter.setItems(connections);
		adapter.notifyDataSetChanged();

		// Update view
		updateButtons();
		updateCount();

		// Reset
		service = null;
	}

	public final void bind(final Service paramService) {
		// Basic
		service = (NetworkService) paramService;
		connections = service.mTeacherJNIBinder.connections;
		adapter.setItems(connections);
		adapter.notifyDataSetChanged();

		// Update view
		updateButtons();
		updateCount();

		// Link events
		service.mTeacherJNIBinder.onInsertConnection.connect(this,
				"slotInsertConnection");

		service.mTeacherJNIBinder.onCancelConnection.connect(this,
				"slotDeleteConnection");

	}

	public final void refreshList() {
		listView.invalidateViews();
	}

	/**
	 * Accept and deny are enabled only while at least one connection has hasAudio set; accept-all
	 * is left as it is. getButton returns null before the dialog's views exist, hence the null
	 * checks.
	 */
	public final void updateButtons() {
		boolean bool = false;
		if (connections != null) {
			Iterator<ClientStatus> localIterator = connections.iterator();
			while (localIterator.hasNext()) {
				ClientStatus localConnection = (ClientStatus) localIterator
						.next();
				if (!localConnection.hasAudio)
					continue;
				bool = true;
				break;
			}
		}
		Button localButton = getButton(acceptButtonId);
		if (localButton != null) {
			localButton.setEnabled(bool);
		}
		localButton = getButton(denyButtonId);
		if (localButton != null)
			localButton.setEnabled(bool);
	}

	@Override
	public final void cancel() {
		// dismiss() is disabled, so close through the base class
		super.dismiss();
	}

	/**
	 * For example three pending connections format countFormat with 3; no list counts as 0.
	 */
	public final void updateCount() {
		int i = connections != null ? connections.size() : 0;
		String str = String.format(this.countFormat, new Object[] { Integer
				.valueOf(i) });
		this.countView.setText(str);
	}

	/**
	 * Swallows every dismissal, including the one AlertDialog performs after each button click, so
	 * the dialog stays up while connections are handled.
	 */
	@Override
	public final void dismiss() {
	}

	@Override
	public final void onStart() {
		super.onStart();

		// Each start marks every pending connection, so accept and deny begin enabled whenever the
		// list is not empty. connections is read without a null check, so bind must run before the
		// dialog is shown.
		Iterator<ClientStatus> iterator = connections.iterator();
		while (iterator.hasNext()) {
			iterator.next().hasAudio = true;
		}

		updateButtons();
		updateCount();
	}

	/**
	 * Matches by MAC address content, not by object identity.
	 */
	public final void slotDeleteConnection(final byte[] macAddress) {
		for (ClientStatus connection : connections) {
			if (Arrays.equals(connection.macAddress, macAddress)) {
				// The break right after remove is required: continuing the for-each after changing
				// the list would throw ConcurrentModificationException. Only the first match is
				// removed.
				connections.remove(connection);
				adapter.notifyDataSetChanged();
				break;
			}
		}

		// Buttons and count are refreshed even when no entry matched.
		updateButtons();
		updateCount();

	}

	public final void slotInsertConnection(ClientStatus connection) {
		// New arrivals start marked, which enables accept and deny.
		connection.hasAudio = true;
		connections.add(connection);
		adapter.notifyDataSetChanged();

		updateButtons();
		updateCount();

		// Brings the dialog up for each inserted connection.
		show();
	}
}
