/*
 * Fires a fast projectile in a straight line from a player's eyes along their look direction;
 * nothing here changes its velocity, so it keeps its launch speed. Each tick it tests for a hit
 * along its coming move, moves, removes itself on block contact and expires after 200 ticks. A
 * living target other than the owner takes 1 point of light energy damage, slowness and a push
 * along the flight path, then the projectile is discarded. The owner is held through Projectile's
 * own setOwner rather than a separate field.
 */
package net.welsavan.burningboundblitz.entity.long_bow_projectiles;

import net.welsavan.burningboundblitz.entity.ModEntities;
import net.welsavan.burningboundblitz.particles.ModParticles;
import net.welsavan.burningboundblitz.util.damage.DamageStyle;
import net.welsavan.burningboundblitz.util.damage.ElementType;
import net.welsavan.burningboundblitz.util.damage.ElementalDamage;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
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

    public LongBowProjectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    /**
     * Starts 0.1 below the shooter's eye height.
     */
    public LongBowProjectile(Level level, Player shooter) {
        this(ModEntities.LONG_BOW_PROJECTILE.get(), level);
        this.setPos(shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ());

        // Initial velocity based on player look direction
        Vec3 aimDirection = shooter.getLookAngle().normalize();
        // The normalized look vector times 1.5 sets the velocity, so looking along +x gives (1.5,
        // 0, 0).
        float speed = 1.5f;
        this.setDeltaMovement(aimDirection.scale(speed));

        // Projectile's owner tracking keeps the shooter, which onHitEntity reads back to spare
        // them and credit the damage.
        this.setOwner(shooter);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    @Override
    public void tick() {
        super.tick();

        // Checked before moving, with Projectile's default canHitEntity as the filter.
        HitResult hitResult = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
        if (hitResult.getType() != HitResult.Type.MISS) {
            this.onHit(hitResult);
            // A hit that leaves it in place (on its owner or a non-living entity) flies on.
            if (this.isRemoved()) return;
        }

        this.move(MoverType.SELF, this.getDeltaMovement());

        if (this.horizontalCollision || this.verticalCollision || this.isInWall()) {
            BlockHitResult blockHitResult = this.level().clip(new ClipContext(
                    this.position(),
                    this.position().add(0, -0.2, 0),
                    ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE,
                    this
            ));

            if (blockHitResult.getType() != HitResult.Type.MISS) {
                this.onHitBlock(blockHitResult);
            } else {
                this.discard();
            }
            return;
        }

        // The particle is placed at the bounding-box centre and given motion -1.0 along z.
        if (this.level().isClientSide()) {
            double centerX = this.getBoundingBox().getCenter().x;
            double centerY = this.getBoundingBox().getCenter().y;
            double centerZ = this.getBoundingBox().getCenter().z;
            this.level().addParticle(
                    ModParticles.RIFT.get(),
                    centerX,
                    centerY,
                    centerZ,
                    0, 0, -1.0
            );
        }

        // Reached only if no collision ended the tick; once tickCount passes 200, about ten
        // seconds at twenty ticks per second, it is removed.
        if (this.tickCount > 200) {
            this.discard();
        }
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        // Server only; a non-living target or the owner leaves the projectile flying.
        if (!this.level().isClientSide()) {
            Entity target = result.getEntity();

            if (target instanceof LivingEntity livingTarget) {
                Player owner = (Player) this.getOwner();

                if (owner != null && livingTarget.getUUID().equals(owner.getUUID())) {
                    return;
                }

                DamageSource damageSource = ElementalDamage.create(
                        livingTarget.level(),
                        owner,
                        DamageStyle.ENERGY,
                        ElementType.LIGHT
                );
                livingTarget.hurt(damageSource, DAMAGE);

                // Amplifier 2 is slowness level III.
                livingTarget.addEffect(new MobEffectInstance(
                        MobEffects.MOVEMENT_SLOWDOWN,
                        100, // 5 seconds
                        2
                ));

                // Pushes at strength 2 along the flight direction: a velocity of (1.5, 0, 0)
                // normalizes to (1, 0, 0) and pushes the target by (2, 0, 0).
                Vec3 knockbackDir = this.getDeltaMovement().normalize();
                livingTarget.push(knockbackDir.x * 2, knockbackDir.y * 2, knockbackDir.z * 2);

                this.discard();
            }
        }
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        if (!this.level().isClientSide()) {
            this.discard();
        }
    }
}
