/*
 * Converts between JSON strings and maps, lists and objects through one shared Gson instance. The
 * helpers differ on bad input: json2Object and string2List catch parse exceptions and return null
 * or their empty list, while the other parsing helpers let Gson exceptions propagate to the
 * caller.
 */
package com.valranor.uitl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class GsonTools {
    static Gson gson = new Gson();

    public static HashMap<String, Object> json2Map(String jsonString) {
        HashMap<String, Object> map = null;
        if (gson != null) {
            map = gson.fromJson(jsonString, new TypeToken<HashMap<String, Object>>() {
            }.getType());
        }
        return map;
    }

    public static ArrayList<HashMap<String, Object>> json2ListMap(String jsonString) {
        ArrayList<HashMap<String, Object>> mapList = new ArrayList();
        // A null or empty string skips parsing and returns the empty list.
        if (gson != null && !TextUtils.isEmpty(jsonString)) {
            mapList = gson.fromJson(jsonString, new TypeToken<ArrayList<HashMap<String, Object>>>() {
            }.getType());
        }
        return mapList;
    }

    public static <T> T json2Object(String jsonString, Class<T> cls) {
        T t = null;
        try {
            if (gson != null) {
                t = gson.fromJson(jsonString, cls);
            }
        } catch (Exception e) {
            System.out.println("===" + e.getMessage());
        }
        return t;
    }

    public static <T> List<T> json2List(String jsonsString, Class<T[]> cls) {
        List<T> ts = new ArrayList();
        // Strings shorter than 5 characters, such as "[]" or "null", return an empty list without
        // parsing; jsonsString must be non-null.
        if (jsonsString.length() < 5) {
            return ts;
        }
        T[] ts2 = new Gson().fromJson(jsonsString, cls);
        if (ts2 != null)
            ts = Arrays.asList(ts2);
        return ts;

    }


    public static <T> List<T> json2List1(String json, Class<T> cls) {
        List<T> mList = new ArrayList<T>();
        // Each array element is converted separately with the runtime class cls; JSON that is not
        // an array makes getAsJsonArray throw IllegalStateException.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (JsonElement elem : array) {
            if (gson != null) {
                mList.add(gson.fromJson(elem, cls));
            }
        }
        return mList;
    }

    public static List<String> string2List(String jsonsString) {
        List<String> values = new ArrayList<String>();
        try {
            if (gson != null) {
                values = gson.fromJson(jsonsString, new TypeToken<List<String>>() {
                }.getType());
            }
        } catch (Exception ex) {

        }
        return values;
    }

    /**
     * Serializes any object; a null object becomes the string "null".
     */
    public static String object2String(Object object) {
        String json = "";
        if (null != gson) {
            json = gson.toJson(object);
        }
        return json;
    }

}
