/*
 * The five screen states that the main activity switches between.
 */
package belrenor.teacher.form;

enum UiState {
    uiState_wks, uiState_login, uiState_normal, uiState_option, uiState_lock
}
