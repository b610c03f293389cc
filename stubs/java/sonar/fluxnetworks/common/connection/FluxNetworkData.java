// Stand-in for Flux Networks, see README: a small working replacement, with only the members that are called.
package sonar.fluxnetworks.common.connection;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/** The world's networks by id. */
public final class FluxNetworkData {
    private static final Map<Integer, FluxNetwork> NETWORKS = new HashMap<>();

    public static FluxNetwork getNetwork(int id) {
        return NETWORKS.get(id);
    }

    public static Collection<FluxNetwork> getAllNetworks() {
        return NETWORKS.values();
    }

    /** Adds the network, or replaces the one with its id, which is returned. */
    public static FluxNetwork putNetwork(FluxNetwork network) {
        return NETWORKS.put(network.getNetworkID(), network);
    }

    public static void clear() {
        NETWORKS.clear();
    }
}
