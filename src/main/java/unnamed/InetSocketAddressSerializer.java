/*
 * Writes an InetSocketAddress as a JSON object with an optional address field and a port field,
 * giving, for example, {"address":...,"port":8080}. A null value is written as JSON null.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class InetSocketAddressSerializer implements ObjectSerializer, TypeSerializer {
    public static InetSocketAddressSerializer INSTANCE = new InetSocketAddressSerializer();

    @Override
    public void write(SerializeContext serializer, Object object, Object fieldName, Type fieldType) throws IOException {
        if (object == null) {
            serializer.writeNull();
            return;
        }

        JsonOutput jsonWriter = serializer.getWriter();
        InetSocketAddress address = (InetSocketAddress) object;

        InetAddress inetAddress = address.getAddress();
        jsonWriter.write('{');

        // An unresolved address has no InetAddress, so only the port is written, as in
        // {"port":80}. The comma follows the address, so no separator is left dangling.
        if (inetAddress != null) {
            jsonWriter.writeFieldName("address");
            // The address is written through the context, so the address value is formatted by
            // whatever serializer the context uses for InetAddress.
            serializer.write(inetAddress);
            jsonWriter.write(',');
        }

        jsonWriter.writeFieldName("port");
        jsonWriter.writeInt(address.getPort());

        jsonWriter.write('}');
    }
}
