// Host stand-in (Minecraft 1.21.1), see README: plain, with only the members that are called.
package net.minecraft;

public enum ChatFormatting {
    DARK_GRAY, GOLD, GRAY, GREEN, AQUA, RED, YELLOW
}
