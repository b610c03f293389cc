/*
 * Exercises each feature end to end through the example host's text commands, covering
 * registration, tooltip, screen, binding, label offsets and toggling, colour, paging and status,
 * scanning, world highlights and the cross-dimension chat report. It also covers client and server
 * lifecycles, config and diagnostics. Most tests start from HostTest.WORLD, where network 1 has
 * three overworld devices and one nether storage. Expected counts such as three cached devices or
 * 4/4 linked follow from that setup.
 */
package org.velrovan.visible_energy;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;
import org.velrovan.visible_energy.client.ClientBind;
import org.velrovan.visible_energy.client.ClientHighlightState;
import org.velrovan.visible_energy.client.DeviceHighlightCache;
import org.velrovan.visible_energy.common.ItemVisibleEnergy;
import org.velrovan.visible_energy.data.NetworkBind;
import org.velrovan.visible_energy.data.VEDataComponents;
import org.velrovan.visible_energy.network.payloads.S2CNetworkScan;
import org.velrovan.visible_energy.server.NetworkBindStore;
import org.velrovan.visible_energy.util.NetworkColors;
import org.velrovan.visible_energy.util.VEDiagnostics;

/** One test for each job of the mod, driven through the example host. */
class JobsTest extends HostTest {
    @Test
    void load() {
        // Registration is checked by looking the item and the data component up under their
        // resource locations in the built-in registries.
        ResourceLocation item = ResourceLocation.fromNamespaceAndPath("visible_energy", "visible_energy");
        assertInstanceOf(ItemVisibleEnergy.class, BuiltInRegistries.ITEM.get(item));
        assertSame(VEDataComponents.NETWORK_BIND.get(),
                BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.fromNamespaceAndPath("visible_energy", "network_bind")));
        // Exactly five payload types are expected under the mod's namespace.
        assertEquals(5, PayloadRegistrar.REGISTERED.keySet().stream().filter(id -> id.namespace().equals("visible_energy")).count());
        // Setting a config value through the host echoes the new value back.
        assertTrue(run("config scanRadius 40").contains("config scanRadius = 40"));
    }

    @Test
    void tooltip() {
        // A fresh item shows the unbound line above the usage hint; once the stack is bound to 7,
        // that line names the network.
        assertTrue(run("give", "tooltip").contains("  Visible Energy Lens\n  [gray] Unbound\n  [dark_gray] Use to pick"));
        NetworkBindStore.set(host.player.getMainHandItem(), NetworkBind.EMPTY.withNetwork(7));
        assertTrue(run("tooltip").contains("[aqua] Bound to network #7\n  [dark_gray] Use to pick"));
    }

    @Test
    void openScreen() {
        run(WORLD);
        // Network 3 is private; sneak-use opens no screen, while a plain use does and lists only
        // the two public networks.
        assertFalse(run("network 3 Vault ab47bc private", "give", "sneak-use").contains("screen opened"));
        String screen = run("use", "screen");
        assertTrue(screen.contains("screen opened: VisibleEnergyScreen"));
        // Each quoted text must appear on the screen, including the refresh label and the
        // not-bound status.
        for (String text : new String[] {"\"#1\"", "\"Base\"", "\"2.0 kFE/900 FE\"", "\"#2\"", "\"Farm\"",
                "\"Refresh every 0.5s\"", "\"Not bound\""}) {
            assertTrue(screen.contains(text), text);
        }
        assertFalse(screen.contains("Vault"));
    }

    @Test
    void bindNetwork() {
        run(WORLD);
        ItemStack stack = give(NetworkBind.NO_NETWORK);
        // Clicking the first row binds both the client copy and the held stack to network 1.
        assertTrue(run("use", ROW_1, "screen").contains("\"Bound to Base\""));
        assertEquals(1, NetworkBindStore.get(stack).boundNetworkId());
        // After the hand is emptied and row 2 is clicked, the client reports unbound while the
        // detached stack keeps network 1.
        run("empty", ROW_2);
        assertFalse(ClientBind.isBound());
        assertEquals(1, NetworkBindStore.get(stack).boundNetworkId());
        // The bound stack is put back in hand so the next click is tested with the item held.
        host.serverPlayer.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // Once network 2 turns private, clicking its row changes neither the client bind nor the
        // stack.
        run("network 2 Farm 4fc3f7 private", ROW_2);
        assertEquals(1, ClientBind.get().boundNetworkId());
        assertEquals(1, NetworkBindStore.get(stack).boundNetworkId());
    }

    @Test
    void labelOffsets() {
        run(WORLD);
        ItemStack stack = give(1);
        // One click on the X plus button moves the X offset by 0.5.
        run("use", X_PLUS);
        assertEquals(0.5f, ClientBind.get().labelOffsetX());
        // Seventy clicks on Y minus end with the offset clamped at -32.
        run(Collections.nCopies(70, Y_MINUS).toArray(String[]::new));
        assertEquals(-32f, NetworkBindStore.get(stack).labelOffsetY());
        // A right click at 10,10 resets every offset and shows a status message, leaving EMPTY
        // bound to 1.
        assertTrue(run("click 10 10 right", "screen").contains("\"Label offsets reset\""));
        assertEquals(NetworkBind.EMPTY.withNetwork(1), NetworkBindStore.get(stack));
    }

    @Test
    void labelsOnOff() {
        run(WORLD);
        give(1);
        // Two ticks after use, the Solar label is drawn; the click at 300,135 switches labels off
        // and the item's bind records it.
        assertTrue(run("use", "tick 2", "world").contains("label \"Solar\""));
        String world = run("click 300 135", "world");
        assertFalse(NetworkBindStore.get(host.player.getMainHandItem()).showLabels());
        // The box centre 4.50,64.50,2.50 is the middle of block 4,64,2, and with labels off no
        // label line appears.
        assertTrue(world.contains("box at 4.50,64.50,2.50") && !world.contains("label"));
    }

    @Test
    void colour() {
        run(WORLD);
        give(1);
        // Clicking 320,162 picks an override colour used by the box and a tinted fill on the bound
        // row; clicking 292,162 brings back network 1's own colour.
        assertTrue(run("use", "tick 2", "click 320 162", "world").contains("box at 4.50,64.50,2.50 #fff4a259"));
        assertTrue(host.render().drawn.stream().anyMatch(d -> d.startsWith("fill 43,82-275,98 #ddf5ad6d")));
        assertTrue(run("click 292 162", "world").contains("box at 4.50,64.50,2.50 #ffd7263d"));
        // A network colour with its alpha byte set is passed through NetworkColors.resolve with
        // the network name, and the box must use that result.
        int derived = 0xFF000000 | NetworkColors.resolve(0xFF123456, "Base");
        assertTrue(run("network 1 Base ff123456", "tick 20", "world").contains(String.format("box at 4.50,64.50,2.50 #%08x", derived)));
        // The resolved value must differ from the raw input colour.
        assertNotEquals(0xFF123456, derived);
    }

    @Test
    void listAndStatus() {
        for (int i = 1; i <= 9; i++) run("network " + i + " Net" + i + " 4fc3f7");
        // The second device is far away and unloaded, so only one of two can be linked.
        run("device 1 plug 4 64 2 10", "device 1 point 200 64 200 -5 unloaded");
        give(1);
        // With nine networks the pager moves through 7/9, 8/9 and 9/9 as the scrolls run, and the
        // first visible row is then drawn at 47,52.
        assertTrue(run("use", "scroll up", "screen").contains("\"7/9\""));
        assertTrue(run("scroll down", "scroll down", "scroll down", "scroll up", "screen").contains("\"8/9\""));
        String screen = run("scroll down", "tick 2", "screen");
        assertTrue(screen.contains("\"9/9\"") && screen.contains("\"Net1\" at 47,52"));
        // One linked device out of two gives the partial status line with the default radius 32.
        assertTrue(screen.contains("\"Partial: 1/2 linked, radius 32\" at 253,52 #ffffcc55"));
        // The inventory key closes the screen.
        assertTrue(run("key inventory").contains("screen closed"));
    }

    @Test
    void scan() {
        run(WORLD);
        give(1);
        // Two ticks after give are enough for the first scan to reach the client cache without any
        // use.
        run("tick 2");
        DeviceHighlightCache cache = DeviceHighlightCache.get();
        assertEquals(1, cache.getNetworkId());
        assertEquals(0xD7263D, cache.getNetworkColor());
        // Three of network 1's four devices arrive; the one in the nether is not among them.
        assertEquals(3, cache.getDevices().size());
        S2CNetworkScan.Device solar = cache.getDevices().get(0);
        assertEquals(new BlockPos(4, 64, 2), solar.pos());
        // The first device is the Solar plug at 4,64,2; the point device's status puts its arrow
        // after the rate.
        assertEquals("↑ 1.2 kFE/t (60%) | 2.5 MFE", solar.energyStatus());
        assertEquals("500 FE/t ↓ (100%) | 2.5 MFE", cache.getDevices().get(2).energyStatus());
        assertTrue(solar.linked());
        // State 2 matches the diagnostics line "loaded=4/4 state=2", where every device is loaded.
        assertEquals(2, ClientHighlightState.get().getLoadState());
    }

    @Test
    void highlights() {
        run(WORLD);
        // An unbound item draws nothing even after ticks.
        assertTrue(run("give", "tick 2", "world").contains("nothing drawn"));
        NetworkBindStore.set(host.player.getMainHandItem(), NetworkBind.EMPTY.withNetwork(1));
        String world = run("use", "tick 2", X_PLUS, "world");
        assertTrue(world.contains("box at 4.50,64.50,2.50 #ffd7263d"));
        // With X offset 0.5 the label anchor for block 4,64,2 sits at 5.00, and the name is 0.25
        // above the status line.
        assertTrue(world.contains("label \"Solar\" at 5.00,65.75,2.50 #ffd7263d"));
        assertTrue(world.contains("label \"↑ 1.2 kFE/t (60%) | 2.5 MFE\" at 5.00,65.50,2.50 #ffffffff"));
        // Exactly three boxes, since the nether storage is not drawn in the overworld.
        assertEquals(3, world.split("box").length - 1);
        // After moving to the nether, none of the cached devices matches the dimension, so nothing
        // is drawn.
        assertTrue(run("move 0 64 0 the_nether", "world").contains("nothing drawn"));
    }

    @Test
    void crossDimensionReport() {
        run(WORLD);
        run("device 1 point 9 9 9 -5 the_end unloaded");
        give(1);
        String chat = run("sneak-use");
        assertFalse(chat.contains("screen opened"));
        // Sneak-use reports other-dimension devices in chat instead of opening the screen; the
        // loaded one carries a click command that teleports to it.
        assertTrue(chat.contains("[chat] [yellow] Devices of the bound network in other dimensions:\n[chat]   STORAGE @ 2,63,5 "
                + "minecraft:the_nether [loaded] (click: /execute in minecraft:the_nether run tp @s 2 63 5)\n"
                + "[chat]   POINT @ 9,9,9 minecraft:the_end [unloaded]"));
        NetworkBindStore.set(host.player.getMainHandItem(), NetworkBind.EMPTY.withNetwork(2));
        // Network 2 has no devices elsewhere, so a gray notice is sent instead.
        assertTrue(run("sneak-use").contains("[chat] [gray] No devices of the bound network in other dimensions."));
    }

    @Test
    void clientLifecycle() {
        run(WORLD);
        ItemStack stack = give(1);
        run("tick 2");
        assertEquals(2, ClientHighlightState.get().networks().size());
        // A network added later is not in the client list while the session keeps running.
        run("network 5 Late ffffff", "tick 9");
        assertEquals(2, ClientHighlightState.get().networks().size());
        assertFalse(DeviceHighlightCache.get().getDevices().isEmpty());
        // Emptying the hand clears the highlights but keeps the client bind.
        run("empty", "tick");
        assertTrue(DeviceHighlightCache.get().getDevices().isEmpty());
        assertTrue(ClientBind.isBound());
        // Taking the stack back resends the list, now with three networks.
        host.serverPlayer.setItemInHand(InteractionHand.MAIN_HAND, stack);
        run("tick");
        assertEquals(3, ClientHighlightState.get().networks().size());
        // Losing the client level drops the bind and the list; a new level restores the bind on
        // the next tick.
        Minecraft.getInstance().level = null;
        run("tick");
        assertFalse(ClientBind.isBound());
        assertTrue(ClientHighlightState.get().networks().isEmpty());
        Minecraft.getInstance().level = new ClientLevel(Level.OVERWORLD);
        run("tick");
        assertTrue(ClientBind.isBound());
        // Logging out clears both the bind and the list.
        run("logout");
        assertFalse(ClientBind.isBound());
        assertTrue(ClientHighlightState.get().networks().isEmpty());
    }

    @Test
    void serverLifecycle() {
        run(WORLD);
        ItemStack stack = give(1);
        sessionTick();
        // Holding nothing for one handled tick makes the next tick with the stack behave as a new
        // session that sends the current list.
        host.serverPlayer.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        sessionTick();
        host.serverPlayer.setItemInHand(InteractionHand.MAIN_HAND, stack);
        run("network 5 Late ffffff");
        sessionTick();
        assertEquals(3, ClientHighlightState.get().networks().size(), "a new session sends the state");
        // After a server tick with the player list empty, the next session tick sends the list
        // again, now with four networks.
        host.server.getPlayerList().getPlayers().clear();
        host.server.tickServer();
        host.server.getPlayerList().getPlayers().add(host.serverPlayer);
        run("network 6 Later ffffff");
        sessionTick();
        assertEquals(4, ClientHighlightState.get().networks().size());
    }

    @Test
    void serverLifecycleEndsOnLogout() {
        run(WORLD);
        give(1);
        sessionTick();
        run("logout");
        // A second host after a logout must still get the list with WORLD's two networks.
        HostTest next = new HostTest() { };
        next.run(WORLD);
        next.give(1);
        next.sessionTick();
        assertEquals(2, ClientHighlightState.get().networks().size());
    }

    @Test
    void config() {
        run(WORLD);
        give(1);
        // Radius 6 leaves two of the three overworld devices in range, while the status line still
        // counts all four as linked.
        run("config scanRadius 6", "tick 2");
        assertEquals(2, DeviceHighlightCache.get().getDevices().size());
        assertEquals("Online: 4/4 linked, radius 6", ClientHighlightState.get().statusLine().getString());
    }

    @Test
    void diagnostics() {
        // Standard error is captured because the diagnostics lines are read back from it, and
        // restored in finally.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            run(WORLD);
            give(1);
            run("tick 2");
            // Diagnostics are off by default, so nothing with the prefix is logged.
            assertFalse(log.toString().contains("[diagnostics]"));
            // With diagnostics on, interval 5 and refresh 1, the use request and a sampled scan
            // are logged, but no device lines yet.
            run("config diagnosticsEnabled true", "config diagnosticsLogInterval 5", "config refreshTicks 1", "use", "tick 2");
            assertTrue(log.toString().contains("[diagnostics] packet C2SRequestState player=Dev"));
            assertTrue(log.toString().contains("[diagnostics] scan player=Dev network=1 loaded=4/4 state=2 rawDevices=3 radius=32"));
            assertFalse(log.toString().contains("[diagnostics] device"));
            // Device lines appear only once details are switched on as well.
            run("config diagnosticsDeviceDetails true", "tick 6");
            assertTrue(log.toString().contains("[diagnostics] device network=1 type=PLUG"));
        } finally {
            System.setErr(err);
        }
        // With the interval still at 5, sample accepts 1,000,000 and 1,000,005 and rejects
        // 1,000,004.
        assertTrue(VEDiagnostics.sample(1_000_000));
        assertFalse(VEDiagnostics.sample(1_000_004));
        assertTrue(VEDiagnostics.sample(1_000_005));
    }
}
