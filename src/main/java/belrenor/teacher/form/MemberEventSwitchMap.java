package belrenor.teacher.form;

import belrenor.network.UserMessageType;

final class MemberEventSwitchMap {
	/**
	 * Holds a small case number for each UserMessageType ordinal; events with no entry here stay 0.
	 */
	static final int map[] = new int[UserMessageType.values().length];

	static {
		try {
		// NoSuchFieldError is caught so that, if UserMessageType lacks a constant, the class still
		// loads and that event stays 0.
		map[UserMessageType.UMTYPE_MEMBER_ADD.ordinal()] = 1;
		}
		catch(NoSuchFieldError ignored) { }
		try {
		map[UserMessageType.UMTYPE_MEMBER_REMOVED.ordinal()] = 2;
		}
		catch(NoSuchFieldError ignored) { }
		try {
		map[UserMessageType.UMTYPE_MEMBER_LOGIN.ordinal()] = 3;
		}
		catch(NoSuchFieldError ignored) { }
		try {
		map[UserMessageType.UMTYPE_MEMBER_RELOGIN.ordinal()] = 4;
		}
		catch(NoSuchFieldError ignored) { }
		try {
		map[UserMessageType.UMTYPE_MEMBER_LOGOUT.ordinal()] = 5;
		}
		catch(NoSuchFieldError ignored) { }
		try {
		map[UserMessageType.UMTYPE_MEMBER_NAMECHANGED.ordinal()] = 6;
		}
		catch(NoSuchFieldError ignored) { }
	}

}
