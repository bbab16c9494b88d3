/*
 * Checks that a FieldPath built from ROOT with messageChild and scalarChild writes a value as
 * nested messages. writeTo opens each message level in build order with beginMessage, writes the
 * scalar at the leaf, then closes the levels with one endMessage each. The recording writer turns
 * every call into a string, so the whole call order is compared in one assert. The second test
 * checks what FieldType.fromName gives for a name it does not know.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class FieldPathTest {

    @Test
    public void writesAValueInsideItsMessages() {
        List<String> written = new ArrayList<>();
        FieldWriter writer = new FieldWriter() {
            @Override
            public void beginMessage(int field, int index) {
                written.add("begin " + field + "/" + index);
            }

            @Override
            public void endMessage() {
                written.add("end");
            }

            @Override
            public void writeScalar(int field, int index, byte[] value) {
                written.add("scalar " + field + "/" + index + " " + Arrays.toString(value));
            }

            @Override
            public void writeMessage(int field, int index, byte[] value) {
                written.add("message " + field + "/" + index + " " + Arrays.toString(value));
            }
        };
        FieldPath path = FieldPath.ROOT.messageChild(1, 0).messageChild(4, 2).scalarChild(7, 1);
        path.writeTo(writer, new byte[]{5});
        assertEquals(Arrays.asList("begin 1/0", "begin 4/2", "scalar 7/1 [5]", "end", "end"), written);
    }

    @Test
    public void anUnknownFieldNameIsATwoSlotText() {
        FieldType type = FieldType.fromName("nickname");
        assertEquals("nickname", type.name);
        assertEquals(2, type.slotCount);
        assertEquals(ValueKind.TEXT, type.valueKind);
    }
}
