// Host stand-in (Minecraft 1.21.1), see README: plain, with only the members that are called.
package net.minecraft.client;

import org.joml.Quaternionf;

import net.minecraft.world.phys.Vec3;

/** A camera at the player's eyes, looking along the world axes. */
public class Camera {
    private final Vec3 position;

    public Camera(Vec3 position) {
        this.position = position;
    }

    public Vec3 getPosition() {
        return position;
    }

    public Quaternionf rotation() {
        return new Quaternionf();
    }
}
