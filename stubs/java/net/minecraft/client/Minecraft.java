// Host stand-in (Minecraft 1.21.1), see README: plain, with only the members that are called.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;

/** The client: its player, level, connection, open screen and a GUI of 480 x 270. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public ClientPacketListener connection;
    public final Options options = new Options();
    public final Font font = new Font();
    public final int guiWidth = 480;
    public final int guiHeight = 270;
    private final RenderBuffers renderBuffers = new RenderBuffers();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    /**
     * The old screen gets no removed() call, and null stays null; Minecraft shows the title screen
     * for null outside a world.
     */
    public void setScreen(Screen value) {
        screen = value;
        if (value != null) value.init(this, guiWidth, guiHeight);
    }

    public RenderBuffers renderBuffers() {
        return renderBuffers;
    }

    public static class Options {
        public final KeyMapping keyInventory = new KeyMapping("key.inventory", 69, "key.categories.inventory");
    }
}
