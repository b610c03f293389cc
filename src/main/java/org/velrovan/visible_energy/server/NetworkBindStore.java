/*
 * Static helpers that read and write a NetworkBind on device item stacks, find which hand holds a
 * device, and look up Flux networks the player may access. describe condenses a network into a
 * NetworkOption, and accessibleNetworks lists every valid, accessible network in ascending id
 * order.
 */
package org.velrovan.visible_energy.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.velrovan.visible_energy.common.ItemVisibleEnergy;
import org.velrovan.visible_energy.data.NetworkBind;
import org.velrovan.visible_energy.data.VEDataComponents;
import org.velrovan.visible_energy.network.payloads.NetworkOption;

import sonar.fluxnetworks.api.device.FluxDeviceType;
import sonar.fluxnetworks.api.device.IFluxDevice;
import sonar.fluxnetworks.common.connection.FluxNetwork;
import sonar.fluxnetworks.common.connection.FluxNetworkData;
import sonar.fluxnetworks.common.connection.NetworkStatistics;

public final class NetworkBindStore {
    private NetworkBindStore() {
    }

    /**
     * Never returns null: a stack without the component yields NetworkBind.EMPTY.
     */
    public static NetworkBind get(ItemStack stack) {
        NetworkBind bind = stack.get(VEDataComponents.NETWORK_BIND.get());
        return bind == null ? NetworkBind.EMPTY : bind;
    }

    public static void set(ItemStack stack, NetworkBind bind) {
        stack.set(VEDataComponents.NETWORK_BIND.get(), bind);
    }

    public static boolean isDevice(ItemStack stack) {
        return !stack.isEmpty() && stack.getItem() instanceof ItemVisibleEnergy;
    }

    /**
     * The main hand wins when both hands hold a device. Returns null, not an empty stack, when
     * neither does.
     */
    public static ItemStack findHeldStack(Player player) {
        ItemStack main = player.getMainHandItem();
        if (isDevice(main)) return main;
        ItemStack off = player.getOffhandItem();
        if (isDevice(off)) return off;
        return null;
    }

    /**
     * Returns null for NO_NETWORK, an unknown or invalid network, or one the player cannot access,
     * so callers need only a null check.
     */
    public static FluxNetwork resolveAccessible(Player player, int networkId) {
        if (networkId == NetworkBind.NO_NETWORK) return null;
        FluxNetwork network = FluxNetworkData.getNetwork(networkId);
        if (network == null || !network.isValid()) return null;
        if (!network.canPlayerAccess(player)) return null;
        return network;
    }

    /**
     * Sums live transfer: positive changes on plugs count as input, and negative changes on points
     * count as output by their magnitude. Each figure is then the larger of the live sum and the
     * network statistic. Example: plugs at +100 and +50 and a point at -80 give live totals of 150
     * in and 80 out; if the statistics input is 120, the reported input is 150.
     */
    public static NetworkOption describe(FluxNetwork network) {
        NetworkStatistics stats = network.getStatistics();
        long liveInput = 0;
        long liveOutput = 0;
        for (IFluxDevice device : network.getAllConnections()) {
            long change = device.getTransferChange();
            if (device.getDeviceType() == FluxDeviceType.PLUG && change > 0) {
                liveInput += change;
            } else if (device.getDeviceType() == FluxDeviceType.POINT && change < 0) {
                liveOutput += -change;
            }
        }
        long input = stats == null ? liveInput : Math.max(stats.energyInput, liveInput);
        long output = stats == null ? liveOutput : Math.max(stats.energyOutput, liveOutput);
        // Total energy falls back to 0 when the network has no statistics.
        return new NetworkOption(
                network.getNetworkID(),
                network.getNetworkName(),
                network.getNetworkColor(),
                input,
                output,
                stats == null ? 0 : stats.totalEnergy
        );
    }

    public static List<FluxNetwork> accessibleNetworks(Player player) {
        List<FluxNetwork> result = new ArrayList<>();
        for (FluxNetwork network : FluxNetworkData.getAllNetworks()) {
            if (network == null || !network.isValid()) continue;
            if (!network.canPlayerAccess(player)) continue;
            result.add(network);
        }
        result.sort(Comparator.comparingInt(FluxNetwork::getNetworkID));
        return result;
    }
}
