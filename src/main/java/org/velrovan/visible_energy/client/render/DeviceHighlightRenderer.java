/*
 * Draws the client's cached scan into the world once per frame. The level-stage handler first
 * checks that the held item is bound to the same network the cache holds. It then shifts the pose
 * into world space and outlines each device in the current dimension. When the bind asks for
 * labels, it hands off to drawLabel, which positions a billboard and draws two centred lines
 * through drawCentered. All geometry goes into one buffer source that is flushed once at the end.
 */
package org.velrovan.visible_energy.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.velrovan.visible_energy.client.ClientBind;
import org.velrovan.visible_energy.client.DeviceHighlightCache;
import org.velrovan.visible_energy.client.VEClientEvents;
import org.velrovan.visible_energy.data.NetworkBind;
import org.velrovan.visible_energy.network.payloads.S2CNetworkScan;

/**
 * Outlines the cached devices of the bound network in the player's dimension and, while labels
 * are on, draws a camera-facing label above each one.
 */
public final class DeviceHighlightRenderer
{
	/**
	 * World units per font pixel; with the line offsets -10 and 0 the name sits 0.25 blocks above
	 * the status line.
	 */
	private static final float LABEL_SCALE = 0.025f;

	private DeviceHighlightRenderer()
	{
	}

	public static void onRenderLevelStage( RenderLevelStageEvent event )
	{
		// Drawn once per frame, after translucent blocks so the outlines stay visible through water
		// and glass.
		if ( event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS ) {
			return;
		}
		Minecraft mc = Minecraft.getInstance();
		DeviceHighlightCache cache = DeviceHighlightCache.get();
		NetworkBind bind = ClientBind.get();
		// A scan whose network differs from the bound one is skipped, so a cache left from before
		// a rebind is not drawn.
		if ( mc.player == null || mc.level == null || !VEClientEvents.holdsBoundDevice( mc.player )
				|| cache.getNetworkId() != bind.boundNetworkId() || cache.getDevices().isEmpty() ) {
			return;
		}
		int rgb = ClientBind.colorOverrideFor( cache.getNetworkColor() );
		// Devices carry their dimension as a resource-location string, so the level's key is
		// turned into the same form for the equality test.
		String dimension = mc.level.dimension().location().toString();
		Camera camera = event.getCamera();
		Vec3 view = camera.getPosition();
		PoseStack pose = event.getPoseStack();
		MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();

		// Pushed so the world-space translation does not leak into later rendering; popped after
		// the batch is drawn.
		pose.pushPose();
		// World coordinates from here on; the event's pose is relative to the camera.
		pose.translate( -view.x, -view.y, -view.z );
		VertexConsumer lines = buffers.getBuffer( RenderType.lines() );
		for ( S2CNetworkScan.Device device : cache.getDevices() ) {
			if ( !device.dimKey().equals( dimension ) ) {
				continue;
			}
			// Inflating by 0.002 keeps the lines just outside the block faces. The channels are
			// split from 0xRRGGBB, so 0xD7263D gives 215, 38 and 61 over 255.
			LevelRenderer.renderLineBox( pose, lines, new AABB( device.pos() ).inflate( 0.002 ),
					( ( rgb >> 16 ) & 0xFF ) / 255f, ( ( rgb >> 8 ) & 0xFF ) / 255f, ( rgb & 0xFF ) / 255f, 1f );
			if ( bind.showLabels() ) {
				// The alpha byte is forced to FF because a 24-bit colour passed as ARGB would have
				// alpha 0.
				drawLabel( mc.font, pose, buffers, camera, device, bind, 0xFF000000 | rgb );
			}
		}
		// Draws everything batched this frame while the world-space pose is still pushed.
		buffers.endBatch();
		pose.popPose();
	}

	/** Name over status, centred half a block above the device and moved by the label offsets. */
	private static void drawLabel( Font font, PoseStack pose, MultiBufferSource buffers, Camera camera,
			S2CNetworkScan.Device device, NetworkBind bind, int nameColor )
	{
		BlockPos pos = device.pos();
		pose.pushPose();
		// Adding 0.5 centres the anchor on X and Z, and 1.5 lifts it half a block above the top
		// face. Block 4,64,2 with an X offset of 0.5 anchors at 5.0, 65.5, 2.5.
		pose.translate( pos.getX() + 0.5 + bind.labelOffsetX(), pos.getY() + 1.5 + bind.labelOffsetY(),
				pos.getZ() + 0.5 + bind.labelOffsetZ() );
		// The camera's rotation turns the text plane to face the viewer.
		pose.mulPose( camera.rotation() );
		// The negative Y scale flips font space, where Y grows downward, so the text reads upright
		// in the world.
		pose.scale( LABEL_SCALE, -LABEL_SCALE, LABEL_SCALE );
		drawCentered( font, pose, buffers, device.deviceName(), -10, nameColor );
		drawCentered( font, pose, buffers, device.energyStatus(), 0, 0xFFFFFFFF );
		pose.popPose();
	}

	private static void drawCentered( Font font, PoseStack pose, MultiBufferSource buffers, String text, float y, int color )
	{
		// Shifting by half the string width centres it on the anchor. SEE_THROUGH mode with a
		// translucent black background keeps it readable behind blocks, and full-bright light
		// ignores world lighting.
		font.drawInBatch( text, -font.width( text ) / 2f, y, color, false, pose.last().pose(), buffers,
				Font.DisplayMode.SEE_THROUGH, 0x40000000, LightTexture.FULL_BRIGHT );
	}
}
