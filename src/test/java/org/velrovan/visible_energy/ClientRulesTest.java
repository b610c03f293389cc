/*
 * Checks client rules of the screen and the highlight state through the example host. The first
 * test clicks just outside and inside a label-offset button and on rows that must not react. The
 * second feeds a network list, scans and bind changes straight into the highlight state, checking
 * that only the bound network's scan is kept.
 */
package org.velrovan.visible_energy;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;
import org.velrovan.visible_energy.client.ClientBind;
import org.velrovan.visible_energy.client.ClientHighlightState;
import org.velrovan.visible_energy.client.DeviceHighlightCache;
import org.velrovan.visible_energy.data.NetworkBind;
import org.velrovan.visible_energy.network.payloads.S2CNetworkList;
import org.velrovan.visible_energy.network.payloads.S2CNetworkScan;

class ClientRulesTest extends HostTest {
    @Test
    void zonesAreHalfOpenAndTheBoundRowHasNone() {
        run(WORLD);
        give(1);
        run("use", "tick 2");
        Screen screen = Minecraft.getInstance().screen;
        host.render();
        // 383,85 lies just past the button that 368,85 hits, 45,116 is below the listed rows, and
        // 45,90 is the row already bound; none is handled and the bind stays unchanged.
        assertFalse(screen.mouseClicked(383, 85, 0));
        assertFalse(screen.mouseClicked(45, 116, 0));
        assertFalse(screen.mouseClicked(45, 90, 0));
        assertEquals(NetworkBind.EMPTY.withNetwork(1), ClientBind.get());
        assertTrue(screen.mouseClicked(368, 85, 0));
        assertEquals(-0.5f, ClientBind.get().labelOffsetX());
    }

    @Test
    void highlightStateKeepsOnlyTheBoundNetworksScan() {
        ClientHighlightState state = ClientHighlightState.get();
        state.acceptNetworkList(new S2CNetworkList(List.of(), NetworkBind.EMPTY.withNetwork(1), 0));
        // The list carries a refresh of 0, and the state reports 1.
        assertEquals(1, state.refreshTicks());
        // A scan for network 2 is refused while network 1 is bound.
        state.acceptScan(scanOf(2));
        assertFalse(state.haveScan());
        state.acceptScan(scanOf(1));
        // Changing only the colour keeps the held scan.
        state.applyBind(ClientBind.get().withColor(0x123456));
        assertTrue(state.haveScan());
        assertEquals(1, DeviceHighlightCache.get().getDevices().size());
        // Rebinding to another network drops the scan and empties the shared cache.
        state.applyBind(ClientBind.get().withNetwork(2));
        assertFalse(state.haveScan());
        assertTrue(DeviceHighlightCache.get().getDevices().isEmpty());
    }

    private static S2CNetworkScan scanOf(int network) {
        return new S2CNetworkScan(network, "Net", 0, 2, 1, 1, 0, 0, 0, List.of(new S2CNetworkScan.Device(
                new BlockPos(1, 64, 1), 0, "Plug", "", 0, 0, "minecraft:overworld", true, false)));
    }
}
