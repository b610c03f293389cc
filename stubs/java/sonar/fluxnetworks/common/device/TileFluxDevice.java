// Stand-in for Flux Networks, see README: a small working replacement, with only the members that are called.
package sonar.fluxnetworks.common.device;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;

import sonar.fluxnetworks.api.device.FluxDeviceType;
import sonar.fluxnetworks.api.device.IFluxDevice;
import sonar.fluxnetworks.common.connection.FluxNetwork;
import sonar.fluxnetworks.common.connection.FluxNetworkData;

/** A device block: it keeps its network's id and finds the network through FluxNetworkData. */
public class TileFluxDevice extends BlockEntity implements IFluxDevice {
    private final FluxDeviceType type;
    private final int networkId;
    private final String customName;
    private final long transferChange;

    public TileFluxDevice(BlockPos pos, FluxDeviceType type, int networkId, String customName, long transferChange) {
        super(pos);
        this.type = type;
        this.networkId = networkId;
        this.customName = customName;
        this.transferChange = transferChange;
    }

    public FluxNetwork getNetwork() {
        return FluxNetworkData.getNetwork(networkId);
    }

    public String getCustomName() {
        return customName;
    }

    public long getTransferChange() {
        return transferChange;
    }

    public FluxDeviceType getDeviceType() {
        return type;
    }

    public GlobalPos getGlobalPos() {
        return level == null ? null : new GlobalPos(level.dimension(), worldPosition);
    }

    public boolean isChunkLoaded() {
        return level instanceof ServerLevel server && server.hasChunk(worldPosition.getX() >> 4, worldPosition.getZ() >> 4);
    }

    public boolean isForcedLoading() {
        // Always false here; in Flux Networks a device can be set to force-load its chunk.
        return false;
    }
}
