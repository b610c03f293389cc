/*
 * A server-to-client reply listing networks as NetworkOption entries, together with a NetworkBind
 * and a refresh interval in ticks.
 */
package org.velrovan.visible_energy.network.payloads;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

import org.velrovan.visible_energy.VEConstants;
import org.velrovan.visible_energy.data.NetworkBind;

public record S2CNetworkList(List<NetworkOption> networks, NetworkBind bind, int refreshTicks) implements CustomPacketPayload {
    public static final Type<S2CNetworkList> TYPE = new Type<>(VEConstants.NETWORK_LIST_PACKET_ID);
    /**
     * Encodes a length-prefixed list of NetworkOption entries, then the bind, then refreshTicks as
     * a var-int. Decoding reads in that same order and rebuilds the record through its canonical
     * constructor.
     */
    public static final StreamCodec<FriendlyByteBuf, S2CNetworkList> STREAM_CODEC = StreamCodec.composite(
            NetworkOption.STREAM_CODEC.apply(ByteBufCodecs.list()), S2CNetworkList::networks,
            NetworkBind.STREAM_CODEC, S2CNetworkList::bind,
            ByteBufCodecs.VAR_INT, S2CNetworkList::refreshTicks,
            S2CNetworkList::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
