/*
 * A thin subclass of fastjson's SerialContext, so this serializer has a type of its own; the
 * parent, object and field-name links live in the base class.
 */
package unnamed;

/**
 * Where the serializer is in the object graph; toString() gives the path, e.g. "$.userMap.a".
 */
public class SerialContext extends com.alibaba.fastjson.serializer.SerialContext {
    public SerialContext(SerialContext parent, Object object, Object fieldName, int features) {
        super(parent, object, fieldName, features);
    }
}
