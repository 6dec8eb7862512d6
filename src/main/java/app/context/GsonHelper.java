package app.context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * GsonHelper wraps a GSON builder shared by all serialisations of this app.
 */
public class GsonHelper {

    /**
     * The constructor registers a date deserializer that yields null when a
     * value cannot be parsed.
     */
    public GsonHelper() {
        // Every toJson and fromJson call creates a fresh Gson from this builder, so the adapter
        // registered here applies to all of them.
        gsonBuilder = new GsonBuilder();

        gsonBuilder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
            @Override
            public Date deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
                // A new SimpleDateFormat is made for each value because the class is not
                // thread-safe. In the seed expression, subtraction binds tighter than XOR.
                SimpleDateFormat dateFormat = new SimpleDateFormat(new String(decodeChars(28 - 492763128 ^ 0xe6eda5a4)).intern());

                try {
                    String dateString = jsonElement.getAsJsonPrimitive().getAsString();
                    // Removes every occurrence of one character before parsing. replaceAll treats
                    // its first argument as a regular expression.
                    dateString = dateString.replaceAll(new String(new char[]{ (char) (0xfffffd62 ^ 0xfffffd40) }).intern(),
                            new String(new char[0]).intern());
                    return dateFormat.parse(dateString);
                } catch (Exception e) {
                    // Any failure, such as a non-primitive element or an unparseable text, yields
                    // null, so a bad date is left unset.
                    return null;
                }
            }
        });
    }

    /**
     * Each slot after the first is an XOR of a slot set earlier, so the lines must keep their
     * order.
     */
    private static char[] decodeChars(int i) {
        char[] chars = new char[26];
        chars[3] = (char) (0xffffadf9 ^ i);
        chars[16] = (char) (chars[3] ^ 0x14);
        chars[5] = (char) (chars[16] ^ 0x20);
        chars[23] = (char) (chars[3] ^ 0x2a);
        chars[6] = (char) (chars[5] ^ 0);
        chars[20] = (char) (chars[23] ^ 0x20);
        chars[21] = (char) (chars[3] ^ 0x57);
        chars[4] = (char) (chars[5] ^ 0x60);
        chars[12] = (char) (chars[3] ^ 0x5e);
        chars[24] = (char) (chars[23] ^ 0);
        chars[13] = (char) (chars[6] ^ 5);
        chars[10] = (char) (chars[4] ^ 0xa);
        chars[17] = (char) (chars[5] ^ 0x20);
        chars[7] = (char) (chars[21] ^ 3);
        chars[14] = (char) (chars[24] ^ 0x1b);
        chars[11] = (char) (chars[12] ^ 0x73);
        chars[18] = (char) (chars[14] ^ 0x72);
        chars[19] = (char) (chars[6] ^ 0x3e);
        chars[22] = (char) (chars[11] ^ 7);
        chars[8] = (char) (chars[19] ^ 0x17);
        chars[15] = (char) (chars[24] ^ 0x69);
        chars[9] = (char) (chars[13] ^ 0x2c);
        chars[1] = (char) (chars[13] ^ 0x31);
        chars[25] = (char) (chars[3] ^ 0x23);
        chars[0] = (char) (chars[19] ^ 0xa);
        chars[2] = (char) (chars[0] ^ 0);
        return chars;
    }


    public String toJson(Object object) {
        // Null input gives null instead of Gson's "null" text.
        if (object == null) return null;

        Gson gson = gsonBuilder.create();
        return gson.toJson(object);
    }

    public <T> T fromJson(String string, Class<T> clazz) {
        // Blank input, as judged by PrefsStore.isBlank, gives null without parsing.
        if (PrefsStore.isBlank(string)) return null;

        Gson gson = gsonBuilder.create();
        return gson.fromJson(string, clazz);
    }


    private GsonBuilder gsonBuilder;
}
