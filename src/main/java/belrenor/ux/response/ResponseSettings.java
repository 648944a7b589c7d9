/*
 * Grouping settings: group count (default 1), reward count (default 0) and members.
 */
package belrenor.ux.response;

import java.util.ArrayList;

public final class ResponseSettings
{
    public int groupNumber = 1;
    public int rewardCount = 0;
    public ArrayList<ResponseStatus> members = new ArrayList<ResponseStatus>();
}
