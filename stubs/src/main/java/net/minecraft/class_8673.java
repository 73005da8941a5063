// Stand-in for Minecraft's ClientCommonNetworkHandler: the local client's end of a connection.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_8673 {
    protected final class_2535 field_45589;
    private final Map<class_2960, byte[]> cookies = new HashMap<>();

    public class_8673(class_2535 connection) {
        this.field_45589 = connection;
    }

    public void method_56149(class_9150 packet) {
        cookies.put(packet.comp_2238(), packet.comp_2239());
    }
}
