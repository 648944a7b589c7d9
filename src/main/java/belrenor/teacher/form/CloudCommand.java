/*
 * Names five cloud command kinds as enum constants, with no attached behavior.
 */
package belrenor.teacher.form;

public enum CloudCommand {
    Cloud_AccessDisk,
    Cloud_EnableStuNetwork,
    Cloud_DisableStuNetwork,
    Cloud_Option,
    Cloud_SwitchAP;
}
