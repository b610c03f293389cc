// Host stand-in (Minecraft 1.21.1), see README: plain, with only the members that are called.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    /** What was drawn in the world, at a position relative to the camera. */
    record Drawn(String what, Vector3f at, int color) {
    }

    class BufferSource implements MultiBufferSource {
        public final List<Drawn> drawn = new ArrayList<>();

        public VertexConsumer getBuffer(RenderType type) {
            return new VertexConsumer() {
            };
        }

        public void endBatch() {
        }
    }
}
