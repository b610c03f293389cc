// Host stand-in (Minecraft 1.21.1), see README: plain, with only the members that are called.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;

/** The client's connection; its other end is the player on the integrated server. */
public record ClientPacketListener(ServerPlayer serverPlayer) {
}
