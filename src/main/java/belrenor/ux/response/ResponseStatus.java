package belrenor.ux.response;

import belrenor.network.ClientStatus;

/* 竞答板状态封装
 */
public final class ResponseStatus
{
	/**
	 * 竞答板
	 */
	public ClientStatus response = null;
	/**
	 * 竞答板index
	 */
	public int index = -1;
	/**
	 * 计数
	 */
	public int count = 0;

	/**
	 * 是否暂停
	 */
	public boolean paused = false;
	
	/**
	 * 是否完成
	 */
	public boolean finished = false;

	/**
	 * 竞答板是否开启
	 */
	public boolean enabled = true;

	/**
	 * Package-private, so only classes in belrenor.ux.response can create instances.
	 */
	ResponseStatus()
	{

	}

}
