package org.velrovan.visible_energy;

import example.ExampleHost;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

import org.velrovan.visible_energy.data.NetworkBind;
import org.velrovan.visible_energy.server.ItemScanSessions;
import org.velrovan.visible_energy.server.NetworkBindStore;

/** A new world of the example host for each test; the screen's targets are at fixed points of its GUI. */
abstract class HostTest {
    static final String[] WORLD = {"network 1 Base d7263d", "network 2 Farm 4fc3f7", "device 1 plug 4 64 2 1200 Solar",
            "device 1 plug 5 64 2 800", "device 1 point 6 64 2 -500", "device 1 storage 2 63 5 400 the_nether",
            "stats 1 1500 900 2500000"};
    static final String ROW_1 = "click 45 90", ROW_2 = "click 45 108", X_PLUS = "click 425 85", Y_MINUS = "click 370 101";

    final ExampleHost host = new ExampleHost();

    String run(String... lines) {
        return host.run(lines);
    }

    /** The item in the main hand, bound to the network unless it is -1. */
    ItemStack give(int network) {
        host.run("give");
        ItemStack stack = host.player.getMainHandItem();
        if (network != NetworkBind.NO_NETWORK) NetworkBindStore.set(stack, NetworkBind.EMPTY.withNetwork(network));
        return stack;
    }

    /** One handled tick of the player's scan session, with the packets it sends delivered. */
    void sessionTick() {
        ItemScanSessions.get().playerTick(host.serverPlayer);
        PacketDistributor.flush();
    }
}
