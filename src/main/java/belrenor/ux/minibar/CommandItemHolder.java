package belrenor.ux.minibar;

import android.widget.TextView;

final class CommandItemHolder {

	public TextView titleView;
	public TextView detailView;
	private FrmMinibarRemoteCommand owner;
	
	private CommandItemHolder(FrmMinibarRemoteCommand command)
	{
	}

	/**
	 * The marker is ignored. Both constructors leave every field unset.
	 */
	CommandItemHolder(FrmMinibarRemoteCommand command, byte marker)
	{
		this(command);
	}
}
