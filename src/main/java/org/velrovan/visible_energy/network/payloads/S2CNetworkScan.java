/*
 * A server-to-client snapshot of one network: its identity, a load state, device counts, energy
 * figures and a per-device list. Unlike the other payloads, it defines its wire format by hand.
 * write emits the fields in a fixed order, and the buffer constructor reads them back in that
 * order, with readDevices consuming the trailing device list.
 */
package org.velrovan.visible_energy.network.payloads;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

import org.velrovan.visible_energy.VEConstants;

public record S2CNetworkScan(int networkId, String networkName, int networkColor, int loadState, int totalDevices,
                             int linkedDevices, long energyInput, long energyOutput, long totalEnergy,
                             List<Device> devices) implements CustomPacketPayload {
    /**
     * These are the values for loadState, which travels as a plain var-int, so the receiver must
     * compare it against these constants.
     */
    public static final int LOAD_UNLOADED = 0;
    public static final int LOAD_PARTIAL = 1;
    public static final int LOAD_FULL = 2;

    /**
     * One device row. It has no codec of its own and is encoded inline by write and readDevices.
     */
    public record Device(BlockPos pos, int deviceTypeOrdinal, String deviceName, String energyStatus,
                         int proportionPercent, long transferChange, String dimKey, boolean loaded, boolean linked) {}

    public static final Type<S2CNetworkScan> TYPE = new Type<>(VEConstants.NETWORK_SCAN_PACKET_ID);
    public static final StreamCodec<FriendlyByteBuf, S2CNetworkScan> STREAM_CODEC = StreamCodec.ofMember(
            (payload, buffer) -> payload.write(buffer), S2CNetworkScan::new);

    public S2CNetworkScan(FriendlyByteBuf buffer) {
        // Java evaluates these arguments left to right, so each read consumes the buffer in the
        // order write produced it. Reordering either side shifts every later field.
        this(buffer.readVarInt(), buffer.readUtf(), buffer.readInt(), buffer.readVarInt(), buffer.readVarInt(), buffer.readVarInt(),
                buffer.readVarLong(), buffer.readVarLong(), buffer.readVarLong(), readDevices(buffer));
    }

    public void write(FriendlyByteBuf buffer) {
        buffer.writeVarInt(networkId);
        // writeUtf throws if the string is longer than the given limit, here 64 characters, while
        // the reads use the default limit.
        buffer.writeUtf(networkName, 64);
        buffer.writeInt(networkColor);
        buffer.writeVarInt(loadState);
        buffer.writeVarInt(totalDevices);
        buffer.writeVarInt(linkedDevices);
        buffer.writeVarLong(energyInput);
        buffer.writeVarLong(energyOutput);
        buffer.writeVarLong(totalEnergy);
        // The count comes before the entries so readDevices knows how many to read; an empty list
        // sends only a zero.
        buffer.writeVarInt(devices.size());
        for (Device d : devices) {
            buffer.writeBlockPos(d.pos());
            buffer.writeVarInt(d.deviceTypeOrdinal());
            buffer.writeUtf(d.deviceName(), 100);
            buffer.writeUtf(d.energyStatus(), 60);
            buffer.writeVarInt(d.proportionPercent());
            buffer.writeVarLong(d.transferChange());
            buffer.writeUtf(d.dimKey(), 96);
            buffer.writeBoolean(d.loaded());
            buffer.writeBoolean(d.linked());
        }
    }

    private static List<Device> readDevices(FriendlyByteBuf buffer) {
        int size = buffer.readVarInt();
        List<Device> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            list.add(new Device(buffer.readBlockPos(), buffer.readVarInt(), buffer.readUtf(), buffer.readUtf(),
                    buffer.readVarInt(), buffer.readVarLong(), buffer.readUtf(), buffer.readBoolean(), buffer.readBoolean()));
        }
        return list;
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
