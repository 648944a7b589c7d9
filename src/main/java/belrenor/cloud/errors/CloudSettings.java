package belrenor.cloud.errors;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import belrenor.app.FunctionType;
import belrenor.app.PlatformType;
import belrenor.classroom.teacher.R;
import belrenor.network.ClientStatus;

/**
 * The icons the student lists and grids show for a member, decoded once by the network service.
 */
public final class CloudSettings {
    public final Bitmap studentIcon;
    public final Bitmap processIcon;
    public final Bitmap diskIcon;
    public final Bitmap cpuIcon;
    public final Bitmap memoryIcon;
    public final Bitmap networkIcon;
    public final Bitmap versionIcon;
    public final Bitmap countIcon;
    public final Bitmap sizeIcon;
    public final Bitmap percentIcon;
    public final Bitmap trafficIcon;
    public final Bitmap bandwidthIcon;
    public final Bitmap portIcon;
    public final Bitmap emptyIcon;
    public final Bitmap defaultBatteryIcon;
    public final Bitmap defaultSystemIcon;

    private final Bitmap offlineIcon;
    private final Bitmap onlineIcon;
    private final Bitmap chargingIcon;
    /** Battery levels, lowest first: 0-20%, 21-40%, 41-60%, 61-80%, 81-100%. */
    private final Bitmap[] batteryIcons;
    /** By PlatformType ordinal. */
    private final Bitmap[] platformIcons;
    /** By FunctionType ordinal. */
    private final Bitmap[] functionIcons;

    public CloudSettings(Resources res) {
        // Every icon is decoded here, so build one instance and share it. decodeResource returns
        // null for a resource it cannot decode.
        studentIcon = BitmapFactory.decodeResource(res, R.drawable.login_user);
        processIcon = BitmapFactory.decodeResource(res, R.drawable.member_report_process);
        diskIcon = BitmapFactory.decodeResource(res, R.drawable.member_report_disk);
        cpuIcon = BitmapFactory.decodeResource(res, R.drawable.member_report_cpu);
        memoryIcon = BitmapFactory.decodeResource(res, R.drawable.member_report_memory);
        networkIcon = BitmapFactory.decodeResource(res, R.drawable.member_report_network);
        versionIcon = BitmapFactory.decodeResource(res, R.drawable.member_report_version);
        countIcon = BitmapFactory.decodeResource(res, R.drawable.member_report_count);
        sizeIcon = BitmapFactory.decodeResource(res, R.drawable.member_report_size);
        percentIcon = BitmapFactory.decodeResource(res, R.drawable.member_report_percent);
        trafficIcon = BitmapFactory.decodeResource(res, R.drawable.member_report_traffic);
        bandwidthIcon = BitmapFactory.decodeResource(res, R.drawable.member_report_bandwidth);
        portIcon = BitmapFactory.decodeResource(res, R.drawable.member_report_port);
        // A 1x1 fully transparent bitmap, for places that need an icon that is not null.
        emptyIcon = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        defaultBatteryIcon = BitmapFactory.decodeResource(res, R.drawable.member_battery_unknown);
        defaultSystemIcon = BitmapFactory.decodeResource(res, R.drawable.member_platform_unknown);
        offlineIcon = BitmapFactory.decodeResource(res, R.drawable.member_state_offline);
        onlineIcon = BitmapFactory.decodeResource(res, R.drawable.member_state_online);
        chargingIcon = BitmapFactory.decodeResource(res, R.drawable.member_battery_charging);
        // Five icons, lowest first; getBatteryIcon picks one in 20% steps.
        batteryIcons = new Bitmap[] {
                BitmapFactory.decodeResource(res, R.drawable.member_battery_0),
                BitmapFactory.decodeResource(res, R.drawable.member_battery_1),
                BitmapFactory.decodeResource(res, R.drawable.member_battery_2),
                BitmapFactory.decodeResource(res, R.drawable.member_battery_3),
                BitmapFactory.decodeResource(res, R.drawable.member_battery_4)};
        // Sized by the enum, so a newly added PlatformType keeps a null icon until one is set
        // here.
        platformIcons = new Bitmap[PlatformType.values().length];
        // The unknown platform shares the default icon instance.
        platformIcons[PlatformType.PLATFORM_UNKNOWN.ordinal()] = defaultSystemIcon;
        platformIcons[PlatformType.PLATFORM_WINDOWS.ordinal()] = BitmapFactory.decodeResource(res, R.drawable.member_platform_windows);
        platformIcons[PlatformType.PLATFORM_UBUNTU.ordinal()] = BitmapFactory.decodeResource(res, R.drawable.member_platform_ubuntu);
        platformIcons[PlatformType.PLATFORM_ANDROID.ordinal()] = BitmapFactory.decodeResource(res, R.drawable.member_platform_android);
        platformIcons[PlatformType.PLATFORM_DEBIAN.ordinal()] = BitmapFactory.decodeResource(res, R.drawable.member_platform_debian);
        // Sized by the enum; FUNCTION_NONE, the last entry, gets the online icon.
        functionIcons = new Bitmap[FunctionType.values().length];
        functionIcons[FunctionType.FUNCTION_BROADCAST.ordinal()] = BitmapFactory.decodeResource(res, R.drawable.function_broadcast);
        functionIcons[FunctionType.FUNCTION_MONITOR.ordinal()] = BitmapFactory.decodeResource(res, R.drawable.function_monitor);
        functionIcons[FunctionType.FUNCTION_DEMO.ordinal()] = BitmapFactory.decodeResource(res, R.drawable.function_demo);
        functionIcons[FunctionType.FUNCTION_FILE_CAST.ordinal()] = BitmapFactory.decodeResource(res, R.drawable.function_filesend);
        functionIcons[FunctionType.FUNCTION_QUIZ.ordinal()] = BitmapFactory.decodeResource(res, R.drawable.function_quiz);
        // The instant quiz shows the survey icon.
        functionIcons[FunctionType.FUNCTION_QUIZINSTANT.ordinal()] = BitmapFactory.decodeResource(res, R.drawable.function_survey);
        functionIcons[FunctionType.FUNCTION_FILE_COLLECT.ordinal()] = BitmapFactory.decodeResource(res, R.drawable.function_filecollect);
        // Reuses the quiz icon, so the quiz entry must be filled before this line.
        functionIcons[FunctionType.FUNCTION_ANSWER_SHEET.ordinal()] = functionIcons[FunctionType.FUNCTION_QUIZ.ordinal()];
        functionIcons[FunctionType.FUNCTION_REGISTER_STUDENT.ordinal()] = BitmapFactory.decodeResource(res, R.drawable.function_registerstudent);
        functionIcons[FunctionType.FUNCTION_REMOTE_COMMAND.ordinal()] = BitmapFactory.decodeResource(res, R.drawable.function_remotecommand);
        functionIcons[FunctionType.FUNCTION_REMOTE_SETTING.ordinal()] = BitmapFactory.decodeResource(res, R.drawable.function_remote_setting);
        functionIcons[FunctionType.FUNCTION_RESPONSE.ordinal()] = BitmapFactory.decodeResource(res, R.drawable.function_response);
        functionIcons[FunctionType.FUNCTION_WHITEBOARD.ordinal()] = BitmapFactory.decodeResource(res, R.drawable.function_whiteboard);
        functionIcons[FunctionType.FUNCTION_POLICY.ordinal()] = BitmapFactory.decodeResource(res, R.drawable.function_policy);
        // A member in no function shows as simply online.
        functionIcons[FunctionType.FUNCTION_NONE.ordinal()] = onlineIcon;
    }

