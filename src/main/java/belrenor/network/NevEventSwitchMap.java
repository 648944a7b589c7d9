/*
 * Builds a lookup from ClassEvent ordinals to case numbers 1 to 7 for a switch over seven listed
 * constants. The array is sized to all constants, and any constant not listed keeps 0. Each
 * assignment is wrapped so that a NoSuchFieldError for an absent constant leaves its slot at 0
 * instead of failing class initialization.
 */
package belrenor.network;

/**
 * 网络事件开关映射表
 */
final class NevEventSwitchMap {
    
    /**
     * 枚举序号到分支编号的映射
     */
    static final int[] $SwitchMap$belrenor$nt$NetEnvType = new int[ClassEvent.values().length];

    static {
        try {
            $SwitchMap$belrenor$nt$NetEnvType[ClassEvent.NEV_TEACHER_NAME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$nt$NetEnvType[ClassEvent.NEV_ONE_STUDENT_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$nt$NetEnvType[ClassEvent.NEV_ONE_STUDENT_CONNECT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$nt$NetEnvType[ClassEvent.NEV_ONE_STUDENT_DISCONNECT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$nt$NetEnvType[ClassEvent.NEV_ONE_STUDENT_NAME_CHANGED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$nt$NetEnvType[ClassEvent.NEV_ONE_STUDENT_SUBMIT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$nt$NetEnvType[ClassEvent.NEV_LOGIN_INFO.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
