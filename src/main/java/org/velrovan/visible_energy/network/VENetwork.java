/*
 * Registers five payload types on the visible_energy channel. Two go from server to client, the
 * network list and scan results, and are passed to ClientHighlightState. Three go from client to
 * server, the state request, the cross-dimension request and the bind update, and are passed to
 * ServerPayloadHandler. Each handler wraps its work in enqueueWork, so game and client state are
 * touched on the main thread rather than the network thread.
 */
package org.velrovan.visible_energy.network;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.velrovan.visible_energy.client.ClientHighlightState;
import org.velrovan.visible_energy.network.payloads.C2SRequestCrossDimension;
import org.velrovan.visible_energy.network.payloads.C2SRequestState;
import org.velrovan.visible_energy.network.payloads.C2SUpdateBind;
import org.velrovan.visible_energy.network.payloads.S2CNetworkList;
import org.velrovan.visible_energy.network.payloads.S2CNetworkScan;

public class VENetwork {

    public static void register(RegisterPayloadHandlersEvent event) {
        // optional() means a connection is not refused when the other side lacks this channel.
        PayloadRegistrar registrar = event.registrar("visible_energy").optional();
        registrar.playToClient(
                S2CNetworkList.TYPE,
                S2CNetworkList.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(
                        () -> ClientHighlightState.get().acceptNetworkList(payload)));
        registrar.playToClient(
                S2CNetworkScan.TYPE,
                S2CNetworkScan.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(
                        () -> ClientHighlightState.get().acceptScan(payload)));
        registrar.playToServer(
                C2SRequestState.TYPE,
                C2SRequestState.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(
                        () -> ServerPayloadHandler.handleRequestState(context)));
        registrar.playToServer(
                C2SRequestCrossDimension.TYPE,
                C2SRequestCrossDimension.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(
                        () -> ServerPayloadHandler.handleCrossDimension(context)));
        registrar.playToServer(
                C2SUpdateBind.TYPE,
                C2SUpdateBind.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(
                        () -> ServerPayloadHandler.handleUpdateBind(payload, context)));
    }

    private VENetwork() {
    }
}
