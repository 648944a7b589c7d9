package belrenor.ux.minibar;

/**
 * Module and function switches; the student demo grid sends Fun_Demo when a student is clicked.
 */
public enum MinibarFunction {
	// 此枚举类标识启用的模块以及功能开关
	Fun_ScreenCast,//屏幕广播
	Fun_Demo, //演示
	Fun_Monitor, //监看
	Fun_RemoteCommand, //远程控制
	Fun_Quiz,//测验
	Fun_Survey,//调查
	Fun_FileSend,//发送文件
	Fun_FileCollect,//收交作业
	Fun_RegisterStudent, //注册学生
	Fun_Silent, // 黑屏
	Fun_SilentOff, // 黑屏下的解锁功能
	Fun_Message,//群发方法
	Fun_RemoteSetting,//远程设置
	Fun_Response,//抢答
	Fun_Whiteboard;//白板
}
