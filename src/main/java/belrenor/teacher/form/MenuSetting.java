/*
 * Keys for the settings menu items. The declaration order is also the order the items are added,
 * so ordinals double as initial list positions.
 */
package belrenor.teacher.form;

public enum MenuSetting {
    Setting_View_Connectting,
    Setting_BlockHandup,
    Setting_BlockMessage,
    Setting_RemoveDisconnect,
    Setting_Lock,
    Setting_Option,
    Setting_Help,
    Setting_About,
    Setting_Exit;
}
