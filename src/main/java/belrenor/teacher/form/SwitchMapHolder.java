/*
 * Three static int tables turn enum constants into small case numbers. Each array is indexed by a
 * constant's ordinal() and holds a 1-based number for every constant listed here, with 0 for any
 * other. The tables are filled once in the static initializer when the class is first used. A case
 * number therefore comes from the listing below, not from where a constant sits in its enum.
 */
package belrenor.teacher.form;

// Ordinal lookup tables used by switches over these enums
final class SwitchMapHolder {

    /**
     * Sized from MenuSetting.values(), so every MenuSetting ordinal is in range. Despite its name
     * it is keyed by MenuSetting, and it holds nine entries numbered 1 to 9.
     */
    static final int[] $SwitchMap$belrenor$ux$teacher$form$SettingItem = new int[MenuSetting.values().length];
    /**
     * Left unassigned here and created in the static block; keyed by CcvPanelType.
     */
    static final int[] $SwitchMap$belrenor$ux$teacher$form$CcvPanelType;
    /**
     * Keyed by MenuFunction, with thirteen entries numbered 1 to 13.
     */
    static final int[] $SwitchMap$belrenor$ux$teacher$form$FunctionType;

    static {
        // Each assignment sits in its own try block. A constant missing from the enum at run time
        // then throws NoSuchFieldError for that entry alone, which stays 0, while the rest of the
        // table and class initialization go ahead.
        try {
            $SwitchMap$belrenor$ux$teacher$form$SettingItem[MenuSetting.Setting_View_Connectting.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$belrenor$ux$teacher$form$SettingItem[MenuSetting.Setting_BlockHandup.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$belrenor$ux$teacher$form$SettingItem[MenuSetting.Setting_BlockMessage.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$belrenor$ux$teacher$form$SettingItem[MenuSetting.Setting_RemoveDisconnect.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$belrenor$ux$teacher$form$SettingItem[MenuSetting.Setting_Lock.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$belrenor$ux$teacher$form$SettingItem[MenuSetting.Setting_Option.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$belrenor$ux$teacher$form$SettingItem[MenuSetting.Setting_Help.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$belrenor$ux$teacher$form$SettingItem[MenuSetting.Setting_About.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$belrenor$ux$teacher$form$SettingItem[MenuSetting.Setting_Exit.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        // The numbers here follow declaration order, so each value is ordinal plus 1. For example,
        // CCV_REPORT has ordinal 1 and maps to 2, and CCV_FUNCTION has ordinal 3 and maps to 4.
        $SwitchMap$belrenor$ux$teacher$form$CcvPanelType = new int[CcvPanelType.values().length];
        try {
            $SwitchMap$belrenor$ux$teacher$form$CcvPanelType[CcvPanelType.CCV_MONITOR.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$belrenor$ux$teacher$form$CcvPanelType[CcvPanelType.CCV_REPORT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$belrenor$ux$teacher$form$CcvPanelType[CcvPanelType.CCV_FILERECEIVE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$belrenor$ux$teacher$form$CcvPanelType[CcvPanelType.CCV_FUNCTION.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        // A MenuFunction constant not listed below reads 0 from this table, which matches none of
        // the case numbers 1 to 13.
        $SwitchMap$belrenor$ux$teacher$form$FunctionType = new int[MenuFunction.values().length];
        try {
            $SwitchMap$belrenor$ux$teacher$form$FunctionType[MenuFunction.ScreenCast.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$belrenor$ux$teacher$form$FunctionType[MenuFunction.Demo.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$belrenor$ux$teacher$form$FunctionType[MenuFunction.FileSend.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$belrenor$ux$teacher$form$FunctionType[MenuFunction.FileCollect.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$belrenor$ux$teacher$form$FunctionType[MenuFunction.Monitor.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$belrenor$ux$teacher$form$FunctionType[MenuFunction.Survey.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$belrenor$ux$teacher$form$FunctionType[MenuFunction.RegisterStudent.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$belrenor$ux$teacher$form$FunctionType[MenuFunction.RemoteCommand.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$belrenor$ux$teacher$form$FunctionType[MenuFunction.Quiz.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$belrenor$ux$teacher$form$FunctionType[MenuFunction.RemoteSetting.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$belrenor$ux$teacher$form$FunctionType[MenuFunction.Response.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$belrenor$ux$teacher$form$FunctionType[MenuFunction.Whiteboard.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$belrenor$ux$teacher$form$FunctionType[MenuFunction.Policy.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
