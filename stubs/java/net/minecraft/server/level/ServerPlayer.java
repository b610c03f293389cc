// Host stand-in (Minecraft 1.21.1), see README: plain, with only the members that are called.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    /** System messages on their way to the player's chat; the host prints and empties it. */
    public final List<Component> systemMessages = new ArrayList<>();
    private ServerLevel level;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile, ItemStack[] hands) {
        super(profile, hands);
        this.server = server;
        this.level = level;
    }

    public ServerLevel serverLevel() {
        return level;
    }

    public void setServerLevel(ServerLevel level) {
        this.level = level;
    }

    public void sendSystemMessage(Component message) {
        systemMessages.add(message);
    }
}
