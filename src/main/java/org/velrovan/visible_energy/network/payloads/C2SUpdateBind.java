/*
 * A client-to-server message carrying a single NetworkBind value. Its codec hands the whole body
 * to NetworkBind.STREAM_CODEC, so the wire format is exactly that codec's format. Both client and
 * server must therefore use the same definition of it.
 */
package org.velrovan.visible_energy.network.payloads;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

import org.velrovan.visible_energy.VEConstants;
import org.velrovan.visible_energy.data.NetworkBind;

public record C2SUpdateBind(NetworkBind bind) implements CustomPacketPayload {
    public static final Type<C2SUpdateBind> TYPE = new Type<>(VEConstants.UPDATE_BIND_PACKET_ID);
    public static final StreamCodec<FriendlyByteBuf, C2SUpdateBind> STREAM_CODEC = StreamCodec.composite(
            NetworkBind.STREAM_CODEC, C2SUpdateBind::bind,
            C2SUpdateBind::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
