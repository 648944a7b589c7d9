/*
 * Orders ClientStatus entries by an IPv4 address packed into statusCode with its lowest byte
 * first. Each address is formatted into a zero-padded dotted string and the strings are compared.
 * The constructor keeps only the ascending flag, and false swaps the operands.
 */
package belrenor.teacher.form;

import java.util.Comparator;

import belrenor.network.ClientStatus;

final class IpAddressComparator implements Comparator {

	private ClassModelMonitorView owner;
	private boolean ascending;

	public IpAddressComparator(ClassModelMonitorView owner, boolean ascending) {
		this.ascending = ascending;
	}

	private int compareByIp(ClientStatus status1, ClientStatus status2) {
		String ip1 = String.format("%03d.%03d.%03d.%03d", status1.statusCode & 0xFF,
				(status1.statusCode >> 8) & 0xFF, (status1.statusCode >> 16) & 0xFF,
				(status1.statusCode >>> 24));
		String ip2 = String.format("%03d.%03d.%03d.%03d", status2.statusCode & 0xFF,
				(status2.statusCode >> 8) & 0xFF, (status2.statusCode >> 16) & 0xFF,
				(status2.statusCode >>> 24));
		return ascending ? ip1.compareTo(ip2) : ip2.compareTo(ip1);
	}

	public final int compare(Object obj1, Object obj2) {
		ClientStatus status1 = (ClientStatus) obj1;
		ClientStatus status2 = (ClientStatus) obj2;
		String ip1 = String.format("%03d.%03d.%03d.%03d", status1.statusCode & 0xFF,
				(status1.statusCode >> 8) & 0xFF, (status1.statusCode >> 16) & 0xFF,
				(status1.statusCode >>> 24));
		String ip2 = String.format("%03d.%03d.%03d.%03d", status2.statusCode & 0xFF,
				(status2.statusCode >> 8) & 0xFF, (status2.statusCode >> 16) & 0xFF,
				(status2.statusCode >>> 24));
		return ascending ? ip1.compareTo(ip2) : ip2.compareTo(ip1);
	}
}
