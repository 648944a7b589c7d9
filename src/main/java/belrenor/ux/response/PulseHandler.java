/*
 * Handler that moves CountDownView's overlay alpha one step per message. It rises until alpha
 * reaches at least 100, falls until it reaches 0 or below, and redraws the view after each step.
 */
package belrenor.ux.response;

import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;

/** 跳动图形的定时任务消息处理类
 */
final class PulseHandler extends Handler
{
	private CountDownView view;
	
	PulseHandler(CountDownView owner)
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
		else if (alpha >= 100)
		{
			view.running = false;
		}
		if (view.running)
		{
			// The step is 10 while currentMillis exceeds 10000 and 20 after that. Rising by 20
			// from 0 gives 0, 20, 40, 60, 80, 100, and the message after 100 takes it down to 80.
			if(view.currentMillis > 10000){
				view.overlayPaint.setAlpha(alpha + 10);
			}else{
				view.overlayPaint.setAlpha(alpha + 20);
			}
		}
		else
		{
			if(view.currentMillis > 10000){
				view.overlayPaint.setAlpha(alpha - 10);
			}else{
				view.overlayPaint.setAlpha(alpha - 20);
			}
			
		}
		view.invalidate();
		super.handleMessage(arg0);
	  }
}
