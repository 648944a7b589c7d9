/*
 * Mutable record of one file's path, name, size, status, flags and UUID.
 */
package belrenor.network;

import java.util.UUID;

public final class FileItem {
    public String path;
    public int status;
    public String name;
    public long size;
    public int flags;
    public UUID uuid;
}
