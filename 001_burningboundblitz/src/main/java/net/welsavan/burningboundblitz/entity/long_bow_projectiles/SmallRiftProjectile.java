/*
 * Runs a small projectile that, each tick, falls under gravity and drag, tests for a hit along its
 * coming move, moves, and removes itself on block contact, near standstill or a drop below y -64.
 * A living target other than the owner takes 5 damage, credited to the owner as dark energy damage
 * when the owner resolves and generic magic damage otherwise, plus strong slowness, and the
 * projectile is then discarded. The owner is stored as a UUID, resolved on the server by getOwner
 * and saved under the Owner NBT key. With no canHitEntity override here, onHitEntity is where the
 * owner is spared.
 */
package net.welsavan.burningboundblitz.entity.long_bow_projectiles;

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
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class SmallRiftProjectile extends Projectile {
    private static final float DAMAGE = 5f;

    /**
     * Null when spawned without a shooter or loaded without an Owner tag, which leads every hit to
     * generic magic damage.
     */
    @Nullable
    private UUID ownerUUID;

    public SmallRiftProjectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
        // Lets the renderer skip the camera-view check for this entity.
        this.noCulling = true;
    }

    /**
     * Only position and owner are set; velocity is left as is.
     */
    public SmallRiftProjectile(Level level, double x, double y, double z, @Nullable Player shooter) {
        this(ModEntities.SMALL_RIFT_PROJECTILE.get(), level);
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

        // Gravity then drag: 0.04 off the vertical speed, then the vector scaled by 0.99. A launch
        // speed of (1.0, 0, 0) becomes (0.99, -0.0396, 0) after one tick.
        Vec3 velocity = this.getDeltaMovement();
        velocity = new Vec3(
                velocity.x,
                velocity.y - 0.04,
                velocity.z
        ).scale(0.99);
        this.setDeltaMovement(velocity);

        // The test uses the velocity just updated and looks along the coming move before the
        // projectile moves.
        HitResult hitResult = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
        if (hitResult.getType() != HitResult.Type.MISS) {
            this.onHit(hitResult);
            // A hit that leaves it in place (on its owner or a non-living entity) flies on.
            if (this.isRemoved()) return;
        }

        this.move(MoverType.SELF, this.getDeltaMovement());

        // After running into a block, a 0.2-unit downward ray decides: a block there goes through
        // onHitBlock, otherwise the projectile is removed at once.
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

        // A squared speed under 0.000001, under 0.001 units per tick, counts as stopped.
        if (this.getDeltaMovement().lengthSqr() < 0.000001) {
            this.discard();
            return;
        }

        // Client only; the particle is given motion -1.0 along z.
        if (this.level().isClientSide()) {
            this.level().addParticle(
                    ModParticles.RIFT.get(),
                    this.getX(),
                    this.getY(),
                    this.getZ(),
                    0, 0, -1.0
            );
        }

        // Removes it once it falls below y -64 without hitting anything.
        if (this.getY() < -64) {
            this.discard();
        }
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        // Server only; a target that is not living, or is the owner, leaves the projectile
        // untouched.
        if (!this.level().isClientSide()) {
            Entity target = result.getEntity();

            if (target instanceof LivingEntity livingTarget && target != this) {
                Player owner = this.getOwner();

                if (owner != null && livingTarget.getUUID().equals(owner.getUUID())) {
                    return;
                }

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

                // Amplifier 99 is slowness level 100.
                livingTarget.addEffect(new MobEffectInstance(
                        MobEffects.MOVEMENT_SLOWDOWN,
                        100, // 5 seconds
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
     * Resolves the UUID again on each call; null on the client, with no UUID, or when the UUID
     * matches no loaded player.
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

    /**
     * With no Owner UUID in the tag, ownerUUID keeps its current value.
     */
    @Override
    public void readAdditionalSaveData(CompoundTag nbt) {
        super.readAdditionalSaveData(nbt);
        if (nbt.hasUUID("Owner")) {
            ownerUUID = nbt.getUUID("Owner");
        }
    }
}
