/*
 * Member notification kinds: joining, removal, login and logout, renaming, state changes, and
 * battery or resource warnings.
 */
package belrenor.network;

public enum UserMessageType {
	UMTYPE_MEMBER_ADD, 
	UMTYPE_MEMBER_REMOVED, 
	UMTYPE_MEMBER_LOGIN, 
	UMTYPE_MEMBER_RELOGIN, 
	UMTYPE_MEMBER_LOGOUT, 
	UMTYPE_MEMBER_NAMECHANGED, 
	UMTYPE_MEMBER_STATECHANGED, 
	UMTYPE_MEMBER_BATTERYCHANGED, 
	UMTYPE_MEMBER_LOWBATTERY, 
	UMTYPE_MEMBER_LOW_RESOURCE; 
}
