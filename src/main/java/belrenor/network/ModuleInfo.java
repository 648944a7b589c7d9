/*
 * Decodes a module record: a 72-wide name, a 1024-wide block that is read and discarded, then a
 * 520-wide description.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.util.BufferStrings;

/**
 * 模块信息
 */
public final class ModuleInfo {
    
    /**
     * 名字
     */
    public String name;
    
    /**
     * 描述
     */
    public String description;
    
    /**
     * 备用
     */
    @SuppressWarnings("unused")
	private String spare;
    
    /**
     * 解析二进制内容
     */
    public final void readFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.name = BufferStrings.readString(buf, 72);
        // 跳过备用段
        BufferStrings.readString(buf, 1024);
        // The description starts after the skipped block, so that skip cannot be removed without
        // moving it.
        this.description = BufferStrings.readString(buf, 520);
    }
}
