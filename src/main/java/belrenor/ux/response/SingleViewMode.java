package belrenor.ux.response;

/* 单视图模式
 */
enum SingleViewMode
{
	/**
	 * 普通
	 */
	SINGLE_VIEW_NORMAL, 
	/**
	 * 勾选学生
	 */
	SINGLE_VIEW_CHECK, 
	/**
	 * 分组学生
	 */
	SINGLE_VIEW_GROUP
}
