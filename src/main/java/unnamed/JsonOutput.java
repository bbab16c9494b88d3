/*
 * Collects JSON text in one fastjson SerializeWriter and holds a feature set that serializers
 * query through isEnabled. The many write, append and raw methods are aliases that all end in
 * write(char) or write(String), so none of them escapes; only writeString and the field-name
 * methods quote and escape. toString returns everything written so far.
 */
package unnamed;

import com.alibaba.fastjson.serializer.SerializeWriter;

import java.util.Arrays;
import java.util.EnumSet;

/**
 * The text that the serializers write to; strings and numbers are formatted by fastjson's SerializeWriter.
 */
public class JsonOutput {
    private final SerializeWriter out = new SerializeWriter();
    private final EnumSet<SerializerFeature> features = EnumSet.noneOf(SerializerFeature.class);

    public JsonOutput(SerializerFeature... features) {
        // The features go only into this set, not into the SerializeWriter, so they change nothing
        // but what isEnabled reports.
        this.features.addAll(Arrays.asList(features));
    }

    public boolean isEnabled(SerializerFeature feature) {
        return features.contains(feature);
    }

    public void write(char c) {
        out.write(c);
    }

    public void write(String text) {
        out.write(text);
    }

    public void writeChar(char c) {
        write(c);
    }

    public void writeRaw(char c) {
        write(c);
    }

    public void writeRaw(String text) {
        write(text);
    }

    public void append(char c) {
        write(c);
    }

    public void append(String text) {
        write(text);
    }

    public void appendChar(char c) {
        write(c);
    }

    public void appendText(String text) {
        write(text);
    }

    public void writeNull() {
        out.writeNull();
    }

    public void writeInt(int value) {
        out.writeInt(value);
    }

    public void writeLong(long value) {
        out.writeLong(value);
    }

    public void writeString(String text) {
        out.writeString(text);
    }

    /** Writes the quoted name and the colon. */
    public void writeFieldName(String name) {
        out.writeFieldName(name, true);
    }

    public void writeKey(String name, boolean checkSpecial) {
        // Unlike writeFieldName, the caller chooses whether the name is checked for special
        // characters to escape.
        out.writeFieldName(name, checkSpecial);
    }

    /** Writes separator, name and string value, e.g. ,"val":"yyyy". */
    public void writeField(char separator, String name, String value) {
        write(separator);
        writeFieldName(name);
        writeString(value);
    }

    @Override
    public String toString() {
        return out.toString();
    }
}
