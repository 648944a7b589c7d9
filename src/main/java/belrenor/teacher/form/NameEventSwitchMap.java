/*
 * Maps UserMessageType ordinals to case numbers: member removed gives 1, name changed gives 2, and
 * every other type stays 0.
 */
package belrenor.teacher.form;

import belrenor.network.UserMessageType;

final class NameEventSwitchMap {
	static final int map[] = new int[UserMessageType.values().length];

	static {
		try {
		map[UserMessageType.UMTYPE_MEMBER_REMOVED.ordinal()] = 1;
		}
		catch(NoSuchFieldError ignored) { }
		try {
		map[UserMessageType.UMTYPE_MEMBER_NAMECHANGED.ordinal()] = 2;
		}
		catch(NoSuchFieldError ignored) { }
	}

}
