/*
 * Parses INI-style text into named sections of key/value Properties, and separately lists or
 * checks table names through SQLite's sqlite_master catalogue. The stream constructor sends every
 * line through readSections into parseLine. parseLine carries the section being filled in
 * currentSection and currentProperties from one call to the next, and getValue then reads the
 * finished map. The table helpers share no state with the parser.
 */
package belrenor.app;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import belrenor.liba.DatabaseHelper;

/**
 * 读取INI格式的分节配置，并提供查询SQLite数据库表名的工具方法
 */
public class ConfigDatabase {

    /**
     * Maps a section name to its key/value pairs. Only the stream constructor creates this map, so
     * an instance built with the no-argument constructor has nothing for getValue to read.
     */
    private HashMap<String, Properties> sections;
    /**
     * Parse cursor shared between parseLine calls. It is null until the first header line, so
     * lines before any header are dropped.
     */
    private transient Properties currentProperties;
    private transient String currentSection;

    public ConfigDatabase() {
    }

    /**
     * 列出数据库中的所有表名
     *
     * @param context 上下文
     * @param dbFile  数据库文件
     * @return 数据库中的所有表名
     */
    public static ArrayList<String> listTables(Context context, String dbFile) {
        DatabaseHelper helper = new DatabaseHelper(context, dbFile);
        SQLiteDatabase db = helper.getWritableDatabase();
        ArrayList<String> list = queryTableNames(db);
        db.close();
        return list;
    }

    private static ArrayList<String> listTablesMatching(Context context, String dbFile, String filter) {
        ArrayList<String> names = new ArrayList<>();
        DatabaseHelper helper = new DatabaseHelper(context, dbFile);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Doubling single quotes keeps the filter inside the SQL string literal. The filter is
        // still a LIKE pattern, so % and _ act as wildcards: "log%" matches every table whose name
        // starts with log.
        String nameFilter = filter.replace("\'", "\'\'");
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type=\'table\' and name like \'" + nameFilter + "\'", null);
        if (c.moveToFirst()) {
            while (!c.isAfterLast()) {
                names.add(c.getString(0));
                c.moveToNext();
            }
        }

        c.close();
        db.close();
        return names;
    }

    public static ArrayList<String> queryTableNames(SQLiteDatabase db) {
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type=\'table\'", null);
        ArrayList<String> names = new ArrayList<>();
        if (c.moveToFirst()) {
            while (!c.isAfterLast()) {
                names.add(c.getString(0));
                c.moveToNext();
            }
        }

        c.close();
        return names;
    }

    public static ArrayList<String> listTablesAtPath(String path) {
        ArrayList<String> names = null;
        // Flag 1 is SQLiteDatabase.OPEN_READONLY, so the file is opened read-only with no cursor
        // factory.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, 1);
        if (db != null) {
            names = queryTableNames(db);
            db.close();
        }

        return names;
    }

    public static ArrayList<String> listTablesOf(DatabaseHelper helper) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ArrayList<String> names = queryTableNames(db);
        db.close();
        return names;
    }

    public ConfigDatabase(InputStream inputStream) throws IOException {
        sections = new HashMap<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        readSections(reader);
        reader.close();
    }

    private void readSections(BufferedReader reader) throws IOException {
        while (true) {
            String line = reader.readLine();
            if (line != null)
                parseLine(line);
            else
                break;
        }
    }

    /**
     * 查看指定数据库中是否包含此name表
     *
     * @param helper 数据库帮助类
     * @param name   表名称
     * @return 是否存在
     */
    private static boolean hasTable(DatabaseHelper helper, String name) {
        SQLiteDatabase db = helper.getWritableDatabase();

        String nameFilter = name.replace("\'", "\'\'");
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type=\'table\' and name=\'" + nameFilter + "\'", null);
        c.moveToFirst();
        // sqlite_master has one row per table, so an exact-name match counts 1 when the table
        // exists and 0 otherwise.
        boolean has = c.getCount() == 1;
        c.close();
        db.close();
        return has;
    }

    private void parseLine(String line) {
        line = line.trim();
        // A header must fill the whole trimmed line, so "[net]" sets currentSection to "net". A
        // repeated header starts a fresh Properties, which replaces the earlier set once its first
        // key is stored.
        if (line.matches("\\[.*\\]")) {
            currentSection = line.replaceFirst("\\[(.*)\\]", "$1");
            currentProperties = new Properties();
        } else {
            if (currentProperties != null && line.matches(".*=.*")) {
                // Splits at the first '=' (char 61), so "host=a=b" gives key "host" and value
                // "a=b". Spaces around the '=' stay in the key and the value.
                int i = line.indexOf(61);
                String name = line.substring(0, i);
                String value = line.substring(i + 1);
                currentProperties.setProperty(name, value);
                // A section is registered only on its first key, so a header with no key lines
                // never enters the map and getValue falls back to defval.
                sections.put(currentSection, currentProperties);
            }
        }
    }

    private static void dropTable(DatabaseHelper helper, String name) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String sql = "DROP table \"" + name.replace("\"", "\"\"") + "\"";
        Cursor c = db.rawQuery(sql, null);
        c.close();
        db.close();
    }

    public final String getValue(String section, String name, String defval) {
        Properties section1 = sections.get(section);
        if (section1 != null) {
            String s = section1.getProperty(name);
            return s != null ? s : defval;
        } else
            return defval;
    }
}
