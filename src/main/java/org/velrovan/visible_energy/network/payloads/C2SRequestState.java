/*
 * An empty client-to-server request, identified only by its TYPE id. Its unit codec puts nothing
 * on the wire, and every decode returns the one instance created here.
 */
package org.velrovan.visible_energy.network.payloads;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

import org.velrovan.visible_energy.VEConstants;

public record C2SRequestState() implements CustomPacketPayload {
    public static final Type<C2SRequestState> TYPE = new Type<>(VEConstants.REQUEST_STATE_PACKET_ID);
    public static final StreamCodec<FriendlyByteBuf, C2SRequestState> STREAM_CODEC =
            StreamCodec.unit(new C2SRequestState());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
