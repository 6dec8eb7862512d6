package com.nortato.bean;

import java.util.HashMap;

/**
 * The bundled language pack: language code to (prompt name to text), prompt names being the
 * fields of LangString.
 */
public class BOCLFStringList extends HashMap<String, HashMap<String, String>> {
}
