// Stand-in for Minecraft's StoreCookieS2CPacket: a cookie the client keeps under a key.
package net.minecraft;

public record class_9150(class_2960 comp_2238, byte[] comp_2239) implements class_2596<class_8673> {
}
