// Stand-in for Flux Networks, see README: a small working replacement, with only the members that are called.
package sonar.fluxnetworks.api.device;

import net.minecraft.core.GlobalPos;

public interface IFluxDevice {
    /** Energy moved in the last tick: positive into the network, negative out of it. */
    long getTransferChange();

    FluxDeviceType getDeviceType();

    GlobalPos getGlobalPos();

    boolean isChunkLoaded();

    boolean isForcedLoading();
}
