// Stand-in for Minecraft's Camera: at the local player's eyes, turned by its yaw and pitch (looking down -Z in view space).
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

public class Camera {
    private final Minecraft minecraft;

    public Camera(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Vec3 getPosition() {
        Entity entity = minecraft.player;
        return entity == null ? new Vec3(0, 0, 0) : entity.getEyePosition();
    }

    /** Turns view-space -Z onto the look direction: yaw 0 looks to +Z, pitch > 0 looks down. */
    public Quaternionf rotation() {
        Entity entity = minecraft.player;
        float yaw = entity == null ? 0 : entity.getYRot();
        float pitch = entity == null ? 0 : entity.getXRot();
        return new Quaternionf().rotationYXZ((float) Math.PI - (float) Math.toRadians(yaw), -(float) Math.toRadians(pitch), 0);
    }
}
