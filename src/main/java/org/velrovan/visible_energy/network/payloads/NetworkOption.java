/*
 * Describes one network by its id, name, colour and three energy figures, and is sent as a list
 * entry inside S2CNetworkList.
 */
package org.velrovan.visible_energy.network.payloads;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record NetworkOption(int id, String name, int color, long energyInput, long energyOutput, long totalEnergy) {
    /**
     * Fields go on the wire in component order: id as a var-int, name as UTF-8, colour as a fixed
     * four-byte int, and the three energy figures as var-longs.
     */
    public static final StreamCodec<FriendlyByteBuf, NetworkOption> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, NetworkOption::id,
            ByteBufCodecs.STRING_UTF8, NetworkOption::name,
            ByteBufCodecs.INT, NetworkOption::color,
            ByteBufCodecs.VAR_LONG, NetworkOption::energyInput,
            ByteBufCodecs.VAR_LONG, NetworkOption::energyOutput,
            ByteBufCodecs.VAR_LONG, NetworkOption::totalEnergy,
            NetworkOption::new);
}
