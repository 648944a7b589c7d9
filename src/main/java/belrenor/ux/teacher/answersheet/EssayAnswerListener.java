/*
 * Callback the essay dialogs call after writing back a changed answer text.
 */
package belrenor.ux.teacher.answersheet;

public interface EssayAnswerListener {
	
	void onEssayAnswered();

}
