// Host stand-in (Minecraft 1.21.1), see README: plain, with only the members that are called.
package net.minecraft.client;

public class KeyMapping {
    private final int key;

    public KeyMapping(String name, int key, String category) {
        this.key = key;
    }

    public boolean matches(int keyCode, int scanCode) {
        return keyCode == key;
    }
}
