/*
 * Builds a three-tab question dialog where each page holds its own settings, and reports how the
 * dialog closed. Tab clicks reach showPage, which shows one page and sets the OK button, while
 * AnswerTextWatcher disables OK whenever the typed answer is empty. Pressing OK sets answered, and
 * the dismiss listener then fires confirmEvent or cancelEvent. onStart clears the previous answer
 * each time the dialog is shown.
 */
package belrenor.ux.response;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.network.NetworkService;
import belrenor.ui.TabLayout;

public final class QuestionDialog
  extends AlertDialog {
  
  public EventDispatcher confirmEvent;
  public EventDispatcher cancelEvent;
  /**
   * Set only by the OK button and reset in onStart, so it describes the current showing of the
   * dialog.
   */
  protected boolean answered = false;
  private ViewGroup layout;
  private TabLayout tabLayout;
  private ViewGroup pager;
  private FirstToAnswerPanel firstAnswerPage;
  private FirstToDemoPanel firstDemoPage;
  protected EnterAnswerView enterAnswerPage;
  private NetworkService networkService;

  protected QuestionDialog(Context context) {
    super(context, AlertDialog.THEME_HOLO_LIGHT);

    this.setCancelable(true);
    this.setCanceledOnTouchOutside(true);

    LayoutInflater inflater = LayoutInflater.from(context);
    this.layout = (ViewGroup)inflater.inflate(R.layout.response_dlg_question, null);
    this.setView(layout);
    
    
    this.tabLayout =(TabLayout) this.layout.findViewById(R.id.tabLayout);
    Resources res = context.getResources();
    // Tab positions 0, 1 and 2 are later used as ResponseQuestionType ordinals, so the enum's
    // order must match this tab order.
    tabLayout.addTab(res.getString(R.string.frm_response_first_to_answer), 0, 1);
    tabLayout.addTab(res.getString(R.string.frm_response_enter_an_answer), 1, 1);
    tabLayout.addTab(res.getString(R.string.frm_response_first_to_demo), 2, 1);
    tabLayout.setCurrentTab(0);
    
    this.firstAnswerPage = new FirstToAnswerPanel((Activity)context);    
    this.enterAnswerPage = new EnterAnswerView((Activity)context);
    this.firstDemoPage = new FirstToDemoPanel((Activity)context);
    
    // Pages are added in a different order from the tabs, but showPage picks a page by visibility,
    // not by child position.
    this.pager = (ViewGroup)this.layout.findViewById(R.id.vPager);
    this.pager.addView(this.firstAnswerPage.getView());
    this.pager.addView(this.firstDemoPage.getView());
    this.pager.addView(this.enterAnswerPage.getView());
    
    this.confirmEvent = new EventDispatcher();
    this.cancelEvent = new EventDispatcher();

    Context dlgContext = this.getContext();
    this.setButton(DialogInterface.BUTTON_POSITIVE, dlgContext.getString(R.string.btn_ok),
        new OkClickListener(this));
    this.setButton(DialogInterface.BUTTON_NEGATIVE, dlgContext.getString(R.string.btn_cancel),
        new CancelClickListener(this));

    this.setOnDismissListener(new QuestionDismissListener(this));
    this.tabLayout.setOnTabClickListener(new QuestionTabListener(this));
    this.enterAnswerPage.answerInput.addTextChangedListener(new AnswerTextWatcher(this));
    this.setTitle(R.string.frm_response_questions);
  }
  
  /**
   * Maps the selected tab to its page's settings through the enum ordinal, and returns null if the
   * ordinal names none of the three types.
   */
  public final ResponseMember getSelectedSettings() {
      return 
    		  ResponseQuestionType.values()[this.tabLayout.getSelectedIndex()] == ResponseQuestionType.RDQT_FIRST_TO_ANSWER ? 
   			    this.firstAnswerPage.settings
    		  : ResponseQuestionType.values()[this.tabLayout.getSelectedIndex()] == ResponseQuestionType.RDQT_FIRST_TO_DEMO ? 
    			this.firstDemoPage.settings 
    		  : ResponseQuestionType.values()[this.tabLayout.getSelectedIndex()] == ResponseQuestionType.RDQT_ENTER_AN_ANSWER ? 
    			this.enterAnswerPage.settings 
    		  : null;
  }


  protected final void showPage(int pageIndex) {
	    this.firstAnswerPage.getView().setVisibility(View.GONE);
	    this.firstDemoPage.getView().setVisibility(View.GONE);
	    this.enterAnswerPage.getView().setVisibility(View.GONE);
	    // OK is re-enabled before the switch, so a disabled state left over from the answer page
	    // does not carry over to another page.
	    this.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
	    InputMethodManager inputMethodManager = (InputMethodManager)
	    		this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

	    // An index past the end of the enum's values throws ArrayIndexOutOfBoundsException.
	    switch (ResponseQuestionType.values()[pageIndex]) {
	      case RDQT_FIRST_TO_ANSWER:
	        inputMethodManager.hideSoftInputFromWindow(this.enterAnswerPage.answerInput.getWindowToken(), 0);
	        this.firstAnswerPage.getView().setVisibility(View.VISIBLE);
	        break;
	      case RDQT_FIRST_TO_DEMO:
	          inputMethodManager.hideSoftInputFromWindow(this.enterAnswerPage.answerInput.getWindowToken(), 0);
	          this.firstDemoPage.getView().setVisibility(View.VISIBLE);
	          break;
	        
	      case RDQT_ENTER_AN_ANSWER:
	        // The keyboard is toggled rather than forced open, and OK starts disabled on an empty
	        // field until AnswerTextWatcher sees text.
	        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	        if (this.enterAnswerPage.answerInput.getEditableText().toString().isEmpty()) {
	          this.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
	        }
	        this.enterAnswerPage.getView().setVisibility(View.VISIBLE);
	        break;
	    }
	  }

  @Override
  protected final void onStart() {
    super.onStart();

    // Clearing the text fires AnswerTextWatcher, which disables OK. showPage must run afterwards
    // so the selected page decides the final button state.
    this.answered = false;
    this.enterAnswerPage.answerInput.setText("");
    this.showPage(this.tabLayout.getSelectedIndex());
  }
  
}
