// Host stand-in (Minecraft 1.21.1), see README: plain, with only the members that are called.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS;

    public boolean consumesAction() {
        return this != PASS;
    }
}
