/*
 * Orders ClientStatus entries by displayName with String.compareTo, which is case-sensitive. A
 * false ascending flag swaps the operands.
 */
package belrenor.teacher.form;

import java.util.Comparator;

import belrenor.network.ClientStatus;

final class NameComparator implements Comparator {

	private ClassModelMonitorView owner;
	private boolean ascending;

	public NameComparator(ClassModelMonitorView owner, boolean ascending) {
		this.ascending = ascending;
	}

	private int compareByName(ClientStatus status1, ClientStatus status2) {
		return ascending ? status1.displayName.compareTo(status2.displayName) : status2.displayName.compareTo(status1.displayName);
	}

	/**
	 * Both arguments must be ClientStatus, or the cast throws.
	 */
	public final int compare(Object obj1, Object obj2) {
		ClientStatus status1 = (ClientStatus) obj1;
		ClientStatus status2 = (ClientStatus) obj2;
		return ascending ? status1.displayName.compareTo(status2.displayName) : status2.displayName.compareTo(status1.displayName);
	}
}
