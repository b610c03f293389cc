/*
 * Pins down data rules without a game host: sanitising a bind and resolving its colour, the
 * codec's defaults for missing fields, and that the bind, list and scan stream codecs read back
 * equal values from a plain Netty buffer.
 */
package org.velrovan.visible_energy;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import io.netty.buffer.Unpooled;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.junit.jupiter.api.Test;
import org.velrovan.visible_energy.data.NetworkBind;
import org.velrovan.visible_energy.network.payloads.NetworkOption;
import org.velrovan.visible_energy.network.payloads.S2CNetworkList;
import org.velrovan.visible_energy.network.payloads.S2CNetworkScan;

class DataRulesTest {
    @Test
    void sanitizedClampsOffsetsAndMasksTheColour() {
        // NaN becomes 0, infinities and values past the range clamp to 32 or -32, and the alpha
        // byte is masked off, so 0x80FF8800 becomes 0xFF8800.
        assertEquals(new NetworkBind(9, 0f, 32f, -32f, 0xFF8800, false),
                new NetworkBind(9, Float.NaN, Float.POSITIVE_INFINITY, -40f, 0x80FF8800, false).sanitized());
        // An all-ones colour 0xFFFFFFFF comes out as NO_COLOR_OVERRIDE, while an in-range 12.5 is
        // kept.
        assertEquals(new NetworkBind(9, 12.5f, -32f, 0f, NetworkBind.NO_COLOR_OVERRIDE, true),
                new NetworkBind(9, 12.5f, Float.NEGATIVE_INFINITY, 0f, 0xFFFFFFFF, true).sanitized());
        // A set override wins, masked to 24 bits; without one the network colour is masked, so
        // 0xFF123456 gives 0x123456.
        assertEquals(0xFF8800, NetworkBind.EMPTY.withColor(0x80FF8800).effectiveColor(0x123456));
        assertEquals(0x123456, NetworkBind.EMPTY.effectiveColor(0xFF123456));
    }

    @Test
    void codecRoundTripsAndFillsMissingFields() {
        NetworkBind bind = new NetworkBind(3, 1.5f, -2f, 0f, 0x00FF00, false);
        JsonElement json = NetworkBind.CODEC.encodeStart(JsonOps.INSTANCE, bind).getOrThrow();
        assertEquals(bind, NetworkBind.CODEC.parse(JsonOps.INSTANCE, json).getOrThrow());
        // Fields missing from the JSON take EMPTY's values, so an object with only network 4
        // parses to EMPTY bound to 4, and an empty object to EMPTY.
        assertEquals(NetworkBind.EMPTY.withNetwork(4),
                NetworkBind.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString("{\"network\":4}")).getOrThrow());
        assertEquals(NetworkBind.EMPTY, NetworkBind.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString("{}")).getOrThrow());
    }

    @Test
    void streamCodecsRoundTrip() {
        // Covers a negative network id, a colour with its alpha byte set and labels switched on.
        NetworkBind bind = new NetworkBind(-1, 0.5f, 1f, -1f, 0xFFAB47BC, true);
        assertEquals(bind, roundTrip(NetworkBind.STREAM_CODEC, bind));
        // Covers a negative colour, an id above 255 and an energy of 1L << 40.
        S2CNetworkList list = new S2CNetworkList(List.of(new NetworkOption(1, "Base", -5, 10, 20, 1L << 40),
                new NetworkOption(300, "Farm", 0xD7263D, 0, 0, 0)), bind, 10);
        assertEquals(list, roundTrip(S2CNetworkList.STREAM_CODEC, list));
        // Devices cover a negative Y, a Y above 255, Long.MAX_VALUE energy, a non-ASCII status and
        // both flag combinations.
        S2CNetworkScan scan = new S2CNetworkScan(1, "Base", 0xD7263D, 1, 3, 2, 5, 6, 7, List.of(
                new S2CNetworkScan.Device(new BlockPos(-5, -60, 30000), 2, "Cell", "↑ 1 FE/t in", 0, -9, "minecraft:the_nether", true, false),
                new S2CNetworkScan.Device(new BlockPos(7, 300, -1), 0, "Plug", "", 100, Long.MAX_VALUE, "minecraft:overworld", false, true)));
        assertEquals(scan, roundTrip(S2CNetworkScan.STREAM_CODEC, scan));
        // A 65-character network name is rejected on encode with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> roundTrip(S2CNetworkScan.STREAM_CODEC,
                new S2CNetworkScan(1, "x".repeat(65), 0, 0, 0, 0, 0, 0, 0, List.of())));
    }

    /**
     * Encoding and decoding share one buffer whose reader index is still 0, so decode reads
     * exactly what encode wrote.
     */
    private static <T> T roundTrip(StreamCodec<FriendlyByteBuf, T> codec, T value) {
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        codec.encode(buffer, value);
        return codec.decode(buffer);
    }
}
