/*
 * When a row is tapped, reads status, name and MAC from the member at that position. It looks up
 * the row's checked state by MAC and sends all four through viewDetailCallback.
 */
package belrenor.teacher.form;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import belrenor.network.ClientStatus;

final class StudentItemClickListener
		implements android.widget.AdapterView.OnItemClickListener {

	StudentItemClickListener(FrmFileReceiveStudentListContentView studentListView) {
		contentView = studentListView;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		ClientStatus member = (ClientStatus)contentView.members.get(i);
		int statusCode = member.statusCode;
		String name = member.displayName;
		// The key is the first six MAC bytes as lowercase two-digit hex. For example, bytes 0x0A,
		// 0x1B, 0, 0, 0, 0x2C give "0a1b0000002c". It must match how itemMap is keyed, and
		// macAddress needs at least six bytes.
		String mac = String.format("%02x%02x%02x%02x%02x%02x", new Object[] {
			Byte.valueOf(member.macAddress[0]), Byte.valueOf(member.macAddress[1]), Byte.valueOf(member.macAddress[2]), Byte.valueOf(member.macAddress[3]), Byte.valueOf(member.macAddress[4]), Byte.valueOf(member.macAddress[5])
		});
		// With no itemMap entry for that MAC, only a log line is written and no detail event is
		// dispatched.
		if(contentView.itemMap.get(mac) != null) {
			Log.e("filereceive", (new StringBuilder("mac, name, ip, Enable:")).append(mac).append(name).append(statusCode).append(((StudentItem2)contentView.itemMap.get(mac)).checked).toString());
			contentView.viewDetailCallback.dispatch(new Object[] {
				Integer.valueOf(statusCode), name, member.macAddress, Boolean.valueOf(((StudentItem2)contentView.itemMap.get(mac)).checked)
			});
		} else {
			Log.e("filecast", "m_subinfoMap != null");
		}
	}

	private FrmFileReceiveStudentListContentView contentView;
}
