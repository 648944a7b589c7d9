package belrenor.teacher.form;

// Ordinal lookup tables used by switches over these enums
final class SwitchMapHolder {

    /**
     * Each array maps an enum ordinal to a case number starting at 1. Entries left at 0 match no
     * case, so a switch falls to its default branch.
     */
    static final int[] $SwitchMap$belrenor$ux$teacher$form$SettingItem = new int[SettingItem.values().length];
    static final int[] $SwitchMap$belrenor$ux$teacher$form$CcvPanelType;
    static final int[] $SwitchMap$belrenor$ux$teacher$form$FunctionType;

    static {
        // Each assignment has its own try, so a constant missing from the loaded enum skips only
        // that entry. The rest of the table still fills and the class still loads.
        try {
            $SwitchMap$belrenor$ux$teacher$form$SettingItem[SettingItem.Setting_View_Connectting.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$belrenor$ux$teacher$form$SettingItem[SettingItem.Setting_BlockHandup.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$belrenor$ux$teacher$form$SettingItem[SettingItem.Setting_BlockMessage.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$belrenor$ux$teacher$form$SettingItem[SettingItem.Setting_RemoveDisconnect.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$belrenor$ux$teacher$form$SettingItem[SettingItem.Setting_Lock.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$belrenor$ux$teacher$form$SettingItem[SettingItem.Setting_Option.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$belrenor$ux$teacher$form$SettingItem[SettingItem.Setting_Help.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$belrenor$ux$teacher$form$SettingItem[SettingItem.Setting_About.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$belrenor$ux$teacher$form$SettingItem[SettingItem.Setting_Exit.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        // The array is sized from the enum when the class loads, so added constants cannot
        // overflow it. They stay 0 until listed here.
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
        // Case numbers follow this listing order, not the enum's declaration order. Switches using
        // these tables must change together with them.
        $SwitchMap$belrenor$ux$teacher$form$FunctionType = new int[FunctionType.values().length];
        try {
            $SwitchMap$belrenor$ux$teacher$form$FunctionType[FunctionType.ScreenCast.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$belrenor$ux$teacher$form$FunctionType[FunctionType.Demo.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$belrenor$ux$teacher$form$FunctionType[FunctionType.FileSend.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$belrenor$ux$teacher$form$FunctionType[FunctionType.FileCollect.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$belrenor$ux$teacher$form$FunctionType[FunctionType.Monitor.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$belrenor$ux$teacher$form$FunctionType[FunctionType.Survey.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$belrenor$ux$teacher$form$FunctionType[FunctionType.RegisterStudent.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$belrenor$ux$teacher$form$FunctionType[FunctionType.RemoteCommand.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$belrenor$ux$teacher$form$FunctionType[FunctionType.Quiz.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$belrenor$ux$teacher$form$FunctionType[FunctionType.RemoteSetting.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$belrenor$ux$teacher$form$FunctionType[FunctionType.Response.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$belrenor$ux$teacher$form$FunctionType[FunctionType.Whiteboard.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$belrenor$ux$teacher$form$FunctionType[FunctionType.Policy.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
