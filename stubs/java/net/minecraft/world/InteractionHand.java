// Host stand-in (Minecraft 1.21.1), see README: plain, with only the members that are called.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
