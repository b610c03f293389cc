/*
 * Routes player events to ItemScanSessions on the server side only. Each ServerPlayer tick with an
 * even tickCount drives a session update, and logging out discards that player's session.
 */
package org.velrovan.visible_energy.server;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.jetbrains.annotations.Nullable;

public final class ItemPlayerHandler {
    private ItemPlayerHandler() {}

    @Nullable
    public static ServerPlayer asServerPlayer(Object entity) {
        return entity instanceof ServerPlayer player ? player : null;
    }

    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Session ticks therefore count one call per two game ticks.
        if (player.tickCount % 2 != 0) return;
        ItemScanSessions.get().playerTick(player);
    }

    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            ItemScanSessions.get().playerLeft(player);
        }
    }
}