    /** Offline members show the offline icon; online ones the icon of the function they are in. */
    public Bitmap getFunctionIcon(ClientStatus member) {
        // Being offline takes precedence over any mode.
        if (!member.online) {
            return offlineIcon;
        }
        // mode is a FunctionType ordinal. Values outside the range, for example -1, fall back to
        // the online icon.
        if (member.mode >= 0 && member.mode < functionIcons.length) {
            return functionIcons[member.mode];
        }
        return onlineIcon;
    }

    /** The battery level is the high 16 bits of bitDepth (0 = not reported); low bits 1 = on power. */
    public Bitmap getBatteryIcon(ClientStatus member) {
        // 0 means the member reported nothing.
        if (member.bitDepth == 0) {
            return defaultBatteryIcon;
        }
        // Charging is checked before the level. For example, 0x00320001 is 50% on power and shows
        // the charging icon.
        if ((member.bitDepth & 0xFFFF) == 1) {
            return chargingIcon;
        }
        // A signed shift. For example, 0x00500000 gives 80, which is the fourth icon; a negative
        // bitDepth gives a negative level and the lowest icon.
        int level = member.bitDepth >> 16;
        // The bounds are inclusive: 20 gets the lowest icon and 21 the next one.
        if (level <= 20) {
            return batteryIcons[0];
        }
        if (level <= 40) {
            return batteryIcons[1];
        }
        if (level <= 60) {
            return batteryIcons[2];
        }
        if (level <= 80) {
            return batteryIcons[3];
        }
        // Anything above 80, including values over 100.
        return batteryIcons[4];
    }

    /** The member's platform (colorSpace holds the PlatformType ordinal). */
    public Bitmap systemIcon(ClientStatus member) {
        // A value outside the enum, such as an unlisted platform, shows the unknown icon.
        if (member.colorSpace >= 0 && member.colorSpace < platformIcons.length) {
            return platformIcons[member.colorSpace];
        }
        return defaultSystemIcon;
    }

    /** The member's last thumbnail (null until one arrives). */
    public Bitmap getThumbnail(ClientStatus member) {
        // This is not one of the decoded icons; it stays null until the member sends a thumbnail.
        return member.thumbnail;
    }
}
