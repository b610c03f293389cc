/*
 * Client-side singleton holding the latest network list, bind and scan summary from the server,
 * and sending bind changes and state requests back. A network list payload replaces the local bind
 * wholesale. A scan payload is dropped unless it matches the bound network id; a matching one
 * records its counts and feeds DeviceHighlightCache. Changing the bound network, clearScan or
 * reset empties the cache and clears haveScan, so statusLine shows the searching text until a
 * matching scan arrives.
 */
package org.velrovan.visible_energy.client;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

import org.velrovan.visible_energy.config.VEConfig;
import org.velrovan.visible_energy.data.NetworkBind;
import org.velrovan.visible_energy.network.payloads.C2SRequestState;
import org.velrovan.visible_energy.network.payloads.C2SUpdateBind;
import org.velrovan.visible_energy.network.payloads.NetworkOption;
import org.velrovan.visible_energy.network.payloads.S2CNetworkList;
import org.velrovan.visible_energy.network.payloads.S2CNetworkScan;
import org.velrovan.visible_energy.util.VEDiagnostics;

public final class ClientHighlightState
{
	private static final ClientHighlightState INSTANCE = new ClientHighlightState();

	private List<NetworkOption> networks = List.of();
	/**
	 * Default used until a network list arrives; incoming values are later clamped to at least 1.
	 */
	private int refreshTicks = 20;
	private int loadState;
	private int totalDevices;
	private int linkedDevices;
	private boolean haveScan;

	private ClientHighlightState()
	{
	}

	public static ClientHighlightState get()
	{
		return INSTANCE;
	}

	public void requestState()
	{
		// With no server connection there is nowhere to send, so the request is dropped without
		// retry.
		if ( Minecraft.getInstance().getConnection() == null ) {
			return;
		}
		PacketDistributor.sendToServer( new C2SRequestState() );
	}

	public void applyBind( NetworkBind bind )
	{
		// Switching targets: stop rendering the old network's highlights immediately.
		int previous = ClientBind.get().boundNetworkId();
		if ( bind.boundNetworkId() != previous ) {
			DeviceHighlightCache.get().clear();
			haveScan = false;
		}
		// The bind is stored locally before the packet is sent, so the client uses it even with no
		// connection or before the server answers.
		ClientBind.set( bind );
		if ( Minecraft.getInstance().getConnection() != null ) {
			PacketDistributor.sendToServer( new C2SUpdateBind( bind ) );
		}
	}

	public void acceptNetworkList( S2CNetworkList payload )
	{
		// copyOf returns an unmodifiable list, so callers of networks() cannot change the stored
		// options.
		networks = List.copyOf( payload.networks() );
		// Clamped so a payload value of 0 or -5 becomes 1 and the interval never reaches zero.
		refreshTicks = Math.max( 1, payload.refreshTicks() );
		// Treat the list as the authoritative bind snapshot.
		ClientBind.set( payload.bind() );
		VEDiagnostics.info(
				"packet S2CNetworkList networks={} boundNetwork={} refreshTicks={}",
				payload.networks().size(), payload.bind().boundNetworkId(), payload.refreshTicks()
		);
	}

	public void acceptScan( S2CNetworkScan scan )
	{
		// Only accept scans for the bound network.
		if ( !ClientBind.isBound() || scan.networkId() != ClientBind.get().boundNetworkId() ) {
			return;
		}
		// These counts and haveScan are set only after the network id check, so they always
		// describe the bound network.
		loadState = scan.loadState();
		totalDevices = scan.totalDevices();
		linkedDevices = scan.linkedDevices();
		haveScan = true;
		VEDiagnostics.info(
				"packet S2CNetworkScan network={} loaded={}/{} state={} devices={}",
				scan.networkId(), scan.linkedDevices(), scan.totalDevices(), scan.loadState(), scan.devices().size()
		);
		DeviceHighlightCache.get().update( scan.networkId(), scan.networkName(), scan.networkColor(), scan.devices() );
	}

	public void reset()
	{
		networks = List.of();
		ClientBind.clear();
		DeviceHighlightCache.get().clear();
		haveScan = false;
		// Counts are zeroed so a later session does not show the previous network's numbers.
		loadState = 0;
		totalDevices = 0;
		linkedDevices = 0;
	}

	public void clearScan()
	{
		DeviceHighlightCache.get().clear();
		// Unlike reset, the network list, bind and counts are kept; only the rendered highlights
		// and the scan flag are dropped.
		haveScan = false;
	}

	public List<NetworkOption> networks()
	{
		return networks;
	}

	public int refreshTicks()
	{
		return refreshTicks;
	}

	public boolean haveScan()
	{
		return haveScan;
	}

	public int getLoadState()
	{
		return loadState;
	}

	public int getTotalDevices()
	{
		return totalDevices;
	}

	public int getLinkedDevices()
	{
		return linkedDevices;
	}

	public Component statusLine()
	{
		if ( !ClientBind.isBound() ) {
			return Component.translatable( "gui.visible_energy.status.unbound" );
		}
		if ( !haveScan ) {
			return Component.translatable( "gui.visible_energy.status.searching" );
		}
		// Load state: 1 = partially loaded, 2 = fully loaded, otherwise offline.
		String key = switch ( loadState ) {
			case S2CNetworkScan.LOAD_PARTIAL -> "gui.visible_energy.status.partial";
			case S2CNetworkScan.LOAD_FULL -> "gui.visible_energy.status.online";
			default -> "gui.visible_energy.status.offline";
		};
		// The translation receives three arguments in order: linked device count, total device
		// count and the configured scan radius.
		return Component.translatable( key,
				linkedDevices,
				totalDevices,
				VEConfig.SCAN_RADIUS.get() );
	}
}
