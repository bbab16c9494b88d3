/*
 * Maps Java types to serializers. The constructor registers fixed serializers for boxed
 * primitives, big numbers, strings and primitive and object arrays. It adds date, locale, network
 * and text types, libGDX collections, and two layout-library value types. createAdapter builds a
 * ReflectiveSerializer for any class it is given. One shared registry, built with the default
 * capacity, is returned by getInstance.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.BooleanArray;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.LongArray;
import com.badlogic.gdx.utils.ObjectMap;
import com.bravotix.layout.BigNumber;
import com.bravotix.layout.PrizeValue;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 序列化适配器映射表
 */
public class SerializerRegistry extends BaseSerializerMap<Type, ObjectSerializer> {

  /**
   * 创建内置类型的注册表
   */
  public SerializerRegistry() {
    // Default capacity of 1024, passed on to the base map.
    this(1024);
  }

  @Override
  public ObjectSerializer createAdapter(Class<?> type) {
    // Creates a new ReflectiveSerializer on every call; nothing is registered or reused here.
    return new ReflectiveSerializer(type);
  }

  /**
   * 创建内置类型的注册表
   */
  public SerializerRegistry(int capacity) {
    // The base map must exist before the register calls below add entries to it.
    super(capacity);

    register(Boolean.class, BooleanSerializer.INSTANCE);
    register(Character.class, CharacterSerializer.INSTANCE);
    // Byte, Short and Integer share NumberSerializer, while Long, Float and Double each have a
    // dedicated serializer.
    register(Byte.class, NumberSerializer.INSTANCE);
    register(Short.class, NumberSerializer.INSTANCE);
    register(Integer.class, NumberSerializer.INSTANCE);
    register(Long.class, LongSerializer.INSTANCE);
    register(Float.class, FloatSerializer.INSTANCE);
    register(Double.class, DoubleSerializer.INSTANCE);
    register(BigDecimal.class, BigDecimalSerializer.INSTANCE);
    register(BigInteger.class, BigIntegerSerializer.INSTANCE);
    register(String.class, StringSerializer.INSTANCE);
    // Each primitive array type has its own entry; object arrays get a single entry under
    // Object[].class.
    register(byte[].class, ByteArraySerializer.INSTANCE);
    register(short[].class, ShortArraySerializer.INSTANCE);
    register(int[].class, PrimitiveIntArraySerializer.INSTANCE);
    register(long[].class, LongArraySerializer.INSTANCE);
    register(float[].class, FloatArraySerializer.INSTANCE);
    register(double[].class, DoubleArraySerializer.INSTANCE);
    register(boolean[].class, BooleanArraySerializer.INSTANCE);
    register(char[].class, CharArraySerializer.INSTANCE);
    register(Object[].class, ObjectArraySerializer.INSTANCE);
    register(Class.class, ClassSerializer.INSTANCE);
    register(Date.class, DateSerializer.INSTANCE);
    register(Calendar.class, CalendarSerializer.INSTANCE);
    register(SimpleDateFormat.class, SimpleDateFormatSerializer.INSTANCE);
    register(Locale.class, LocaleSerializer.INSTANCE);
    register(Currency.class, CurrencySerializer.INSTANCE);
    register(TimeZone.class, TimeZoneSerializer.INSTANCE);
    register(UUID.class, UuidSerializer.INSTANCE);
    // InetAddress and both of its subclasses are registered separately, all mapped to the same
    // serializer instance.
    register(InetAddress.class, InetAddressSerializer.INSTANCE);
    register(Inet4Address.class, InetAddressSerializer.INSTANCE);
    register(Inet6Address.class, InetAddressSerializer.INSTANCE);
    register(InetSocketAddress.class, InetSocketAddressSerializer.INSTANCE);
    register(URI.class, UriSerializer.INSTANCE);
    register(URL.class, UrlSerializer.INSTANCE);
    register(Pattern.class, PatternSerializer.INSTANCE);
    register(Charset.class, CharsetSerializer.INSTANCE);
    // libGDX collections are keyed by raw class, so element types are not part of the key;
    // IntMap's element type comes from the caller, as in ConfigLoader.
    register(ObjectMap.class, MapSerializer.INSTANCE);
    register(IntMap.class, IntMapSerializer.INSTANCE);
    register(Array.class, ArraySerializer.INSTANCE);
    register(IntArray.class, IntArraySerializer.INSTANCE);
    register(FloatArray.class, FloatArrayWrapperSerializer.INSTANCE);
    register(LongArray.class, LongArrayWrapperSerializer.INSTANCE);
    register(BooleanArray.class, BooleanArrayWrapperSerializer.INSTANCE);

    // Value types from the layout library, registered after the standard types.
    register(BigNumber.class, BigNumberSerializer.INSTANCE);
    register(PrizeValue.class, PrizeValueSerializer.INSTANCE);
  }

  /**
   * 系统默认转换器注册表
   *
   * @see #getInstance()
   */
  private static final SerializerRegistry instance = new SerializerRegistry();

  /**
   * 单例模式，获取({@link #instance})实例
   */
  public static final SerializerRegistry getInstance() {
    // Built during class initialization, so every caller gets the same registry, already holding
    // the built-in entries.
    return instance;
  }
}
