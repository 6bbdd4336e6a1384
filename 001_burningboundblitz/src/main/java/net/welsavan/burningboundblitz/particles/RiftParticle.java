/*
 * Client-side sprite particle that reads its three spawn velocity slots as an angle, a maximum
 * radius and a signed speed, and derives from the speed one behaviour that never changes. The
 * constructor sets size, opacity and lifetime per state. Tick then slides CIRCLE particles outward
 * along the angle and holds ARC and ULTIMATE ones at the spawn point. It removes ATTACK ones when
 * they touch a solid block or a living entity, and ULTIMATE ones also fade out.
 */
package net.welsavan.burningboundblitz.particles;

import java.util.List;

import net.welsavan.burningboundblitz.util.RiftSize;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;

public class RiftParticle extends TextureSheetParticle {

    private final RiftSize size;

    private final RiftState state;
    private final double originX, originY, originZ;
    private final double angle;
    private final double maxRadius;
    private final double speed;

    private double currentRadius = 0;

    public enum RiftState {
        CIRCLE,
        ARC,
        ATTACK,
        ULTIMATE
    }

    private static final double ATTACK_INITIAL_VY = 0.0;
    private static final double ATTACK_GRAVITY = 0.0;

    private static final double ULTIMATE_MARKER = -2.0;
    private static final double ATTACK_MARKER = -1.0;

    protected RiftParticle(ClientLevel level,
                           double x, double y, double z,
                           SpriteSet spriteSet,
                           double angle,
                           double maxRadius,
                           double speed) {
        super(level, x, y, z);
        this.setSpriteFromAge(spriteSet);

        // Radius buckets: 1.0 gives SMALL, 1.5 gives MEDIUM, 3.0 gives LARGE.
        if (maxRadius <= 1.0)
            size = RiftSize.SMALL;
        else if (maxRadius <= 2.0)
            size = RiftSize.MEDIUM;
        else
            size = RiftSize.LARGE;

        // Checked before the speed < 0 branch, with a 0.001 tolerance for the double argument,
        // because -2 is negative too and would otherwise become ATTACK.
        if (Math.abs(speed - ULTIMATE_MARKER) < 0.001) {
            state = RiftState.ULTIMATE;
        } else if (speed < 0) {
            state = RiftState.ATTACK;
        } else if (speed > 0) {
            state = RiftState.CIRCLE;
        } else {
            state = RiftState.ARC;
        }

        this.originX = x;
        this.originY = y;
        this.originZ = z;
        this.angle = angle;
        this.maxRadius = maxRadius;
        // The sign is already used up by the state choice, so the stored rate stays positive for
        // the CIRCLE radius formula.
        this.speed = Math.abs(speed);

        this.lifetime = 200;
        this.gravity = 0;
        // ULTIMATE starts at 0.8 alpha and loses 0.05 per tick, so it is gone after about 16
        // ticks, well before the 200-tick lifetime; ATTACK lasts at most 5 ticks.
        if (state == RiftState.ULTIMATE) {
            this.quadSize = 1.0f;
            this.alpha = 0.8f;
        } else if (state == RiftState.ATTACK) {
            this.quadSize = 0.2f;
            this.alpha = 1.0f;
            this.lifetime = 5;
        } else if (state == RiftState.CIRCLE) {
            this.quadSize = 0.3f;
            this.alpha = 1.0f;
        } else {
            this.quadSize = 0.3f;
            this.alpha = 1.0f;
        }
        this.xd = 0;
        this.yd = 0;
        this.zd = 0;
        if (state == RiftState.ARC || state == RiftState.ULTIMATE) {
            this.setPos(x, y, z);
        }
        if (state == RiftState.ATTACK) {
            this.setPos(x, y, z);
            this.yd = ATTACK_INITIAL_VY;
        }
    }

    @Override
    public void tick() {
        super.tick();
        switch (state) {
            case CIRCLE -> {
                // Radius grows linearly with age, then holds: with speed 0.1 and maxRadius 2.0 it
                // reaches 2.0 at age 20 and stays on that point.
                currentRadius = Math.min(age * speed, maxRadius);
                double newX = originX + Math.cos(angle) * currentRadius;
                double newZ = originZ + Math.sin(angle) * currentRadius;
                this.setPos(newX, originY, newZ);
            }
            case ARC, ULTIMATE -> {
                this.setPos(originX, originY, originZ);
            }
            case ATTACK -> {
                this.yd -= ATTACK_GRAVITY;
                this.move(this.xd, this.yd, this.zd);
                // Return after a block hit so the entity check does not run on a particle that has
                // already been removed.
                if (touchesBlock()) {
                    remove();
                    return;
                }
                if (touchesEntity()) remove();
            }
        }
        if (state == RiftState.ULTIMATE) {
            this.alpha -= 0.05f;
            if (this.alpha <= 0) {
                this.remove();
            }
        }
    }

    /**
     * Touching means the cell holding the particle, or the cell directly below it, renders as a
     * full solid block.
     */
    private boolean touchesBlock() {
        BlockPos pos = BlockPos.containing(x, y, z);
        BlockPos below = pos.below();
        boolean hitPos = level.getBlockState(pos).isSolidRender(level, pos);
        boolean hitBelow = level.getBlockState(below).isSolidRender(level, below);
        return hitPos || hitBelow;
    }

    private boolean touchesEntity() {
        double r = 0.2;
        // A 0.2 half-width gives a 0.4-block cube, and only living, non-spectator entities count.
        AABB box = new AABB(x - r, y - r, z - r, x + r, y + r, z + r);
        List<LivingEntity> hits = level.getEntitiesOfClass(
                LivingEntity.class,
                box,
                e -> e.isAlive() && !e.isSpectator()
        );
        return !hits.isEmpty();
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet spriteSet) {
            this.sprites = spriteSet;
        }

        @Override
        public RiftParticle createParticle(SimpleParticleType type,
                                           ClientLevel level,
                                           double x, double y, double z,
                                           double dx, double dy, double dz) {

            // The velocity slots carry angle, maxRadius and speed: dx = π/2, dy = 2.0, dz = 0.05
            // gives a MEDIUM CIRCLE particle moving along +Z.
            return new RiftParticle(level, x, y, z, sprites, dx, dy, dz);
        }
    }
}
