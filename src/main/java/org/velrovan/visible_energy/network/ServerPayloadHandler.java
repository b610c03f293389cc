/*
 * Runs the server side of the three client requests after VENetwork has queued them onto the main
 * thread. Each handler drops calls whose sender is not a ServerPlayer, then finds the held item
 * through NetworkBindStore. State requests and bind updates both end by sending an S2CNetworkList
 * from statePacket. That packet pairs the accessible networks with the held binding and the
 * configured refresh interval. Cross-dimension requests are answered only with chat messages.
 */
package org.velrovan.visible_energy.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.velrovan.visible_energy.config.VEConfig;
import org.velrovan.visible_energy.data.NetworkBind;
import org.velrovan.visible_energy.network.payloads.C2SUpdateBind;
import org.velrovan.visible_energy.network.payloads.NetworkOption;
import org.velrovan.visible_energy.network.payloads.S2CNetworkList;
import org.velrovan.visible_energy.server.ItemScanSessions;
import org.velrovan.visible_energy.server.NetworkBindStore;
import org.velrovan.visible_energy.server.NetworkScanner;
import org.velrovan.visible_energy.util.VEDiagnostics;

import sonar.fluxnetworks.common.connection.FluxNetwork;

public final class ServerPayloadHandler {

    private ServerPayloadHandler() {
    }

    static void handleRequestState(IPayloadContext context) {
        if (!(context.player() instanceof ServerPlayer player)) {
            return;
        }
        VEDiagnostics.info("packet C2SRequestState player={}", player.getGameProfile().getName());
        ItemScanSessions.get().refreshNow(player);
        PacketDistributor.sendToPlayer(player, statePacket(player));
    }

    static void handleCrossDimension(IPayloadContext context) {
        if (!(context.player() instanceof ServerPlayer player)) {
            return;
        }
        VEDiagnostics.info("packet C2SRequestCrossDimension player={}", player.getGameProfile().getName());
        // If there is no held item, or the bound network does not resolve for this player, the
        // request is dropped with no reply.
        ItemStack stack = NetworkBindStore.findHeldStack(player);
        if (stack == null) {
            return;
        }
        NetworkBind bind = NetworkBindStore.get(stack);
        FluxNetwork network = NetworkBindStore.resolveAccessible(player, bind.boundNetworkId());
        if (network == null) {
            return;
        }
        NetworkScanner.CrossDimensionReport report =
                NetworkScanner.crossDimensionReport(player, network);
        // An empty report still gets a single "none" line, so the player sees that the request was
        // handled.
        if (report.lines().isEmpty()) {
            player.sendSystemMessage(Component.translatable("chat.visible_energy.cross_dimension.none")
                    .withStyle(ChatFormatting.GRAY));
            return;
        }
        player.sendSystemMessage(Component.translatable("chat.visible_energy.cross_dimension.header")
                .withStyle(ChatFormatting.YELLOW));
        report.lines().forEach(player::sendSystemMessage);
    }

    public static S2CNetworkList statePacket(ServerPlayer player) {
        ItemStack stack = NetworkBindStore.findHeldStack(player);
        // With no held item the client receives EMPTY as the binding, but the list of accessible
        // networks is still filled in.
        NetworkBind bind = stack == null ? NetworkBind.EMPTY : NetworkBindStore.get(stack);
        return new S2CNetworkList(describeAll(player), bind, VEConfig.REFRESH_TICKS.get());
    }

    static void handleUpdateBind(C2SUpdateBind payload, IPayloadContext context) {
        if (!(context.player() instanceof ServerPlayer player)) {
            return;
        }
        VEDiagnostics.info("packet C2SUpdateBind player={} requestedNetwork={}",
                player.getGameProfile().getName(), payload.bind().boundNetworkId());
        ItemStack stack = NetworkBindStore.findHeldStack(player);
        if (stack == null) {
            // Every path in this handler ends by sending the current state, so the client resyncs
            // to what the server holds, even when the update is rejected.
            PacketDistributor.sendToPlayer(player, statePacket(player));
            return;
        }

        // Client values are sanitized before any check or storage, so the stored offsets and
        // colour are bounded whatever the packet carried.
        NetworkBind requested = payload.bind().sanitized();

        int networkId = requested.boundNetworkId();
        // Any id other than NO_NETWORK must resolve to a network this player can access. Otherwise
        // nothing is stored and the unchanged binding is sent back.
        if (networkId != NetworkBind.NO_NETWORK
                && NetworkBindStore.resolveAccessible(player, networkId) == null) {
            reportCurrent(player, stack);
            return;
        }

        NetworkBind stored = networkId == NetworkBind.NO_NETWORK
                ? requested.withNetwork(NetworkBind.NO_NETWORK)
                : requested;
        // The binding is stored before the session refresh and the report, so both of them read
        // the new binding from the stack.
        NetworkBindStore.set(stack, stored);
        ItemScanSessions.get().refreshNow(player);
        reportCurrent(player, stack);
    }

    private static List<NetworkOption> describeAll(ServerPlayer player) {
        List<NetworkOption> options = new ArrayList<>();
        for (FluxNetwork network : NetworkBindStore.accessibleNetworks(player)) {
            options.add(NetworkBindStore.describe(network));
        }
        return options;
    }

    private static void reportCurrent(ServerPlayer player, ItemStack stack) {
        PacketDistributor.sendToPlayer(player, statePacket(player));
    }
}
