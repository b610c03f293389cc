/*
 * An immutable record of the per-item binding settings: the bound network id, a label offset, an
 * optional colour override and a label-visibility flag. The with* methods return copies with one
 * field changed. CODEC is the persistent form, where any missing field decodes to the same default
 * EMPTY uses. STREAM_CODEC writes all six fields in declaration order for the network. sanitized()
 * bounds the offsets and colour before values from a client are stored.
 */
package org.velrovan.visible_energy.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record NetworkBind(
        int boundNetworkId,
        float labelOffsetX,
        float labelOffsetY,
        float labelOffsetZ,
        int colorOverride,
        boolean showLabels) {

    /**
     * Sentinel for no network, tested only by isBound, so any id equal to -1 reads as unbound.
     */
    public static final int NO_NETWORK = -1;
    /**
     * Sentinel for no override: because hasColorOverride compares with -1, an override of
     * 0xFFFFFFFF also counts as none.
     */
    public static final int NO_COLOR_OVERRIDE = -1;
    public static final float MAX_OFFSET = 32f;
    /**
     * Defaults: no network, zero offset, no colour override, and labels shown.
     */
    public static final NetworkBind EMPTY =
            new NetworkBind(NO_NETWORK, 0f, 0f, 0f, NO_COLOR_OVERRIDE, true);

    /**
     * Each field has orElse, so partial data still decodes, with defaults filling the missing
     * fields.
     */
    public static final Codec<NetworkBind> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.INT.fieldOf("network").orElse(NO_NETWORK).forGetter(NetworkBind::boundNetworkId),
            Codec.FLOAT.fieldOf("offset_x").orElse(0f).forGetter(NetworkBind::labelOffsetX),
            Codec.FLOAT.fieldOf("offset_y").orElse(0f).forGetter(NetworkBind::labelOffsetY),
            Codec.FLOAT.fieldOf("offset_z").orElse(0f).forGetter(NetworkBind::labelOffsetZ),
            Codec.INT.fieldOf("color").orElse(NO_COLOR_OVERRIDE).forGetter(NetworkBind::colorOverride),
            Codec.BOOL.fieldOf("labels").orElse(true).forGetter(NetworkBind::showLabels)
    ).apply(instance, NetworkBind::new));

    /**
     * The colour is a fixed INT rather than a VAR_INT because -1 and values with high bits set
     * would take five bytes as a varint.
     */
    public static final StreamCodec<FriendlyByteBuf, NetworkBind> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, NetworkBind::boundNetworkId,
            ByteBufCodecs.FLOAT, NetworkBind::labelOffsetX,
            ByteBufCodecs.FLOAT, NetworkBind::labelOffsetY,
            ByteBufCodecs.FLOAT, NetworkBind::labelOffsetZ,
            ByteBufCodecs.INT, NetworkBind::colorOverride,
            ByteBufCodecs.BOOL, NetworkBind::showLabels,
            NetworkBind::new
    );

    public boolean isBound() {
        return boundNetworkId != NO_NETWORK;
    }

    public boolean hasColorOverride() {
        return colorOverride != NO_COLOR_OVERRIDE;
    }

    /**
     * Masks to 24-bit RGB and drops any top byte. For example, an override of 0x80FF0000 gives
     * 0xFF0000, and without an override networkColor is masked the same way.
     */
    public int effectiveColor(int networkColor) {
        return hasColorOverride() ? (colorOverride & 0xFFFFFF) : (networkColor & 0xFFFFFF);
    }

    public NetworkBind withNetwork(int networkId) {
        return new NetworkBind(networkId, labelOffsetX, labelOffsetY, labelOffsetZ, colorOverride, showLabels);
    }

    public NetworkBind withColor(int rgb) {
        return new NetworkBind(boundNetworkId, labelOffsetX, labelOffsetY, labelOffsetZ, rgb, showLabels);
    }

    public NetworkBind withLabelOffset(float x, float y, float z) {
        return new NetworkBind(boundNetworkId, x, y, z, colorOverride, showLabels);
    }

    public NetworkBind withShowLabels(boolean value) {
        return new NetworkBind(boundNetworkId, labelOffsetX, labelOffsetY, labelOffsetZ, colorOverride, value);
    }

    /**
     * Clamps each offset to the range -32 to 32 and masks a real colour override to RGB while
     * keeping the -1 sentinel. The network id is not checked here. Example: offsets (50, NaN, -3)
     * become (32, 0, -3).
     */
    public NetworkBind sanitized() {
        return new NetworkBind(
                boundNetworkId,
                clampOffset(labelOffsetX),
                clampOffset(labelOffsetY),
                clampOffset(labelOffsetZ),
                colorOverride == NO_COLOR_OVERRIDE ? NO_COLOR_OVERRIDE : (colorOverride & 0xFFFFFF),
                showLabels);
    }

    private static float clampOffset(float value) {
        // NaN must be handled first, because Math.max and Math.min return NaN for a NaN input, so
        // it would pass through the clamp unchanged.
        if (Float.isNaN(value)) {
            return 0f;
        }
        return Math.max(-MAX_OFFSET, Math.min(MAX_OFFSET, value));
    }
}
