/*
 * Stages of the login flow; declaration order fixes each stage's ordinal.
 */
package belrenor.teacher.form;

enum LoginStage {
    Initial,
    ShowAPList,
    SetPwd,
    CloudLogin
}
