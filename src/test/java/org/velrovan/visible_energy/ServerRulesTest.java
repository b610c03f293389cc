/*
 * Calls the server-side scanner and the scan sessions directly on the example host. The tests
 * check load states, the radius filter and sort order, energy shares, the linked flag, and the
 * silence of the cross-dimension request without item or access. They also check when sessions
 * rescan. The scan helper looks up a network by id and scans around the host's server player with
 * a given radius.
 */
package org.velrovan.visible_energy;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;
import org.velrovan.visible_energy.client.ClientBind;
import org.velrovan.visible_energy.client.DeviceHighlightCache;
import org.velrovan.visible_energy.data.NetworkBind;
import org.velrovan.visible_energy.network.payloads.C2SRequestCrossDimension;
import org.velrovan.visible_energy.network.payloads.S2CNetworkScan;
import org.velrovan.visible_energy.server.ItemScanSessions;
import org.velrovan.visible_energy.server.NetworkBindStore;
import org.velrovan.visible_energy.server.NetworkScanner;

import sonar.fluxnetworks.common.connection.FluxNetworkData;

class ServerRulesTest extends HostTest {
    private S2CNetworkScan scan(int network, int radius) {
        return NetworkScanner.scan(host.serverPlayer, FluxNetworkData.getNetwork(network), radius);
    }

    @Test
    void loadStateCountsLiveDevices() {
        run("network 1 Base d7263d", "network 2 Farm 4fc3f7", "device 2 plug 300 64 300 5 unloaded");
        // No devices at all and only unloaded devices both give LOAD_UNLOADED.
        assertEquals(S2CNetworkScan.LOAD_UNLOADED, scan(1, 8).loadState());
        assertEquals(S2CNetworkScan.LOAD_UNLOADED, scan(2, 8).loadState());
        run("device 1 plug 1 64 1 5");
        // One loaded plug makes network 1 full; adding an unloaded one at 100,64,100 makes it
        // partial, and that device is counted in the total of 2 even though it lies outside radius
        // 8.
        assertEquals(S2CNetworkScan.LOAD_FULL, scan(1, 8).loadState());
        run("device 1 plug 100 64 100 5 unloaded");
        S2CNetworkScan partial = scan(1, 8);
        assertEquals(S2CNetworkScan.LOAD_PARTIAL, partial.loadState());
        assertEquals(List.of(2, 1), List.of(partial.totalDevices(), partial.linkedDevices()));
    }

    @Test
    void devicesInTheSphereAreSortedWithTheirShares() {
        run("network 1 Base d7263d", "device 1 plug 0 69 0 100", "device 1 plug 3 67 3 900", "device 1 point 2 64 0 -150",
                "device 1 storage -1 64 0 -50", "device 1 point 1 64 0 30", "device 1 point -2 65 0 -50");
        S2CNetworkScan scan = scan(1, 5);
        // Radius 5 keeps five of six devices, and the order follows distance from 0,64,0: 1, 1, 2,
        // about 2.24, then 5. The plug at 3,67,3 is about 5.2 away and dropped.
        assertEquals(List.of(new BlockPos(-1, 64, 0), new BlockPos(1, 64, 0), new BlockPos(2, 64, 0), new BlockPos(-2, 65, 0),
                new BlockPos(0, 69, 0)), scan.devices().stream().map(S2CNetworkScan.Device::pos).toList());
        // The points at -150 and -50 share an output of 200 as 75 and 25. The plug at 100 is all
        // of an input of 100, because the 900 plug is outside the radius. The storage and the +30
        // point get 0.
        assertEquals(List.of(0, 0, 75, 25, 100), scan.devices().stream().map(S2CNetworkScan.Device::proportionPercent).toList());
        assertEquals(List.of(100L, 200L), List.of(scan.energyInput(), scan.energyOutput()));
    }

    @Test
    void linkedNeedsAnotherLoadedDeviceInTheDimension() {
        run("network 1 Base d7263d", "device 1 plug 1 64 1 5", "device 1 point 200 64 200 -5 unloaded",
                "device 1 storage 0 64 0 0 the_nether");
        // A lone loaded plug is not linked, as the other overworld device is unloaded and the
        // storage is in the nether; adding a loaded point nearby links every scanned device.
        assertFalse(scan(1, 8).devices().get(0).linked());
        run("device 1 point 2 64 2 -5");
        assertTrue(scan(1, 8).devices().stream().allMatch(S2CNetworkScan.Device::linked));
    }

    @Test
    void crossDimensionGetsNoReplyWithoutItemOrAccess() {
        run(WORLD);
        // The request is sent before the player holds the item, so no message comes back.
        PacketDistributor.sendToServer(new C2SRequestCrossDimension());
        PacketDistributor.flush();
        assertTrue(host.serverPlayer.systemMessages.isEmpty());
        give(1);
        // With network 1 private, the host prints only the echoed commands and sneak-use gives no
        // report.
        assertEquals("> network 1 Base d7263d private\n> sneak-use\n", run("network 1 Base d7263d private", "sneak-use"));
    }

    @Test
    void sessionsScanEveryIntervalOnRefreshAndOnASwitch() {
        run(WORLD);
        // With refresh 3 the first handled tick scans at once, then a device added after it shows
        // only on the third tick. refreshNow makes the very next tick rescan, and a changed bind
        // on the stack is picked up on the next tick as well.
        run("config refreshTicks 3");
        ItemStack stack = give(1);
        sessionTick();
        assertEquals(1, ClientBind.get().boundNetworkId());
        assertEquals(3, DeviceHighlightCache.get().getDevices().size());
        run("device 1 plug 1 64 1 7");
        sessionTick();
        sessionTick();
        assertEquals(3, DeviceHighlightCache.get().getDevices().size());
        sessionTick();
        assertEquals(4, DeviceHighlightCache.get().getDevices().size());
        run("device 1 plug 1 65 1 7");
        ItemScanSessions.get().refreshNow(host.serverPlayer);
        sessionTick();
        assertEquals(5, DeviceHighlightCache.get().getDevices().size());
        NetworkBindStore.set(stack, NetworkBind.EMPTY.withNetwork(2));
        sessionTick();
        assertEquals(2, ClientBind.get().boundNetworkId());
        assertEquals(2, DeviceHighlightCache.get().getNetworkId());
    }
}
