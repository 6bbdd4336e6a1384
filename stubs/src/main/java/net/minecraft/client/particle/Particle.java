// Stand-in for Minecraft's Particle: position, motion with gravity and friction (the ground stops it), age and lifetime.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public abstract class Particle {
    protected final ClientLevel level;
    protected double xo, yo, zo;
    protected double x, y, z;
    protected double xd, yd, zd;
    protected boolean onGround;
    protected boolean hasPhysics = true;
    protected boolean removed;
    protected int age;
    /**
     * Fixed at 20 here, unlike Minecraft's Particle, which picks a random default lifetime.
     */
    protected int lifetime = 20;
    protected float gravity;
    protected float friction = 0.98F;
    protected float rCol = 1, gCol = 1, bCol = 1;
    protected float alpha = 1;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        setPos(x, y, z);
        this.xo = x;
        this.yo = y;
        this.zo = z;
    }

    /**
     * Takes the speeds exactly as given, unlike Minecraft's constructor, which adds random spread
     * to them.
     */
    protected Particle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        this(level, x, y, z);
        this.xd = xSpeed;
        this.yd = ySpeed;
        this.zd = zSpeed;
    }

    public abstract ParticleRenderType getRenderType();

    public void tick() {
        xo = x;
        yo = y;
        zo = z;
        if (age++ >= lifetime) {
            remove();
            return;
        }
        yd -= 0.04 * gravity;
        move(xd, yd, zd);
        xd *= friction;
        yd *= friction;
        zd *= friction;
        if (onGround) {
            xd *= 0.7;
            zd *= 0.7;
        }
    }

    /** Moves by the offset; with physics, a solid block below stops the fall on its top. */
    public void move(double dx, double dy, double dz) {
        if (hasPhysics && dy < 0) {
            BlockPos below = BlockPos.containing(x, y + dy, z);
            if (level.getBlockState(below).isSolidRender(level, below)) {
                dy = Math.min(0, below.getY() + 1 - y);
                yd = 0;
                onGround = true;
            }
        }
        setPos(x + dx, y + dy, z + dz);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 getPos() {
        return new Vec3(x, y, z);
    }

    /**
     * Ignores the scale here, unlike Minecraft's Particle, which resizes its bounding box.
     */
    public Particle scale(float scale) {
        return this;
    }

    public void setColor(float r, float g, float b) {
        rCol = r;
        gCol = g;
        bCol = b;
    }

    public void remove() {
        removed = true;
    }

    public boolean isAlive() {
        return !removed;
    }
}
