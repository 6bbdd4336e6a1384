/*
 * Launches a player-fired projectile from the shooter's eye height along the look direction at 1.5
 * blocks per tick. Each tick it checks for a hit on the coming move, then moves, then ends on a
 * block contact or after 200 ticks. While in flight it spawns particles on the client. On the
 * server, a living target other than the shooter takes magic damage, slowness and a push along the
 * flight direction, and the projectile is removed.
 */
package net.welsavan.burningboundblitz.entity.long_bow_projectiles;

import net.welsavan.burningboundblitz.entity.ModEntities;
import net.welsavan.burningboundblitz.particles.ModParticles;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class LongBowProjectile extends Projectile {
    private static final float DAMAGE = 1.0f;
    public LongBowProjectile(EntityType<? extends Projectile> entityType, Level level) {
        super(entityType, level);
    }

    public LongBowProjectile(Level level, Player shooter) {
        this(ModEntities.LONG_BOW_PROJECTILE.get(), level);

        // Starts at the shooter's x and z, 0.1 below eye height.
        this.setPos(shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ());

        Vec3 look = shooter.getLookAngle().normalize();
        // Velocity is the unit look vector times 1.5. For example, looking along +Z gives (0, 0,
        // 1.5) blocks per tick.
        this.setDeltaMovement(look.scale(1.5));

        // Uses the base Projectile owner, which onHitEntity reads back through getOwner.
        this.setOwner(shooter);
    }
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) { }
    @Override
    public void tick() {
        super.tick();

        // Entity and block hits along this tick's movement are checked before moving, so fast
        // targets are not skipped; a hit that removes the arrow ends the tick without moving.
        HitResult hitResult = ProjectileUtil.getHitResultOnMoveVector(this, entity -> canHitEntity(entity));

        if (hitResult.getType() != HitResult.Type.MISS) {
            onHit(hitResult);
            // A hit that leaves it in place (on its owner or a non-living entity) flies on.
            if (this.isRemoved()) return;
        }

        // No gravity or drag is added here, so each tick moves by the velocity set at launch
        // unless a collision changes it.
        this.move(MoverType.SELF, this.getDeltaMovement());

        // The collision flags come from the move just made, so a wall contact is handled in the
        // same tick.
        if (!this.horizontalCollision && !this.verticalCollision && !this.isInWall()) {
            if (this.level().isClientSide()) {
                double x = this.getBoundingBox().getCenter().x,
                       y = this.getBoundingBox().getCenter().y,
                       z = this.getBoundingBox().getCenter().z;
                ((ClientLevel) this.level()).addParticle(ModParticles.RIFT.get(), x, y, z, 0.0D, 0.0D, -1D);
            }
            // Lifetime cap: once tickCount passes 200 (about 10 seconds at 20 ticks per second),
            // it is discarded.
            if (this.tickCount > 200) this.discard();
        } else {
            // A 0.2-block ray down looks for a block below. A block goes through onHitBlock, which
            // removes it on the server only; no block discards it directly.
            BlockHitResult blockhitresult = this.level().clip(new ClipContext(this.position(), this.position().add(0D, -0.2D, 0D), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
            if (blockhitresult.getType() != HitResult.Type.MISS) {
                this.onHitBlock(blockhitresult);
            } else {
                this.discard();
            }
        }
    }
    @Override
    protected void onHitEntity(EntityHitResult entityHitResult) {
        if (this.level().isClientSide()) return;

        Entity target = entityHitResult.getEntity();
        if (!(target instanceof LivingEntity livingTarget)) return;

        Player shooter = (Player) this.getOwner();

        if (shooter != null && livingTarget.getUUID().equals(shooter.getUUID())) return;

        // Flat 1 damage, credited to the shooter through indirectMagic. When the shooter is null,
        // the source has no owner.
        livingTarget.hurt(this.level().damageSources().indirectMagic(this, shooter), DAMAGE);

        // Slowness for 100 ticks at amplifier 2, which is level 3.
        livingTarget.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 100, 2));

        // A push of length 2 along the flight direction. For example, velocity (0, 0, 1.5) gives
        // (0, 0, 2).
        Vec3 knockback = this.getDeltaMovement().normalize().scale(2.0D);
        livingTarget.push(knockback.x, knockback.y, knockback.z);
        this.discard();
    }
    @Override
    protected void onHitBlock(BlockHitResult pResult) {
        if (!this.level().isClientSide()) {
            this.discard();
        }
    }
}
