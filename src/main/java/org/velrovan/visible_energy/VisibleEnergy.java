/*
 * Boots the mod on NeoForge by wiring everything from the constructor. It attaches the item and
 * data-component registers to the mod bus, hooks payload registration and registers the common
 * config. It then adds game-bus listeners that route player ticks, logouts and post-server ticks
 * into the server-side handlers. The client listener setup runs only when the running distribution
 * is a client.
 */
package org.velrovan.visible_energy;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.velrovan.visible_energy.client.VEClientEvents;
import org.velrovan.visible_energy.common.ItemVisibleEnergy;
import org.velrovan.visible_energy.config.VEConfig;
import org.velrovan.visible_energy.data.VEDataComponents;
import org.velrovan.visible_energy.network.VENetwork;
import org.velrovan.visible_energy.server.ItemPlayerHandler;
import org.velrovan.visible_energy.server.ItemScanSessions;

/**
 * Entry class: registers the item, its data component, the payloads and the config, and starts the
 * server listeners and, on a client, the client listeners.
 */
@Mod(VEConstants.MODID)
public class VisibleEnergy {

    /**
     * Holds the mod's item entries; nothing is registered in the game until the constructor
     * attaches it to the mod bus.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, VEConstants.MODID);

    /**
     * Resolves to the item only after the register is attached and the item registry event has
     * run, so read it no earlier.
     */
    public static final Supplier<ItemVisibleEnergy> VISIBLE_ENERGY =
            ITEMS.register(VEConstants.ITEM_NAME, () -> new ItemVisibleEnergy(new Item.Properties()));

    public VisibleEnergy(IEventBus modBus, ModContainer container) {
        // Attaching the registers here lets their entries enter the registries when the mod bus
        // fires registry events.
        ITEMS.register(modBus);
        VEDataComponents.REGISTRY.register(modBus);
        modBus.addListener(RegisterPayloadHandlersEvent.class, VENetwork::register);
        container.registerConfig(ModConfig.Type.COMMON, VEConfig.SPEC);

        NeoForge.EVENT_BUS.addListener(PlayerTickEvent.Post.class, ItemPlayerHandler::onPlayerTick);
        NeoForge.EVENT_BUS.addListener(PlayerEvent.PlayerLoggedOutEvent.class, ItemPlayerHandler::onLogout);
        // After each server tick the running server is handed to the shared scan-session store.
        NeoForge.EVENT_BUS.addListener(ServerTickEvent.Post.class,
                event -> ItemScanSessions.get().onServerTick(event.getServer()));
        // Checked at run time so the client event class is only loaded on a client.
        if (FMLEnvironment.dist.isClient()) {
            VEClientEvents.register();
        }
    }
}
