// Host stand-in (Minecraft 1.21.1, Blaze3D), see README: plain, with only the members that are called.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

/** Takes vertices and draws nothing. */
public interface VertexConsumer {
    default VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
        return this;
    }

    default VertexConsumer setColor(float red, float green, float blue, float alpha) {
        return this;
    }
}
