/*
 * Static pass-throughs to fastjson's JSON class. The three writers give identical output, and the
 * two readers parse identically.
 */
package json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

/**
 * The app's JSON helper over fastjson: beans to text and back, with a TypeReference for the
 * target type. Both spellings of each call are in use (toJSONString / toJson / toJsonString,
 * parseObject / fromJson). A null text gives null.
 */
public class JsonUtil {

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static String toJsonString(Object object) {
        return JSON.toJSONString(object);
    }

    /**
     * The TypeReference is usually an anonymous subclass, as in LocalStoreTest, so that generic
     * arguments such as a list's element type reach the parser.
     */
    public static <T> T parseObject(String text, TypeReference<T> type) {
        return JSON.parseObject(text, type);
    }

    public static <T> T fromJson(String text, TypeReference<T> type) {
        return JSON.parseObject(text, type);
    }
}
