/*
 * Serializes an InetAddress as its numeric address text from getHostAddress, without any host name
 * lookup.
 */
package unnamed;

import java.net.InetAddress;

public class InetAddressSerializer extends StringSerializer {
    public static final InetAddressSerializer INSTANCE = new InetAddressSerializer();

    @Override
    protected String textOf(Object object) {
        return ((InetAddress) object).getHostAddress();
    }
}
