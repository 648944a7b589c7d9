package belrenor.cloud.errors;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import belrenor.app.DataPath;

/**
 * A persistent key/value record, kept as a java.util.Properties file at the DataPath's path.
 */
public final class FileRecvInfo {
    private final File file;
    private final Properties values = new Properties();

    /** Loads the record if its file exists; with create, makes the (empty) file when it does not. */
    public FileRecvInfo(Context context, DataPath path, boolean create) {
        this.file = new File(path.getPath());
        // Loads first, so with create an existing file keeps its values and only a missing one is
        // written.
        open();
        if (create && !file.exists()) {
            // Writes the empty record, which makes the file and any missing parent folders.
            commit();
        }
    }

    public boolean exists() {
        return file.exists();
    }

    /** (Re)reads the record from its file. */
    public void open() {
        values.clear();
        if (!file.exists()) {
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            values.load(in);
        } catch (IOException e) {
            // A read that fails partway leaves the record empty, not half loaded.
            values.clear();
        }
    }

    /** Starts an edit from what the file holds now. */
    public void edit() {
        // Rereading drops puts not yet committed and picks up whatever was written to the file
        // since.
        open();
    }

    public void put(String key, String value) {
        put(key, value, true);
    }

    /** Sets a value; without overwrite an existing value is kept. */
    public void put(String key, String value, boolean overwrite) {
        if (overwrite || !values.containsKey(key)) {
            values.setProperty(key, value);
        }
    }

    /** Writes the record to its file. */
    public boolean commit() {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            // The result is not checked; if the folder is still missing, opening the file throws
            // and commit returns false.
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Sets one value and writes the record. */
    public boolean putValue(String key, String value, boolean overwrite) {
        // Reloading first keeps values written to the file after this object last read it.
        edit();
        put(key, value, overwrite);
        return commit();
    }

    public String getValue(String key) {
        return values.getProperty(key);
    }

    public String getValue(String key, String defaultValue) {
        return values.getProperty(key, defaultValue);
    }

    /** Deletes the record's file. */
    public boolean remove() {
        values.clear();
        // Only the file and the loaded values go; a later commit writes the file again, empty
        // apart from any later puts.
        return file.delete();
    }

    public void close() {
        values.clear();
    }
}
