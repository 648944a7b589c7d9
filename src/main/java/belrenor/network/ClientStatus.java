/*
 * Mirrors one client's 434-byte status record: readFrom decodes it from a little-endian buffer,
 * and writeTo encodes it back field by field in the same order. Some fields are derived while
 * reading and are never written: statusText comes from statusCode, and macText from the MAC bytes.
 * One 32-bit word packs the level into its upper 24 bits and three flags into bits 7, 6 and 5. The
 * extendedInfo heartbeat and the thumbnail bitmap are held alongside, but neither method touches
 * them.
 */
package belrenor.network;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.ui.BitmapLoader;
import belrenor.util.BufferStrings;

/**
 * 客户端状态
 */
public final class ClientStatus {
    
    /**
     * 是否主服务
     */
    public boolean primary;
    
    /**
     * 是否自动启动
     */
    private boolean autoStart;
    
    /**
     * 是否自动重连
     */
    private boolean autoReconnect;
    
    /**
     * 上一次应答
     */
    public long lastSeen;
    
    /**
     * 启动时间
     */
    private long startTime;
    
    /**
     * 序数
     */
    private int sequence;
    
    /**
     * IP状态
     */
    public int statusCode;
    
    /**
     * IP字符串
     */
    public String statusText;
    
    /**
     * 用户名
     */
    private String userName;
    
    /**
     * 组名
     */
    private String groupName;
    
    /**
     * 站点名
     */
    private String siteName;
    
    /**
     * 显示名
     */
    public String displayName;
    
    /**
     * 网卡地址
     */
    public byte[] macAddress;
    
    /**
     * 网卡地址字符串
     */
    public String macText;
    
    /**
     * 设备名
     */
    public String deviceName;
    
    /**
     * 编号
     */
    private int sessionId;
    
    /**
     * 协议版本
     */
    private int protocolVersion;
    
    /**
     * 色彩深度
     */
    public int bitDepth;
    
    /**
     * 屏幕宽度
     */
    private int screenWidth;
    
    /**
     * 屏幕高度
     */
    private int screenHeight;
    
    /**
     * 旋转角度
     */
    private int rotation;
    
    /**
     * 音量大小
     */
    private int volume;
    
    /**
     * 音量等级
     */
    private int level;
    
    /**
     * 是否有声音
     */
    public boolean hasAudio;
    
    /**
     * 是否静音
     */
    private boolean muted;
    
    /**
     * 是否锁定
     */
    private boolean locked;
    
    /**
     * 是否隐藏
     */
    private boolean hidden;
    
    /**
     * 是否已连线
     */
    public boolean online;
    
    /**
     * 是否录屏中
     */
    private boolean recording;
    
    /**
     * 是否已暂停
     */
    private boolean paused;
    
    /**
     * 是否已信任
     */
    private boolean trusted;
    
    /**
     * 模式
     */
    public int mode;
    
    /**
     * 端口号
     */
    public int port;
    
    /**
     * 色彩空间
     */
    public int colorSpace;
    
    /**
     * 帧率
     */
    public int frameRate;
    
    /**
     * 编码
     */
    public int codec;
    
    /**
     * 优先级
     */
    private int priority;
    
    /**
     * Counts the app policy updates sent to this member.
     */
    public int policySequence;
    
    /**
     * The member's app policy: the id the teacher frame returned for the last update.
     */
    public int appPolicyState;
    
    /**
     * Counts the web policy updates sent to this member.
     */
    public int webPolicySequence;
    
    /**
     * The member's web policy id.
     */
    public int webPolicyState;
    
    /**
     * 备用
     */
    @SuppressWarnings("unused")
	private int spare1;
    
    /**
     * 重试
     */
    private int retries;
    
    /**
     * 间隔
     */
    private int interval;
    
    /**
     * 扩展信息
     */
    public Heartbeat extendedInfo = new Heartbeat();
    
    /**
     * 预览图
     */
    public Bitmap thumbnail;
    
    /**
     * 获取大小
     */
    public static int getSize() {
        // 434 is the sum of the widths readFrom consumes: 12 for three flag ints, 16 for two
        // longs, 8 for two ints, 4×64 for the name slots, 6 for the MAC, 64 for the device name,
        // 32 for eight ints, 8 for mode and port, 4 single bytes and 28 for the last seven ints.
        return 434;
    }
    
