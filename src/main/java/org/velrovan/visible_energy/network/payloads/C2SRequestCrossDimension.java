/*
 * A client-to-server request with no fields, told apart from other messages only by its TYPE id.
 * The unit codec writes no bytes, and every decode yields the single shared instance built here.
 */
package org.velrovan.visible_energy.network.payloads;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

import org.velrovan.visible_energy.VEConstants;

public record C2SRequestCrossDimension() implements CustomPacketPayload {
    public static final Type<C2SRequestCrossDimension> TYPE = new Type<>(VEConstants.CROSS_DIMENSION_PACKET_ID);
    public static final StreamCodec<FriendlyByteBuf, C2SRequestCrossDimension> STREAM_CODEC =
            StreamCodec.unit(new C2SRequestCrossDimension());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
