/*
 * Drives a lighter rift projectile that arcs under gravity and drag. Each tick its velocity loses
 * 0.04 on y and is then scaled by 0.99. A hit on the coming move is checked and handled, and only
 * then does it move. It is removed on a block contact, below Y -64 or once nearly still. Living
 * targets are settled on the server, where the owner found from a saved UUID picks the damage
 * source and is spared.
 */
package net.welsavan.burningboundblitz.entity.long_bow_projectiles;

import java.util.UUID;

import javax.annotation.Nullable;

import net.welsavan.burningboundblitz.entity.ModEntities;
import net.welsavan.burningboundblitz.particles.ModParticles;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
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

    /**
     * Per-hit damage, a quarter of the large rift's 20.
     */
    private static final float DAMAGE = 5.0f;

    /**
     * Owner stored as a UUID, resolved per use by getOwner and saved under the Owner tag; null
     * when spawned without a player.
     */
    @Nullable
    private UUID ownerUUID;

    public SmallRiftProjectile(EntityType<? extends Projectile> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        // Renders even when its bounding box is outside the camera view.
        this.noCulling = true;
    }

    public SmallRiftProjectile(Level pLevel, double pX, double pY, double pZ, @Nullable Player pOwner) {
        this(ModEntities.SMALL_RIFT_PROJECTILE.get(), pLevel);
        this.setPos(pX, pY, pZ);
        if (pOwner != null) {
            this.ownerUUID = pOwner.getUUID();
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    @Override
    public void tick() {
        super.tick();

        Vec3 velocity = this.getDeltaMovement();
        // Gravity comes first, then drag on all three parts. For example, (1, 0, 0) becomes (1,
        // -0.04, 0) and then (0.99, -0.0396, 0).
        velocity = new Vec3(velocity.x, velocity.y - 0.04D, velocity.z).scale(0.99D);
        this.setDeltaMovement(velocity);

        HitResult hitResult = ProjectileUtil.getHitResultOnMoveVector(this, entity -> canHitEntity(entity));
        if (hitResult.getType() != HitResult.Type.MISS) {
            onHit(hitResult);
            // A hit that leaves it in place (on its owner or a non-living entity) flies on.
            if (this.isRemoved()) return;
        }

        this.move(MoverType.SELF, this.getDeltaMovement());

        // Collision flags reflect the move just made, unlike the large rift, whose check comes
        // before its move.
        if (!this.horizontalCollision && !this.verticalCollision && !this.isInWall()) {
            Vec3 pos = this.getDeltaMovement();
            // Near-still check on the velocity after moving. With no x or z and no collision, a y
            // of 0.0404 gives 0.0004 × 0.99 = 0.000396. Its square, about 1.6e-7, is under 1e-6,
            // so it is discarded.
            if (pos.lengthSqr() < 1.0E-6) {
                this.discard();
                return;
            }

            if (this.level().isClientSide()) {
                ((ClientLevel) this.level()).addParticle(ModParticles.RIFT.get(), this.getX(), this.getY(), this.getZ(), 0, 0, -1);
            }


            // Falling below Y -64 removes it.
            if (this.getY() < -64.0D) this.discard();
        } else {
            // On a collision, a 0.2-block ray down looks for a block beneath. A block leads to
            // onHitBlock and removal on the server; no block removes it right away.
            BlockHitResult blockhitresult = this.level().clip(
                    new ClipContext(this.position(), this.position().add(0.0D, -0.2D, 0.0D), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)
            );
            if (blockhitresult.getType() != HitResult.Type.MISS) {
                this.onHitBlock(blockhitresult);
            } else {
                this.discard();
            }
        }
    }

    @Override
    protected void onHitEntity(EntityHitResult pResult) {
        if (!this.level().isClientSide()) {
            Entity entity = pResult.getEntity();
            if (entity instanceof LivingEntity livingEntity) {
                if (entity == this) {
                    return;
                }

                // getOwner returns null on the client or when the owner is not loaded in this
                // level, and then nobody is spared.
                Player owner = this.getOwner();
                if (owner != null && livingEntity.getUUID().equals(owner.getUUID())) {
                    return;
                }

                // A resolved owner is credited through indirectMagic; otherwise plain magic damage
                // is used.
                if (owner != null) {
                    livingEntity.hurt(level().damageSources().indirectMagic(this, owner), DAMAGE);
                } else {
                    livingEntity.hurt(level().damageSources().magic(), DAMAGE);
                }

                // Slowness for 100 ticks (5 seconds) at amplifier 99, which is level 100. This is
                // shorter than the large rift's 150 ticks.
                livingEntity.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 100, 99));
                this.discard();
            }
        }
    }

    @Override
    protected void onHitBlock(BlockHitResult pResult) {
        if (!this.level().isClientSide()) {
            this.discard();
        }
    }

    @Override
    @Nullable
    public Player getOwner() {
        // Only a ServerLevel can resolve the UUID, so the client always gets null; a non-player
        // entity also gives null.
        if (this.ownerUUID != null && this.level() instanceof ServerLevel serverLevel) {
            Entity entity = serverLevel.getEntity(this.ownerUUID);
            return entity instanceof Player ? (Player) entity : null;
        } else {
            return null;
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Written only when an owner exists; readAdditionalSaveData restores it from the same key.
        if (this.ownerUUID != null) {
            tag.putUUID("Owner", this.ownerUUID);
        }
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // An absent tag leaves the field as it was.
        if (tag.hasUUID("Owner")) {
            this.ownerUUID = tag.getUUID("Owner");
        }
    }
}
