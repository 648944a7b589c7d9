/*
 * Orders ClientStatus entries with primary members before non-primary ones. Primary members are
 * ordered by lastSeen from largest to smallest, and non-primary members compare as equal. A false
 * ascending flag swaps the operands, which reverses both rules.
 */
package belrenor.teacher.form;

import java.util.Comparator;

import belrenor.network.ClientStatus;

final class StatusComparator implements Comparator {

	private ClassModelMonitorView owner;
	private boolean ascending;

	public StatusComparator(ClassModelMonitorView owner, boolean ascending) {
		this.ascending = ascending;
	}

	private int compareByStatus(ClientStatus status1, ClientStatus status2) {
		ClientStatus s1 = ascending ? status1 : status2;
		ClientStatus s2 = ascending ? status2 : status1;
		if (s1.primary != s2.primary) {
			return s1.primary ? -1 : 1;
		} else if (!s1.primary) {
			return 0;
		} else {
			// Two primary members with lastSeen 500 and 300 give -1 here, so the one with 500
			// sorts first when ascending.
			return s1.lastSeen > s2.lastSeen ? -1 : (s1.lastSeen == s2.lastSeen ? 0 : 1);
		}
	}

	public final int compare(Object obj1, Object obj2) {
		ClientStatus status1 = (ClientStatus) obj1;
		ClientStatus status2 = (ClientStatus) obj2;
		ClientStatus s1 = ascending ? status1 : status2;
		ClientStatus s2 = ascending ? status2 : status1;
		if (s1.primary != s2.primary) {
			return s1.primary ? -1 : 1;
		} else if (!s1.primary) {
			return 0;
		} else {
			return s1.lastSeen > s2.lastSeen ? -1 : (s1.lastSeen == s2.lastSeen ? 0 : 1);
		}
	}
}
