/*
 * Runs a heavy projectile that, each tick, falls under gravity and drag, tests for an entity or
 * block hit along its coming move before moving, and ends on a living-entity hit, block contact,
 * near standstill or a drop below y -64. A living target other than the owner takes 25 damage and
 * strong slowness. The owner is kept only as a UUID, which getOwner resolves to a player on the
 * server and which is saved under the Owner NBT key. Both canHitEntity and onHitEntity use it to
 * spare the shooter.
 */
package net.welsavan.burningboundblitz.entity.large_rift_projectile;

import java.util.UUID;

import javax.annotation.Nullable;

import net.welsavan.burningboundblitz.entity.ModEntities;
import net.welsavan.burningboundblitz.particles.ModParticles;
import net.welsavan.burningboundblitz.util.damage.DamageStyle;
import net.welsavan.burningboundblitz.util.damage.ElementType;
import net.welsavan.burningboundblitz.util.damage.ElementalDamage;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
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
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class LargeRiftProjectile extends Projectile {
    private static final float DAMAGE = 25.0f;
    /**
     * Not read anywhere; the enlarged box comes from the inflate call in makeBoundingBox.
     */
    private static final float HITBOX_SIZE = 2.0f; // Large hitbox

    /**
     * Null when spawned without a shooter or loaded without an Owner tag; getOwner then yields
     * null and hits deal generic magic damage.
     */
    @Nullable
    private UUID ownerUUID;

    public LargeRiftProjectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
        // Lets the renderer skip the camera-view check and draw it even when its box is off
        // screen.
        this.noCulling = true;
    }

    @Override
    protected AABB makeBoundingBox() {
        // Inflates by 1.0 on each side, so the box two units wide becomes four wide wherever the
        // projectile is placed or moved.
        return super.makeBoundingBox().inflate(1.0); // Larger hitbox
    }

    /**
     * Velocity is left as is, so gravity in tick sets its motion from here.
     */
    public LargeRiftProjectile(Level level, double x, double y, double z, @Nullable Player shooter) {
        this(ModEntities.LARGE_RIFT_PROJECTILE.get(), level);
        this.setPos(x, y, z);
        if (shooter != null) {
            this.ownerUUID = shooter.getUUID();
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    @Override
    public void tick() {
        super.tick();

        // Gravity then drag: 0.04 comes off the vertical speed and the vector is scaled by 0.99.
        // From rest, one tick gives a y speed of -0.04 × 0.99 = -0.0396.
        Vec3 velocity = this.getDeltaMovement();
        velocity = new Vec3(
                velocity.x,
                velocity.y - 0.04,
                velocity.z
        ).scale(0.99);
        this.setDeltaMovement(velocity);

        // The test runs on the velocity just updated, before moving; onHit passes the result to
        // onHitEntity or onHitBlock.
        HitResult hitResult = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
        if (hitResult.getType() != HitResult.Type.MISS) {
            this.onHit(hitResult);
            // Returns after any hit, so the projectile does not move in that tick even when the
            // hit leaves it in place.
            return;
        }

        this.move(MoverType.SELF, this.getDeltaMovement());

        // After running into a block, a 0.2-unit downward ray decides: a block there goes through
        // onHitBlock, otherwise it is removed at once.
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

        // A squared speed under 0.000001 means under 0.001 units per tick, treated as stopped.
        if (this.getDeltaMovement().lengthSqr() < 0.000001) {
            this.discard();
            return;
        }

        // Particles only spawn on the client.
        if (this.level().isClientSide()) {
            this.level().addParticle(
                    ModParticles.RIFT.get(),
                    this.getX(),
                    this.getY(),
                    this.getZ(),
                    0, 0, -2.0
            );
        }

        if (this.getY() < -64) {
            this.discard();
        }
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        if (!this.level().isClientSide()) {
            Entity target = result.getEntity();

            if (target instanceof LivingEntity livingTarget && target != this) {
                Player owner = this.getOwner();

                if (owner != null && livingTarget.getUUID().equals(owner.getUUID())) {
                    return;
                }

                // A resolved owner gets dark energy damage credited to them; without one it is
                // generic magic damage.
                if (owner != null) {
                    DamageSource damageSource = ElementalDamage.create(
                            livingTarget.level(),
                            owner,
                            DamageStyle.ENERGY,
                            ElementType.DARK
                    );
                    livingTarget.hurt(damageSource, DAMAGE);
                } else {
                    livingTarget.hurt(this.level().damageSources().magic(), DAMAGE);
                }

                livingTarget.addEffect(new MobEffectInstance(
                        MobEffects.MOVEMENT_SLOWDOWN,
                        150, // 7.5 seconds
                        99
                ));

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

    /**
     * Looks the owner up on every call; returns null on the client, with no UUID, or when the UUID
     * matches no loaded entity or a non-player.
     */
    @Override
    @Nullable
    public Player getOwner() {
        if (ownerUUID != null && this.level() instanceof ServerLevel serverLevel) {
            Entity entity = serverLevel.getEntity(ownerUUID);
            return entity instanceof Player player ? player : null;
        }
        return null;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag nbt) {
        super.addAdditionalSaveData(nbt);
        if (ownerUUID != null) {
            nbt.putUUID("Owner", ownerUUID);
        }
    }

    @Override
    public void readAdditionalSaveData(CompoundTag nbt) {
        super.readAdditionalSaveData(nbt);
        if (nbt.hasUUID("Owner")) {
            ownerUUID = nbt.getUUID("Owner");
        }
    }

    /**
     * Only living, alive entities other than itself and its owner count; on the client getOwner is
     * null, so the owner is not excluded there.
     */
    @Override
    protected boolean canHitEntity(Entity entity) {
        if (entity == this) return false;

        Player owner = this.getOwner();
        if (owner != null && entity.getUUID().equals(owner.getUUID())) {
            return false;
        }

        return entity instanceof LivingEntity && entity.isAlive();
    }
}
