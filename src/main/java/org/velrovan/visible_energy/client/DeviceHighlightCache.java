/*
 * Keeps one scan snapshot as a process-wide singleton. update replaces the network id, colour and
 * device list together, and clear puts back the no-network state. Readers get the same immutable
 * list until the next update or clear.
 */
package org.velrovan.visible_energy.client;

import java.util.List;

import org.velrovan.visible_energy.data.NetworkBind;
import org.velrovan.visible_energy.network.payloads.S2CNetworkScan;

/**
 * The client's copy of the last accepted scan, read by the world renderer and the screen.
 */
public final class DeviceHighlightCache
{
	private static final DeviceHighlightCache INSTANCE = new DeviceHighlightCache();

	private int networkId = NetworkBind.NO_NETWORK;
	private int networkColor;
	private List<S2CNetworkScan.Device> devices = List.of();

	private DeviceHighlightCache()
	{
	}

	public static DeviceHighlightCache get()
	{
		return INSTANCE;
	}

	public void update( int networkId, String name, int color, List<S2CNetworkScan.Device> devices )
	{
		this.networkId = networkId;
		this.networkColor = color;
		// Copied so later changes to the caller's list cannot alter what the renderer iterates;
		// List.copyOf also rejects null elements.
		this.devices = List.copyOf( devices );
	}

	public void clear()
	{
		networkId = NetworkBind.NO_NETWORK;
		networkColor = 0;
		devices = List.of();
	}

	public int getNetworkId()
	{
		return networkId;
	}

	/** 0 while nothing is held. */
	public int getNetworkColor()
	{
		return networkColor;
	}

	public List<S2CNetworkScan.Device> getDevices()
	{
		return devices;
	}
}
