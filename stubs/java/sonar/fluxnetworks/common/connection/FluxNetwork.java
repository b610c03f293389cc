// Stand-in for Flux Networks, see README: a small working replacement, with only the members that are called.
package sonar.fluxnetworks.common.connection;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;

import sonar.fluxnetworks.api.device.IFluxDevice;

/** A network: ids above 0 are valid; a private network admits its owner alone. */
public class FluxNetwork {
    private final int id;
    private final String name;
    private final int color;
    private final UUID owner;
    private final boolean privateAccess;
    private final NetworkStatistics statistics = new NetworkStatistics();
    private final List<IFluxDevice> connections = new ArrayList<>();

    public FluxNetwork(int id, String name, int color, UUID owner, boolean privateAccess) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.owner = owner;
        this.privateAccess = privateAccess;
    }

    public int getNetworkID() {
        return id;
    }

    public String getNetworkName() {
        return name;
    }

    public int getNetworkColor() {
        return color;
    }

    public boolean isValid() {
        return id > 0;
    }

    public boolean canPlayerAccess(Player player) {
        return !privateAccess || player.getUUID().equals(owner);
    }

    public NetworkStatistics getStatistics() {
        return statistics;
    }

    /** Every device of the network, in loaded chunks or not. */
    public List<IFluxDevice> getAllConnections() {
        return connections;
    }
}
