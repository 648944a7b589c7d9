/*
 * Converts between JSON text and Java objects with Gson, building a fresh Gson on every call so
 * callers share no state.
 */
package belrenor.http;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.io.StringWriter;

public final class JsonUtil {
    /**
     * 转json to object
     * @param type 目标类型
     * @param json json字符串
     * @return 解析出的对象
     */
    public static Object fromJson(Class<?> type,String json) {
        JsonReader reader = new JsonReader(new StringReader(json));
        // Lenient mode accepts relaxed input such as unquoted names or single-quoted strings, so a
        // loosely formed reply still parses.
        reader.setLenient(true);
        return (new Gson()).fromJson(reader, type);
    }

    /**
     * 对象转 Json
     * @param value 输入对象
     * @return json字符串
     */
    public static String toJson(Object value) {
        Gson gson = new Gson();
        String result;
        // A null value comes out as the JSON literal null, not an empty string.
        if (value == null) {
            JsonNull jsonNull = JsonNull.INSTANCE;
            StringWriter nullWriter = new StringWriter();
            gson.toJson(jsonNull, (Appendable)nullWriter);
            result = nullWriter.toString();
        } else {
            // Serialising by runtime class includes a subclass's own fields.
            Class type = value.getClass();
            StringWriter writer = new StringWriter();
            gson.toJson(value, type, writer);
            result = writer.toString();
        }
        return result;
    }
}