    /**
     * 解析二进制内容
     */
    public final void readFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        // Each boolean travels as a full 4-byte int and is converted by BitmapLoader.intToBool.
        this.primary = BitmapLoader.intToBool(buf.getInt());
        this.autoStart = BitmapLoader.intToBool(buf.getInt());
        this.autoReconnect = BitmapLoader.intToBool(buf.getInt());
        this.lastSeen = buf.getLong();
        this.startTime = buf.getLong();
        this.sequence = buf.getInt();
        this.statusCode = buf.getInt();
        // statusText is computed from the code just read rather than read from the buffer, and
        // writeTo does not emit it.
        this.statusText = BitmapLoader.intToIpString(this.statusCode);
        this.userName = BufferStrings.readString(buf, 64);
        this.groupName = BufferStrings.readString(buf, 64);
        this.siteName = BufferStrings.readString(buf, 64);
        this.displayName = BufferStrings.readString(buf, 64);
        this.macAddress = new byte[6];
        buf.get(this.macAddress, 0, 6);
        // %02X treats a negative Byte as unsigned 8-bit, so (byte)0xAB prints as AB, giving
        // colon-separated uppercase pairs such as AB:CD:EF:01:02:03.
        this.macText = String.format("%02X:%02X:%02X:%02X:%02X:%02X", this.macAddress[0], this.macAddress[1], this.macAddress[2], this.macAddress[3], this.macAddress[4], this.macAddress[5]);
        this.deviceName = BufferStrings.readString(buf, 64);
        this.sessionId = buf.getInt();
        this.protocolVersion = buf.getInt();
        this.bitDepth = buf.getInt();
        this.screenWidth = buf.getInt();
        this.screenHeight = buf.getInt();
        this.rotation = buf.getInt();
        this.volume = buf.getInt();
        // 高24位为等级，第7/6/5位为标志
        int b0 = buf.getInt();
        // The mask keeps bits 8 to 31 and the shift is signed, so a set top bit gives a negative
        // level. For b0 = 0x000003A0 this yields level 3, and bits 0 to 4 are discarded.
        this.level = (b0 & 0xFFFFFF00) >> 8;
        // With b0 = 0x000003A0 the low byte 0xA0 has bits 7 and 5 set, so hasAudio and locked come
        // out true and muted comes out false.
        this.hasAudio = BitmapLoader.intToBool((b0 & 0x80) >> 7);
        this.muted = BitmapLoader.intToBool((b0 & 0x40) >> 6);
        this.locked = BitmapLoader.intToBool((b0 & 0x20) >> 5);
        this.mode = buf.getInt();
        this.port = buf.getInt();
        // get() returns a signed byte widened to int, so a stored 0xFF becomes -1 here.
        this.colorSpace = buf.get();
        this.frameRate = buf.get();
        this.codec = buf.get();
        this.priority = buf.get();
        this.policySequence = buf.getInt();
        this.appPolicyState = buf.getInt();
        this.webPolicySequence = buf.getInt();
        this.webPolicyState = buf.getInt();
        this.spare1 = buf.getInt();
        this.retries = buf.getInt();
        this.interval = buf.getInt();
    }

    /**
     * 序列化二进制内容
     */
    public final void writeTo(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(BitmapLoader.boolToInt(this.primary));
        buf.putInt(BitmapLoader.boolToInt(this.autoStart));
        buf.putInt(BitmapLoader.boolToInt(this.autoReconnect));
        buf.putLong(this.lastSeen);
        buf.putLong(this.startTime);
        buf.putInt(this.sequence);
        buf.putInt(this.statusCode);
        buf.put(BitmapLoader.toFixedLengthBytes(this.userName, 64));
        buf.put(BitmapLoader.toFixedLengthBytes(this.groupName, 64));
        buf.put(BitmapLoader.toFixedLengthBytes(this.siteName, 64));
        buf.put(BitmapLoader.toFixedLengthBytes(this.displayName, 64));
        // The whole array is written, so it must hold exactly 6 bytes to keep every later field at
        // its offset. A null array makes put throw NullPointerException.
        buf.put(this.macAddress);
        buf.put(BitmapLoader.toFixedLengthBytes(this.deviceName, 64));
        buf.putInt(this.sessionId);
        buf.putInt(this.protocolVersion);
        buf.putInt(this.bitDepth);
        buf.putInt(this.screenWidth);
        buf.putInt(this.screenHeight);
        buf.putInt(this.rotation);
        buf.putInt(this.volume);
        // The level is shifted back into bits 8 to 31 so that readFrom recovers it; only its low
        // 24 bits survive the shift. The flags take bits 7, 6 and 5, and bits 0 to 4 stay zero.
        int level = this.level << 8;
        int hasAudio = BitmapLoader.boolToInt(this.hasAudio) << 7;
        int muted = BitmapLoader.boolToInt(this.muted) << 6;
        int locked = BitmapLoader.boolToInt(this.locked) << 5;
        buf.putInt(level | hasAudio | muted | locked);
        buf.putInt(this.mode);
        buf.putInt(this.port);
        // The cast keeps only the low 8 bits, matching the single byte readFrom reads, so values
        // outside -128 to 127 do not come back unchanged.
        buf.put((byte)this.colorSpace);
        buf.put((byte)this.frameRate);
        buf.put((byte)this.codec);
        buf.put((byte)this.priority);
        buf.putInt(this.policySequence);
        buf.putInt(this.appPolicyState);
        buf.putInt(this.webPolicySequence);
        buf.putInt(this.webPolicyState);
        buf.putInt(this.spare1);
        buf.putInt(this.retries);
        buf.putInt(this.interval);
    }
}
