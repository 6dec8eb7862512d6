package com.nortato.string;

import com.nortato.bean.BOCLFStringList;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Fills LangString from the language pack.
 */
public class StringUtils {

    /**
     * Copies the pack's texts for the language onto the LangString fields of the same name. A
     * missing pack, language or entry keeps the current text.
     */
    public static void initString(String language, BOCLFStringList stringList) {
        if (stringList == null || language == null) {
            return;
        }
        Map<String, String> texts = stringList.get(language);
        if (texts == null) {
            return;
        }
        for (Field field : LangString.class.getFields()) {
            String text = texts.get(field.getName());
            if (text != null) {
                try {
                    field.set(null, text);
                } catch (IllegalAccessException ignored) {
                }
            }
        }
    }
}
