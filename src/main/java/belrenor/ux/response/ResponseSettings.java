package belrenor.ux.response;

import java.util.ArrayList;

/**
 * Public mutable holder; members starts as an empty list, not null.
 */
public final class ResponseSettings
{
    public int count = 1;
    public int groupId = 0;
    public ArrayList<ResponseStatus> members = new ArrayList<ResponseStatus>();
}
