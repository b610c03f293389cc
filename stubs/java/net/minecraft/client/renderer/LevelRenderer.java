// Host stand-in (Minecraft 1.21.1), see README: plain, with only the members that are called.
package net.minecraft.client.renderer;

import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.AABB;

public class LevelRenderer {
    /** Records the box's centre, as the pose places it, in the client's buffers. */
    public static void renderLineBox(PoseStack pose, VertexConsumer consumer, AABB box, float r, float g, float b, float a) {
        Vector3f centre = pose.last().pose().transformPosition((float) (box.minX + box.maxX) / 2,
                (float) (box.minY + box.maxY) / 2, (float) (box.minZ + box.maxZ) / 2, new Vector3f());
        int color = Math.round(a * 255) << 24 | Math.round(r * 255) << 16 | Math.round(g * 255) << 8 | Math.round(b * 255);
        Minecraft.getInstance().renderBuffers().bufferSource().drawn.add(new MultiBufferSource.Drawn("box", centre, color));
    }
}
