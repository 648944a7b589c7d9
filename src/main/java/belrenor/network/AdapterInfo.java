/*
 * Decodes one network adapter record from a little-endian buffer into public fields. It reads in
 * fixed order: a 4-byte index, 6 MAC bytes, 4 spare bytes, the MTU, a description text field of
 * width 512, then a status int.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.util.BufferStrings;

/**
 * 网卡信息
 */
public final class AdapterInfo {
    
    /**
     * 序号
     */
    public int adapterIndex;
    
    /**
     * 网卡地址
     */
    public byte[] macAddress;
    
    /**
     * 标签
     */
    @SuppressWarnings("unused")
	private String label;
    
    /**
     * 备用
     */
    @SuppressWarnings("unused")
	private int reserved;
    
    /**
     * 最大传输单元
     */
    public int mtu;
    
    /**
     * 描述
     */
    public String description;
    
    /**
     * 状态
     */
    public int status;

    /**
     * 解析二进制内容
     */
    @SuppressWarnings("unused")
	public final void readFrom(ByteBuffer buf) {
        // This sets the order on the caller's own buffer, so the change lasts after this call
        // returns.
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.adapterIndex = buf.getInt();
        this.macAddress = new byte[6];
        buf.get(this.macAddress, 0, 6);
        String macText = String.format("%02X:%02X:%02X:%02X:%02X:%02X", this.macAddress[0], this.macAddress[1], this.macAddress[2], this.macAddress[3], this.macAddress[4], this.macAddress[5]);
        // These four bytes are consumed and dropped so that mtu is read from its proper offset.
        int spare = buf.getInt();
        this.mtu = buf.getInt();
        this.description = BufferStrings.readString(buf, 512);
        this.status = buf.getInt();
    }
}
