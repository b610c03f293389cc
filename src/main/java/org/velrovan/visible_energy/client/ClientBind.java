/*
 * Keeps the client's single current network bind in static state; set maps null to
 * NetworkBind.EMPTY and clear restores EMPTY, so readers never see null.
 */
package org.velrovan.visible_energy.client;

import org.velrovan.visible_energy.data.NetworkBind;

public final class ClientBind
{
	/**
	 * Starts as EMPTY so get and isBound work before any bind has arrived.
	 */
	private static NetworkBind bind = NetworkBind.EMPTY;

	private ClientBind()
	{
	}

	public static NetworkBind get()
	{
		return bind;
	}

	public static void set( NetworkBind value )
	{
		bind = value == null ? NetworkBind.EMPTY : value;
	}

	public static void clear()
	{
		bind = NetworkBind.EMPTY;
	}

	public static boolean isBound()
	{
		return bind.isBound();
	}

	public static int colorOverrideFor( int networkColor )
	{
		return bind.effectiveColor( networkColor );
	}
}
