package auth.fingerprint;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Adds a string member to the JSON of a request before the soft-token screens send it: to the first
 * object of an array, or to the object itself.
 */
public class PayloadBuilder {

    public static String putValue(String json, String key, String value) {
        if (json == null) {
            return json;
        }
        try {
            JsonElement root = JsonParser.parseString(json);
            JsonObject target = root.isJsonArray() ? root.getAsJsonArray().get(0).getAsJsonObject() : root.getAsJsonObject();
            target.addProperty(key, value);
            return root.toString();
        } catch (RuntimeException e) {
            return json;
        }
    }
}
