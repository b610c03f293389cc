package org.velrovan.visible_energy.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.velrovan.visible_energy.client.render.DeviceHighlightRenderer;
import org.velrovan.visible_energy.server.NetworkBindStore;

/**
 * Client-only game-bus listeners: keep renderer state in sync with the bound-device state and
 * reset it when leaving the world or logging out.
 */
public final class VEClientEvents
{
	/**
	 * True once state has been requested for a held bound device; it keeps the request to one per
	 * pickup instead of one per tick.
	 */
	private static boolean announced;

	private VEClientEvents()
	{
	}

	public static void register()
	{
		NeoForge.EVENT_BUS.addListener( ClientTickEvent.Post.class, VEClientEvents::onClientTick );
		NeoForge.EVENT_BUS.addListener( ClientPlayerNetworkEvent.LoggingOut.class, VEClientEvents::onLoggingOut );
		NeoForge.EVENT_BUS.addListener( RenderLevelStageEvent.class, DeviceHighlightRenderer::onRenderLevelStage );
	}

	private static void onClientTick( ClientTickEvent.Post event )
	{
		// Nothing to track until the client has joined a world.
		Minecraft mc = Minecraft.getInstance();
		LocalPlayer player = mc.player;
		// Leaving the world while announced resets all client state, so the next join starts
		// unbound.
		if ( player == null || mc.level == null ) {
			if ( announced ) {
				ClientHighlightState.get().reset();
				announced = false;
			}
			return;
		}

		boolean hasBoundDevice = holdsBoundDevice( player );
		if ( hasBoundDevice ) {
			// Request only on the change to holding, not every tick.
			if ( !announced ) {
				announced = true;
				ClientHighlightState.get().requestState();
			}
		}
		else if ( announced ) {
			ClientHighlightState.get().clearScan();
			announced = false;
		}
	}

	private static void onLoggingOut( ClientPlayerNetworkEvent.LoggingOut event )
	{
		// Resets unconditionally, even if no bound device was held.
		announced = false;
		ClientHighlightState.get().reset();
	}

	/** Whether the player is holding a bound Visible Energy device in either hand. */
	public static boolean holdsBoundDevice( Player player )
	{
		for ( InteractionHand hand : InteractionHand.values() ) {
			ItemStack stack = player.getItemInHand( hand );
			if ( NetworkBindStore.isDevice( stack ) && NetworkBindStore.get( stack ).isBound() ) {
				return true;
			}
		}
		return false;
	}
}
