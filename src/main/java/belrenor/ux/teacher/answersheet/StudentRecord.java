/*
 * Plain holder of a student number, an index and a 6-byte MAC address.
 */
package belrenor.ux.teacher.answersheet;

public final class StudentRecord
{
	  String studentNo;
	  int index;
	  byte[] macAddress = new byte[6];
}
