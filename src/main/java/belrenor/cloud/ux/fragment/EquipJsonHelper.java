/*
 * Wraps Gson so that JSON is read leniently into a given class and any object, null included, is
 * written back as a JSON string. An instance built with a DeviceChoiceClickListener also passes a
 * picked device to ControlFragment.applyStrategy, using that listener's owner and strategy type.
 */
package belrenor.cloud.ux.fragment;

import java.io.StringReader;
import java.io.StringWriter;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.stream.JsonReader;
import belrenor.cloud.http.entity.CloudInnerEquipInfoEntity;

public class EquipJsonHelper {
    DeviceChoiceClickListener host;

    /**
     * 反序列化json
     */
    public static <T> T fromJson(Class<T> t, String json) {
        // Lenient mode lets the reader accept input that strict parsing rejects, such as unquoted
        // names or single-quoted strings.
        JsonReader reader = new JsonReader(new StringReader(json));
        boolean lenient = true;
        reader.setLenient(lenient);
        return (new Gson()).fromJson(reader, t);
    }

    /**
     * 序列化json
     */
    public static String toJson(Object object) {
        Gson gson = new Gson();
        String result;
        // Null is written as the JSON literal null through JsonNull, so getClass is never called
        // on a null object.
        if (object == null) {
            JsonNull jsonNull = JsonNull.INSTANCE;
            StringWriter writer = new StringWriter();
            gson.toJson(jsonNull, writer);
            result = writer.toString();
        } else {
            // Serializing against the runtime class writes the fields of the actual subclass, not
            // only those of a declared type.
            Class type = object.getClass();
            StringWriter writer = new StringWriter();
            gson.toJson(object, type, writer);
            result = writer.toString();
        }
        return result;
    }

    public EquipJsonHelper() {

    }

    EquipJsonHelper(DeviceChoiceClickListener o) {
        this.host = o;
    }

    /**
     * Null info is ignored. Otherwise host must have been set by the one-argument constructor,
     * because the no-argument one leaves it null.
     */
    public void onDeviceSelected(CloudInnerEquipInfoEntity info) {
        if (info != null) {
            ControlFragment.applyStrategy(host.owner, host.strategyType, info.getMac_address(), info.getName());

        }
    }

}
