/*
 * Carries a filtering strategy as a raw mode string, a name, an is_local flag and a StrategyType
 * enum. The four string constants link the enum to its text form in both directions. The static
 * getMode turns an enum value into its string, and setType(String) turns a string back into the
 * enum.
 */
package belrenor.cloud.http.entity;

public class CloudStrategyModeEntity extends CloudEntity{
	//"no_filter", "blacklist", "whitelist", "follow"
	private static final String NO_FILTER = "no_filter";
	private static final String FOLLOW = "follow";
	private static final String BLACKLIST = "blacklist";
	private static final String WHITELIST = "whitelist";
	
	public enum StrategyType {
		StrategyTypeNofilter,
		StrategyTypeFollow,
		StrategyTypeBlacklist,
		StrategyTypeWhitelist
	}
	
	/**
	 * mode and type are set independently; nothing here keeps them in step.
	 */
	String mode;
	String name;
	int is_local;
	StrategyType type;
	
	/**
	 * Maps each enum value to its constant, so StrategyTypeBlacklist gives "blacklist"; the
	 * default branch also yields "no_filter". A null type throws NullPointerException, as any
	 * switch on a null enum does. This static method is separate from the instance getMode, which
	 * returns the mode field.
	 */
	public static String getMode(StrategyType type) {
		String mode = null;
		switch (type) {
		case StrategyTypeNofilter:
			mode = NO_FILTER;
			break;
		case StrategyTypeFollow:
			mode = FOLLOW;
			break;
		case StrategyTypeBlacklist:
			mode = BLACKLIST;
			break;
		case StrategyTypeWhitelist:
			mode = WHITELIST;
			break;
		default:
			mode = NO_FILTER;
			break;
		}
		return mode;
	}
	
	public int getIs_local() {
		return is_local;
	}
	
	public String getMode() {
		return mode;
	}
	public String getName() {
		return name;
	}
	public StrategyType getType() {
		return type;
	}
	public void setIs_local(int is_local) {
		this.is_local = is_local;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Matches exactly and case-sensitively against the four constants. An unmatched string leaves
	 * type as it was, and a null string throws NullPointerException. For example,
	 * setType("follow") followed by getMode(getType()) gives back "follow".
	 */
	public void setType(String type) {
		if (type.equals(NO_FILTER)) {
			this.type = StrategyType.StrategyTypeNofilter;
		} else if (type.equals(FOLLOW)) {
			this.type = StrategyType.StrategyTypeFollow;
		} else if (type.equals(BLACKLIST)) {
			this.type = StrategyType.StrategyTypeBlacklist;
		} else if (type.equals(WHITELIST)) {
			this.type = StrategyType.StrategyTypeWhitelist;
		}
	}
	public void setType(StrategyType type) {
		this.type = type;
	}
	@Override
	public String toString() {
		return "CloudStrategyModeEntity [type=" + type + ", mode=" + mode
				+ ", is_local=" + is_local + ", name=" + name + "]";
	}
}
