package org.velrovan.visible_energy.client;

import net.minecraft.client.Minecraft;

import org.velrovan.visible_energy.client.gui.VisibleEnergyScreen;

/**
 * Keeps the client-only screen class out of the common item code.
 */
public final class ClientScreenOpener
{
	private ClientScreenOpener()
	{
	}

	/** Opens the binding screen; false when no player is in a world, so nothing opened. */
	public static boolean openBindingScreen()
	{
		Minecraft mc = Minecraft.getInstance();
		if ( mc.player == null || mc.level == null ) {
			return false;
		}
		mc.setScreen( new VisibleEnergyScreen() );
		return true;
	}
}
