/*
 * Holds the mod id and six namespaced packet ids, each formed from MODID and a fixed lowercase
 * path.
 */
package org.velrovan.visible_energy;

import net.minecraft.resources.ResourceLocation;

public class VEConstants
{
	/**
	 * MODID is the namespace of every packet id below, so changing it changes all of them
	 * together.
	 */
	public static final String MODID = "visible_energy";

	/**
	 * fromNamespaceAndPath yields visible_energy:device_highlight here; paths must keep to valid
	 * resource-location characters or construction fails.
	 */
	public static final ResourceLocation DEVICE_HIGHLIGHT_PACKET_ID =
			ResourceLocation.fromNamespaceAndPath( MODID, "device_highlight" );

	public static final ResourceLocation NETWORK_LIST_PACKET_ID =
			ResourceLocation.fromNamespaceAndPath( MODID, "network_list" );

	public static final ResourceLocation NETWORK_SCAN_PACKET_ID =
			ResourceLocation.fromNamespaceAndPath( MODID, "network_scan" );

	public static final ResourceLocation UPDATE_BIND_PACKET_ID =
			ResourceLocation.fromNamespaceAndPath( MODID, "update_bind" );

	public static final ResourceLocation REQUEST_STATE_PACKET_ID =
			ResourceLocation.fromNamespaceAndPath( MODID, "request_state" );

	public static final ResourceLocation CROSS_DIMENSION_PACKET_ID =
			ResourceLocation.fromNamespaceAndPath( MODID, "cross_dimension" );

	// Item identifier.
	public static final String ITEM_NAME = "visible_energy";

	// Former texture base name.
	public static final String LEGACY_ITEM_TEXTURE = "keshihua";
}
