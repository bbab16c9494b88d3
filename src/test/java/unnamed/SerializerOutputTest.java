/*
 * Pins the exact JSON text that JsonUtils.toJson produces for scalars, library value types,
 * primitive and libGDX arrays, libGDX maps and a self-referencing object. Each result is compared
 * as a whole string, so any change in spacing, quoting or key order fails. Some cases repeat a
 * call with a SerializerFeature to show how that flag changes the output for the same input.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.BooleanArray;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.LongArray;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.OrderedMap;
import com.bravotix.layout.BigNumber;
import com.bravotix.layout.PrizeValue;
import com.jsonc.fjson.JsonUtils;

import org.junit.Test;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

public class SerializerOutputTest {
    enum Mode { ON }

    /**
     * The fields are public and name gets no value, so the expected output shows which fields are
     * written and that a null field is left out; self lets the test build a cycle.
     */
    public static class Item {
        public int id = 7;
        public String name;
        public Mode mode = Mode.ON;
        public Item self;
    }

    @Test
    public void valuesAndTexts() throws Exception {
        assertEquals("true", JsonUtils.toJson(true));
        assertEquals("\"c\"", JsonUtils.toJson('c'));
        assertEquals("12", JsonUtils.toJson((short) 12));
        assertEquals("-9000000000", JsonUtils.toJson(-9000000000L));
        // A float with a whole value is written without a fraction here, while FloatArray elements
        // keep it (2.0 in the arrays test).
        assertEquals("2", JsonUtils.toJson(2f));
        assertEquals("1.5", JsonUtils.toJson(1.5f));
        assertEquals("2.25", JsonUtils.toJson(2.25d));
        // NaN has no JSON form, so it is expected as null; float and double arrays do the same.
        assertEquals("null", JsonUtils.toJson(Double.NaN));
        // The scale is kept, so the trailing zero survives.
        assertEquals("1.50", JsonUtils.toJson(new BigDecimal("1.50")));
        assertEquals("123456789012345678901", JsonUtils.toJson(new BigInteger("123456789012345678901")));
        assertEquals("\"a\\\"b\\n\"", JsonUtils.toJson("a\"b\n"));
        assertEquals("\"java.lang.String\"", JsonUtils.toJson(String.class));
        assertEquals("\"en_US\"", JsonUtils.toJson(Locale.US));
        assertEquals("\"UTC\"", JsonUtils.toJson(TimeZone.getTimeZone("UTC")));
        // UUID(1, 2) sets the most and least significant 64 bits, so the 1 ends the third group
        // and the 2 ends the last.
        assertEquals("\"00000000-0000-0001-0000-000000000002\"", JsonUtils.toJson(new UUID(1, 2)));
        assertEquals("\"http://localhost/a\"", JsonUtils.toJson(new URI("http://localhost/a")));
        assertEquals("\"http://localhost/a\"", JsonUtils.toJson(new URL("http://localhost/a")));
        assertEquals("\"a+\"", JsonUtils.toJson(Pattern.compile("a+")));
        assertEquals("\"UTF-8\"", JsonUtils.toJson(StandardCharsets.UTF_8));
        assertEquals("\"USD\"", JsonUtils.toJson(Currency.getInstance("USD")));
        InetAddress local = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
        assertEquals("\"127.0.0.1\"", JsonUtils.toJson(local));
        // Unlike a bare InetAddress, a socket address is expected as an object with the address
        // text and the port.
        assertEquals("{\"address\":\"127.0.0.1\",\"port\":80}", JsonUtils.toJson(new InetSocketAddress(local, 80)));
        assertEquals("\"yyyy-MM\"", JsonUtils.toJson(new SimpleDateFormat("yyyy-MM")));
        // With WriteClassName the same formatter is wrapped in an object whose @type names its
        // class and whose val holds the pattern.
        assertEquals("{\"@type\":\"java.text.SimpleDateFormat\",\"val\":\"yyyy-MM\"}",
                JsonUtils.toJson(new SimpleDateFormat("yyyy-MM"), SerializerFeature.WriteClassName));
        // Date and Calendar are both expected as epoch milliseconds, not as formatted text.
        assertEquals("1000", JsonUtils.toJson(new Date(1000)));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(2000);
        assertEquals("2000", JsonUtils.toJson(calendar));
        assertEquals("\"ON\"", JsonUtils.toJson(Mode.ON));
        // BigNumber is expected as a quoted string, while PrizeValue is expected as a bare number,
        // whole or fractional.
        assertEquals("\"12000005\"", JsonUtils.toJson(new BigNumber(12000005)));
        assertEquals("1500", JsonUtils.toJson(new PrizeValue(1500)));
        assertEquals("0.25", JsonUtils.toJson(new PrizeValue(0.25)));
    }

    @Test
    public void arrays() {
        assertEquals("[1,-2]", JsonUtils.toJson(new short[] {1, -2}));
        assertEquals("[1,2]", JsonUtils.toJson(new int[] {1, 2}));
        assertEquals("[3]", JsonUtils.toJson(new long[] {3}));
        assertEquals("[1.5,null]", JsonUtils.toJson(new float[] {1.5f, Float.NaN}));
        assertEquals("[]", JsonUtils.toJson(new double[0]));
        assertEquals("[0.5,null]", JsonUtils.toJson(new double[] {0.5, Double.NaN}));
        assertEquals("[true,false]", JsonUtils.toJson(new boolean[] {true, false}));
        // char arrays become arrays of one-character strings, while byte arrays stay numeric.
        assertEquals("[\"a\",\"b\"]", JsonUtils.toJson(new char[] {'a', 'b'}));
        assertEquals("[1,2]", JsonUtils.toJson(new byte[] {1, 2}));
        assertEquals("[1,\"x\",null]", JsonUtils.toJson(new Object[] {1, "x", null}));
        assertEquals("[\"x\",null]", JsonUtils.toJson(new String[] {"x", null}));
        assertEquals("[4,5]", JsonUtils.toJson(IntArray.with(4, 5)));
        assertEquals("[1.5,2.0]", JsonUtils.toJson(FloatArray.with(1.5f, 2f)));
        assertEquals("[6]", JsonUtils.toJson(LongArray.with(6)));
        assertEquals("[true]", JsonUtils.toJson(BooleanArray.with(true)));
        // Array.with mixes element types, and each element is written according to its own type.
        assertEquals("[\"a\",1]", JsonUtils.toJson(Array.with("a", 1)));
    }

    @Test
    public void mapsAndObjects() {
        ObjectMap<String, Object> map = new OrderedMap<>();
        map.put("a", 1);
        map.put("b", null);
        map.put("c", IntArray.with(2));
        // The null under b is left out by default, and the a, b, c order comes from OrderedMap
        // keeping insertion order.
        assertEquals("{\"a\":1,\"c\":[2]}", JsonUtils.toJson(map));
        assertEquals("{\"a\":1,\"b\":null,\"c\":[2]}", JsonUtils.toJson(map, SerializerFeature.WriteMapNullValue));
        assertEquals("{\"@type\":\"com.badlogic.gdx.utils.OrderedMap\",\"a\":1,\"c\":[2]}",
                JsonUtils.toJson(map, SerializerFeature.WriteClassName));
        // A single entry keeps the expected text independent of ObjectMap's iteration order.
        ObjectMap<Integer, String> numbered = new ObjectMap<>();
        numbered.put(3, "x");
        // An Integer key in ObjectMap is written without quotes unless WriteNonStringKeyAsString
        // quotes it.
        assertEquals("{3:\"x\"}", JsonUtils.toJson(numbered));
        assertEquals("{\"3\":\"x\"}", JsonUtils.toJson(numbered, SerializerFeature.WriteNonStringKeyAsString));

        IntMap<String> intMap = new IntMap<>();
        intMap.put(7, "x");
        // IntMap keys are expected in quotes even without a feature, unlike the Integer keys
        // above.
        assertEquals("{\"7\":\"x\"}", JsonUtils.toJson(intMap));

        Item item = new Item();
        // The object refers to itself, and the expected output writes that back reference as
        // {"$ref":"$"}, pointing to the root object; the null name is dropped.
        item.self = item;
        assertEquals("{\"id\":7,\"mode\":\"ON\",\"self\":{\"$ref\":\"$\"}}", JsonUtils.toJson(item));
    }
}
