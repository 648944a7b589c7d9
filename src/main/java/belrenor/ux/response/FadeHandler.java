/*
 * Handler that moves CountDownView's overlay alpha one step per message, rising to 255, then
 * falling to 0, then repeating, and redraws the view after each step.
 */
package belrenor.ux.response;

import android.os.Handler;
import android.os.Message;

/** 渐变图形的定时任务消息处理类
 */
final class FadeHandler extends Handler
{
	private CountDownView view;
	
	FadeHandler(CountDownView owner)
	{
		view = owner;
	}
	
	public final void handleMessage(Message arg0)
	{
		int alpha = view.overlayPaint.getAlpha();
		if (alpha <= 0)
		{
			view.running = true;
		} 
		else if (alpha >= 255)
		{
			view.running = false;
		}
		if (view.running)
		{
			// The step is 10 while currentMillis exceeds 10000 and 20 after that. For example, a
			// rising alpha of 250 clamps to 255, and the next message turns it downward.
			if(view.currentMillis > 10000){
				view.overlayPaint.setAlpha(alpha + 10 <= 255 ? alpha + 10 : 255);
			}else{
				view.overlayPaint.setAlpha(alpha + 20 <= 255 ? alpha + 20 : 255);
			}
		}
		else
		{
			if(view.currentMillis > 10000){
				view.overlayPaint.setAlpha(alpha - 10 < 0 ? 0 : alpha -10);
			}else{
				view.overlayPaint.setAlpha(alpha - 20 >= 0 ? alpha - 20 : 0);
			}
			
			
		}
		view.invalidate();
		super.handleMessage(arg0);
	  }
}
