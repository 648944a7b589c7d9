/*
 * Owns a full-screen translucent overlay window that hosts a MinibarFlipController panel. The
 * constructor wires the panel's listener and a Back-key handler. show adds the panel's root view
 * to the WindowManager and flips it open. dismiss removes that view, and visible records which of
 * the two last succeeded. The focusable flag is passed to every flip and every content placement.
 * A static helper also builds a question from a numeric type code and pairs it with a reset answer
 * item.
 */
package belrenor.ux.minibar;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import belrenor.ux.teacher.answersheet.AnswerItem;
import belrenor.ux.teacher.answersheet.ChoiceAnswer;
import belrenor.ux.teacher.answersheet.ChoiceQuestion;
import belrenor.ux.teacher.answersheet.CompleteAnswer;
import belrenor.ux.teacher.answersheet.CompleteQuestion;
import belrenor.ux.teacher.answersheet.EssayAnswer;
import belrenor.ux.teacher.answersheet.EssayQuestion;
import belrenor.ux.teacher.answersheet.HandWrittingAnswer;
import belrenor.ux.teacher.answersheet.HandWrittingQuestion;
import belrenor.ux.teacher.answersheet.Question;
import belrenor.ux.teacher.answersheet.TrueFalseAnswer;
import belrenor.ux.teacher.answersheet.TrueFalseQuestion;

public class BlockFactory {

	Context context;	
	MinibarFlipController panel;
	MinibarDismissListener listener;
	
	/**
	 * True only between a successful show and the next dismiss, so removeView is attempted only
	 * for a view that was actually added.
	 */
	boolean visible;
	private boolean focusable;

	public BlockFactory() {
	}

	public BlockFactory(Context context, boolean isFullScreen) {		
		this.context = context;
		// The full-screen flag also becomes the initial focusable value that is later passed to
		// flipTo and placeContent.
		focusable = isFullScreen;
		
		panel = new MinibarFlipController(context, isFullScreen);
		panel.setListener(new MinibarWindow(this));
		panel.getRootLayout().setOnKeyListener(new BackKeyListener(this));
	}

	public final void show() {		
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.x = 0;
		params.y = 0;
		params.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
		// FLAG_NOT_TOUCH_MODAL lets touches outside this window reach the windows behind it.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		
		params.format = PixelFormat.TRANSLUCENT;
		params.gravity = Gravity.CENTER;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);		
		// A failed addView is logged and the panel is left closed and not visible.
		try {			
			manager.addView(panel.getRootLayout(), params);
		} catch (Exception e) {
			Log.d("belrenor", e.toString());
			return;
		}	
		
		panel.flipTo(true, focusable);
		visible = true;
	}
	
	public final void setContentView(View view) {
		panel.placeContent(view, focusable);
	}
	
	/**
	 * Stores the flag so that later show, collapse and setContentView calls use it too, then
	 * applies it to the panel at once.
	 */
	public final void setOnRight(boolean focusable) {
		this.focusable = focusable;
		panel.showSide(this.focusable, false);
	}
	
	public final void setListener(MinibarDismissListener listener) {
		this.listener = listener;
	}
	
	public final void setRemoteCommand(FrmMinibarRemoteCommand remote) {
		panel.setRemoteCommand(remote);		
	}
	
	public final void dismiss() {
		if (visible) {			
			WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			try {				
				manager.removeView(panel.getRootLayout());
			} catch (Exception e) {
		        Log.d("belrenor", e.toString());	        
		    }
			// Cleared even when removeView throws, so a second dismiss does not try the removal
			// again.
			visible = false;
		}
	}
	
	public final void setAutoClose(boolean expanded) {
		panel.setFlipLocked(expanded);	
	}
	
	public final void collapse() {
		// Only flips the panel closed; the overlay window stays attached until dismiss.
		panel.flipTo(false, focusable);
	}
	
	/**
	 * Type 0 gives a choice question with style 4, 1 true/false, 2 completion, 3 essay and 5
	 * handwriting. Any other type, 4 included, returns null. Each created question gets a freshly
	 * reset answer item attached.
	 */
	public static Question createAnswerItem(int index, int type) {
		Question question = null;
		AnswerItem item = null;
		switch (type) {
		case 0:
			question = new ChoiceQuestion(index);
			ChoiceQuestion cquestion = (ChoiceQuestion) question;
			cquestion.setStyle(4);
			item = new ChoiceAnswer();
			break;
		case 1:
			question = new TrueFalseQuestion(index);
			item = new TrueFalseAnswer();
			break;
		case 2:
			question = new CompleteQuestion(index);
			item = new CompleteAnswer();
			break;
		case 3:
			question = new EssayQuestion(index);
			item = new EssayAnswer();
			break;
		case 5:
			question = new HandWrittingQuestion(index);
			item = new HandWrittingAnswer();
			break;
		}
		// Every case sets question and item together, so a non-null question means item is
		// non-null too.
		if (question != null) {
			item.reset();
			question.setAnswer(item);
		}
		
		return question;
	}
}
