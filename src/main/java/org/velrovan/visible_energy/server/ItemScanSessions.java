/*
 * Keeps at most one scan session per server player who holds a device item bound to an accessible
 * network, and periodically sends that player an S2CNetworkScan. playerTick creates, retargets or
 * drops the session based on what the player holds, and sends a state packet whenever the binding
 * is new or changed. refreshNow forces a push on the next call, while playerLeft and onServerTick
 * remove the sessions of players who have gone.
 */
package org.velrovan.visible_energy.server;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

import org.velrovan.visible_energy.config.VEConfig;
import org.velrovan.visible_energy.data.NetworkBind;
import org.velrovan.visible_energy.network.ServerPayloadHandler;
import org.velrovan.visible_energy.network.payloads.S2CNetworkScan;
import org.velrovan.visible_energy.util.VEDiagnostics;

import sonar.fluxnetworks.common.connection.FluxNetwork;
import sonar.fluxnetworks.common.connection.FluxNetworkData;

public final class ItemScanSessions {
    private static final ItemScanSessions INSTANCE = new ItemScanSessions();

    private ItemScanSessions() {}

    public static ItemScanSessions get() {
        return INSTANCE;
    }

    private final Map<UUID, Session> sessions = new ConcurrentHashMap<>();

    /**
     * networkId is the network being scanned; ticks counts playerTick calls since the session
     * started or switched network; pushNow requests an immediate scan.
     */
    private static final class Session {
        int networkId;
        int ticks;
        boolean pushNow;

        Session(int networkId) {
            this.networkId = networkId;
        }
    }

    public void playerTick(ServerPlayer player) {
        UUID id = player.getUUID();
        int heldNetwork = resolveHeldNetwork(player);
        Session session = sessions.get(id);
        // Holding nothing bound, or a bind the player cannot access, ends the session, so picking
        // the item up again starts fresh and resends state.
        if (heldNetwork == NetworkBind.NO_NETWORK) {
            sessions.remove(id);
            return;
        }
        boolean newSession = false;
        if (session == null) {
            session = new Session(heldNetwork);
            sessions.put(id, session);
            newSession = true;
        } else if (session.networkId != heldNetwork) {
            session.networkId = heldNetwork;
            session.ticks = 0;
            newSession = true;
        }
        if (newSession) {
            sendState(player);
        }
        // ticks is post-incremented, so the first call of a session pushes at once; with
        // REFRESH_TICKS at 10, pushes fall on calls 0, 10 and 20. When pushNow is set,
        // short-circuiting skips the increment for that call.
        if (session.pushNow || session.ticks++ % VEConfig.REFRESH_TICKS.get() == 0) {
            session.pushNow = false;
            push(player, session);
        }
    }

    public void playerLeft(ServerPlayer player) {
        sessions.remove(player.getUUID());
    }

    public void refreshNow(ServerPlayer player) {
        Session session = sessions.get(player.getUUID());
        if (session != null) session.pushNow = true;
    }

    public void sendState(ServerPlayer player) {
        PacketDistributor.sendToPlayer(player, ServerPayloadHandler.statePacket(player));
    }

    public void onServerTick(MinecraftServer server) {
        if (sessions.isEmpty()) return;
        // Drops sessions whose player is no longer on the server's player list.
        sessions.keySet().removeIf(uuid -> server.getPlayerList().getPlayer(uuid) == null);
    }

    private void push(ServerPlayer player, Session session) {
        FluxNetwork network = FluxNetworkData.getNetwork(session.networkId);
        // The network can disappear between calls. The scan is then skipped and logged, but the
        // session is kept, so it tries again on the next due tick.
        if (network == null || !network.isValid()) {
            VEDiagnostics.info("scan skipped player={} network={} reason=missing_or_invalid", player.getGameProfile().getName(), session.networkId);
            return;
        }
        S2CNetworkScan payload = NetworkScanner.scan(player, network, VEConfig.SCAN_RADIUS.get());
        PacketDistributor.sendToPlayer(player, payload);
    }

    private int resolveHeldNetwork(ServerPlayer player) {
        ItemStack held = NetworkBindStore.findHeldStack(player);
        if (held == null) return NetworkBind.NO_NETWORK;
        NetworkBind bind = NetworkBindStore.get(held);
        if (!bind.isBound()) return NetworkBind.NO_NETWORK;
        FluxNetwork network = NetworkBindStore.resolveAccessible(player, bind.boundNetworkId());
        return network == null ? NetworkBind.NO_NETWORK : network.getNetworkID();
    }
}
