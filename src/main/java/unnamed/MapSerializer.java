/*
 * Writes a libGDX ObjectMap as a JSON object through a fastjson-style serializer context. Each
 * entry passes in turn through name-allow, value-allow, name and value filters. A null value is
 * then dropped or written, and the entry is written as key and value. The previous value writer is
 * reused while consecutive values share a class. A map the context already holds is written as a
 * reference, and the serializer's context is set for the entries and restored in a finally block.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.badlogic.gdx.utils.ObjectMap;
import com.jsonc.fjson.JsonUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

public class MapSerializer implements ObjectSerializer {
    /**
     * One shared instance serves all calls because the class keeps no per-call state.
     */
    public static MapSerializer INSTANCE = new MapSerializer();

    @Override
    public void write(SerializeContext serializer, Object object, Object fieldName, Type fieldType) throws IOException {
        JsonOutput output = serializer.getWriter();
        if (object != null) {
            ObjectMap map = (ObjectMap) object;
            // If the context already holds this map, a reference is written in place of its
            // entries.
            if (serializer.containsReference(object)) {
                serializer.writeReference(object);
                return;
            }

            SerialContext parent = serializer.getContext();
            serializer.setContext(parent, object, fieldName, 0);

            try {
                output.write('{');
                serializer.incrementIndent();
                boolean first = true;
                // With WriteClassName the type key and runtime class name come first, so the first
                // real entry then needs a leading comma.
                if (output.isEnabled(SerializerFeature.WriteClassName)) {
                    output.writeFieldName(JSON.DEFAULT_TYPE_KEY);
                    output.writeString(object.getClass().getName());
                    first = false;
                }

                Iterator iterator = map.iterator();

                Class preClazz = null;
                ObjectSerializer preWriter = null;
                while (iterator.hasNext()) {
                    ObjectMap.Entry e = (ObjectMap.Entry) iterator.next();
                    Object propertyValue = e.value;
                    Object key = e.key;

                    String keyString;
                    // The filter lists are read again for every entry.
                    List<NameAllowFilter> nameAllowFilters = serializer.getNameAllowFilters();

                    if (nameAllowFilters != null && nameAllowFilters.size() > 0) {
                        // Only String or null keys, and primitive or Number keys turned into JSON
                        // text, are checked; any other key type passes untested. An Integer key 5
                        // is checked as the text 5, and a null key goes through the String branch.
                        if (key != null && !(key instanceof String)) {
                            if (key.getClass().isPrimitive() || key instanceof Number) {
                                keyString = JsonUtils.toJsonString(key);
                                if (!FilterHelper.allowName(serializer, object, keyString)) {
                                    continue;
                                }
                            }
                        } else if (!FilterHelper.allowName(serializer, object, (String) key)) {
                            continue;
                        }
                    }

                    List<ValueAllowFilter> propertyValueFilters = serializer.getValueAllowFilters();
                    // Value-allow filters also receive the entry's value and can drop the entry
                    // under the same key rules.
                    if (propertyValueFilters != null && propertyValueFilters.size() > 0) {
                        if (key != null && !(key instanceof String)) {
                            if (key.getClass().isPrimitive() || key instanceof Number) {
                                keyString = JsonUtils.toJsonString(key);
                                if (!FilterHelper.allowValue(serializer, object, keyString, propertyValue)) {
                                    continue;
                                }
                            }
                        } else if (!FilterHelper.allowValue(serializer, object, (String) key, propertyValue)) {
                            continue;
                        }
                    }

                    List<NameFilter> nameFilters = serializer.getNameFilters();
                    if (nameFilters != null && nameFilters.size() > 0) {
                        if (key != null && !(key instanceof String)) {
                            if (key.getClass().isPrimitive() || key instanceof Number) {
                                keyString = JsonUtils.toJsonString(key);
                                // A renamed Number key becomes whatever string the filter returns,
                                // so from here on that entry takes the String-key branch.
                                key = FilterHelper.filterName(serializer, object, keyString, propertyValue);
                            }
                        } else {
                            key = FilterHelper.filterName(serializer, object, (String) key, propertyValue);
                        }
                    }

                    List<ValueFilter> valueFilters = serializer.getValueFilters();
                    // Value filters see the possibly renamed key and may replace the value,
                    // including with null.
                    if (valueFilters != null && valueFilters.size() > 0) {
                        if (key != null && !(key instanceof String)) {
                            if (key.getClass().isPrimitive() || key instanceof Number) {
                                keyString = JsonUtils.toJsonString(key);
                                propertyValue = FilterHelper.filterValue(serializer, object, keyString, propertyValue);
                            }
                        } else {
                            propertyValue = FilterHelper.filterValue(serializer, object, (String) key, propertyValue);
                        }
                    }

                    // Null values, including ones a value filter produced, are skipped unless
                    // WriteMapNullValue is set; a skipped entry leaves first unchanged so commas
                    // stay correct.
                    if (propertyValue != null || serializer.isEnabled(SerializerFeature.WriteMapNullValue)) {
                        if (key instanceof String) {
                            keyString = (String) key;
                            if (!first) {
                                output.write(',');
                            }

                            if (output.isEnabled(SerializerFeature.PrettyFormat)) {
                                serializer.println();
                            }

                            // Unlike the non-String branch below, no ':' is written here after the
                            // key.
                            output.writeKey(keyString, true);
                        } else {
                            if (!first) {
                                output.write(',');
                            }

                            // By default a non-String key is written as a JSON value, such as 5,
                            // and it goes through serializer.write as JSON text only with
                            // BrowserCompatible or WriteNonStringKeyAsString.
                            if (!output.isEnabled(SerializerFeature.BrowserCompatible) && !output.isEnabled(SerializerFeature.WriteNonStringKeyAsString)) {
                                serializer.writeObject(key);
                            } else {
                                keyString = JsonUtils.toJsonString(key);
                                serializer.write(keyString);
                            }

                            output.write(':');
                        }

                        if (propertyValue == null) {
                            output.writeNull();
                        } else {
                            Class<?> clazz = propertyValue.getClass();
                            // Caches the writer for the last value class: for values String,
                            // String, Integer the writer is looked up twice, not three times.
                            if (clazz == preClazz) {
                                preWriter.write(serializer, propertyValue, key, (Type) null);
                            } else {
                                preClazz = clazz;
                                preWriter = serializer.getObjectWriter(clazz);
                                preWriter.write(serializer, propertyValue, key, (Type) null);
                            }
                        }

                        first = false;
                    }
                }
            } finally {
                // The context is restored even if a value writer throws.
                serializer.restoreContext(parent);
            }

            serializer.decrementIndent();

            // Uses the map's full size, so the break is printed whenever the map has entries, even
            // if filters dropped them all.
            if (output.isEnabled(SerializerFeature.PrettyFormat) && map.size > 0) {
                serializer.println();
            }

            output.write('}');
        } else {
            output.writeNull();
        }
    }
}
