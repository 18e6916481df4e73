/*
 * Converts between JSON and objects through one shared Gson instance, returning null instead of
 * throwing when parsing or serializing fails. A null result therefore means either a failure or
 * JSON that was itself null.
 */
package sg.weltatra.vds.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtil {

    private static Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> T fromJsonType(String json,Type typeOfT) {
        try {
            return gson.fromJson(json, typeOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String toJson(Object object) {
        try {
            return gson.toJson(object);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
