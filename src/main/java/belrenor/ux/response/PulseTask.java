/*
 * Timer task that posts an empty message to CountDownView's handler on each run, so the alpha
 * change happens on the handler's thread, not the timer's.
 */
package belrenor.ux.response;

import android.os.Message;

import java.util.TimerTask;

/** 处理跳动图形的定时任务
 */
final class PulseTask extends TimerTask
{
	private CountDownView view;
	
	PulseTask(CountDownView owner)
	{
		this.view = owner;
	}
	
	/** 重写父类函数
	 *  <p>
	 *  通过消息处理器发送一个消息任务
	 */
	public final void run()
	{
        Message msg = new Message();
        this.view.handler.sendMessage(msg);
	          
    }
}
