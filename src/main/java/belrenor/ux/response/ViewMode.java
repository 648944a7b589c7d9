package belrenor.ux.response;

/* 视图模式
 */
enum ViewMode
{
	/**
	 * 单视图
	 */
	VIEW_SINGLE, 
	/**
	 * 编辑分组视图
	 */
	VIEW_EDIT_GROUP, 
	/**
	 * 分组视图
	 */
	VIEW_GROUP
}
