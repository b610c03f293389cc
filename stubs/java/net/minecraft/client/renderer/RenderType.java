// Host stand-in (Minecraft 1.21.1), see README: plain, with only the members that are called.
package net.minecraft.client.renderer;

public final class RenderType {
    public static final RenderType GUI = new RenderType();
    private static final RenderType LINES = new RenderType();

    public static RenderType lines() {
        return LINES;
    }
}
