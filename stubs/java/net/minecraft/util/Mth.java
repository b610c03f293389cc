// Host stand-in (Minecraft 1.21.1), see README: plain, with only the members that are called.
package net.minecraft.util;

public final class Mth {
    public static int clamp(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }
}
