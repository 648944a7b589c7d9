package belrenor.network;

/**
 * 远程操作状态
 */
public enum RemoteOpState {

	/**
	 * 远程操作安装安装包下载中
	 */
	REMOTE_INSTALL_DOWNLOADING,
	
	/**
	 * 远程操作安装安装包安装中
	 */
	REMOTE_INSTALL_INSTALLING,
	
	/**
	 * 远程操作安装已安装
	 */
	REMOTE_INSTALL_INSTALLED,
	
	/**
	 * 远程操作安装安装包安装失败
	 */
	REMOTE_INSTALL_FAILED,
	
	/**
	 * 远程操作卸载应用程序卸载中
	 */
	REMOTE_UNINSTALL_UNINSTALLING,
	
	/**
	 * 远程操作卸载应用程序已卸载
	 */
	REMOTE_UNINSTALL_UNINSTALLED,
	
	/**
	 * 远程操作卸载应用程序卸载失败
	 */
	REMOTE_UNINSTALL_FAILED,
	
	/**
	 * 远程操作安装安装包版本号
	 */
	REMOTE_INSTALL_VERSION,	
	
	/**
	 * 远程安装缺少数据块
	 */
	REMOTE_INSTALL_MISSING_BLOCK
}
