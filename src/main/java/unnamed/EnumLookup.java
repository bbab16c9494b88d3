/*
 * Builds ordinal and name indexes of an enum's constants at construction by calling its public
 * static values() method reflectively. Any failure surfaces as a JSONException naming the class,
 * for example a class without that method or values that are not enum constants.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 预加载枚举常量，按序号和名称缓存。
 */
public class EnumLookup implements TypeSerializer {
    private final Map<Integer, Enum> ordinalMap  = new HashMap<Integer, Enum>();
    private final Map<String, Enum>  nameMap     = new HashMap<String, Enum>();

    @SuppressWarnings({"unchecked", "rawtypes"})
    public EnumLookup(Class<?> enumClass) {
        try {
            Method valuesMethod = enumClass.getMethod("values");
            Object[] enums = (Object[]) valuesMethod.invoke(null);

            for (Object e : enums) {
                Enum<?> anEnum = (Enum<?>) e;
                // Ordinals and names are unique within one enum, so each put adds a new entry.
                ordinalMap.put(anEnum.ordinal(), anEnum);
                nameMap.put(anEnum.name(), anEnum);
            }
        } catch (Exception cause) {
            throw new JSONException("init enum values error, " + enumClass.getName());
        }
    }
}
