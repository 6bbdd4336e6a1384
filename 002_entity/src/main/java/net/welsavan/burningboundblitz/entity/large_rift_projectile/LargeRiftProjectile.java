/*
 * Drives a heavy falling projectile. Each tick it adds 0.04 of downward speed and asks
 * ProjectileUtil for a hit along the coming move. Only then does it move, so an entity or block in
 * the way is handled first. Living targets are settled on the server, where getOwner turns the
 * stored UUID into a player to pick the damage source and to spare that player. The UUID persists
 * through the Owner save tag.
 */
package net.welsavan.burningboundblitz.entity.large_rift_projectile;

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

/**
 * Projectile that falls under its own gravity, checks entity hits on its move vector before moving,
 * and is removed on touching a block, dropping below Y -64 or coming to rest.
 */
public class LargeRiftProjectile extends Projectile {
    /**
     * Damage per living entity hit. The projectile is discarded after one such hit, so no target
     * takes it twice.
     */
    private static final float DAMAGE = 20f;
    /**
     * Owner kept only as a UUID. It is resolved on each use by getOwner and written to save data,
     * and stays null when spawned without a player.
     */
    @Nullable
    private UUID ownerUUID;

    public LargeRiftProjectile(EntityType<? extends Projectile> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        // Lets it render even when its bounding box is outside the camera view.
        this.noCulling = true;
    }
    public LargeRiftProjectile(Level pLevel, double pX, double pY, double pZ, @Nullable Player pOwner) {
        this(ModEntities.LARGE_RIFT_PROJECTILE.get(), pLevel);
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
        // The gravity flag is cleared every tick; the fall itself comes from the manual 0.04
        // subtraction below.
        this.setNoGravity(false);
        Vec3 velocity = this.getDeltaMovement();
        this.setDeltaMovement(velocity.x, velocity.y - 0.04, velocity.z);
        HitResult hitResult = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
        if (hitResult.getType() != HitResult.Type.MISS) {
            this.onHit(hitResult);
            // A hit that leaves it in place (on its owner or a non-living entity) flies on.
            if (this.isRemoved()) return;
        }
        // These collision flags come from the previous tick's move, because this tick's move
        // happens inside this branch.
        if (!this.horizontalCollision && !this.verticalCollision && !this.isInWall()) {
            Vec3 pos = this.getDeltaMovement();
            // Removes a projectile that has come to rest. For example, velocity (0, 0.04, 0)
            // becomes (0, 0, 0) after gravity; its squared length 0 is under 1e-6, so it is
            // discarded.
            if (pos.lengthSqr() < 1.0E-6) {
                this.discard();
                return;
            }
            this.move(MoverType.SELF, pos);
            if (this.level().isClientSide()) {
                ((ClientLevel) this.level()).addParticle(ModParticles.RIFT.get(), this.getX(), this.getY(), this.getZ(), 0, 0, -2);
            }
            if (this.getY() < -64) {
                this.discard();
            }
        } else {
            // After a collision, a 0.2-block ray straight down looks for a block beneath. If it
            // finds one, onHitBlock removes the projectile on the server only; otherwise it is
            // discarded at once.
            BlockHitResult blockhitresult = this.level().clip(new ClipContext(this.position(), this.position().add(0, -0.2, 0), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
            if (blockhitresult.getType() != HitResult.Type.MISS) {
                this.onHitBlock(blockhitresult);
            } else {
                this.discard();
            }
        }
    }
    @Override
    protected void onHitEntity(EntityHitResult pResult) {
        // Damage, effect and removal run only on the server; a client-side call does nothing.
        if (!this.level().isClientSide()) {
            Entity entity = pResult.getEntity();
            if (entity instanceof LivingEntity livingEntity) {
                if (entity == this) {
                    return;
                }
                Player owner = this.getOwner();
                // The owner is never hurt. If no owner resolves (none stored, or not loaded in
                // this level), any living entity can be hit.
                if (owner != null && livingEntity.getUUID().equals(owner.getUUID())) {
                    return;
                }
                // A resolved owner is credited through indirectMagic; otherwise plain magic damage
                // with no source entity is used.
                if (owner != null) {
                    livingEntity.hurt(level().damageSources().indirectMagic(this, owner), DAMAGE);
                } else {
                    livingEntity.hurt(level().damageSources().magic(), DAMAGE);
                }
                // Slowness for 150 ticks (7.5 seconds at 20 ticks per second) at amplifier 99,
                // which is level 100.
                livingEntity.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 150, 99));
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
        // Resolves only on a ServerLevel, so on the client this always returns null. A UUID that
        // names no loaded entity, or a non-player, also gives null.
        if (this.ownerUUID != null && this.level() instanceof ServerLevel serverLevel) {
            Entity entity = serverLevel.getEntity(this.ownerUUID);
            return entity instanceof Player ? (Player)entity : null;
        } else {
            return null;
        }
    }
    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Nothing is written without an owner, and a later load then leaves the field null.
        if (this.ownerUUID != null) {
            tag.putUUID("Owner", this.ownerUUID);
        }
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A missing tag keeps the current value rather than clearing it.
        if (tag.hasUUID("Owner")) {
            this.ownerUUID = tag.getUUID("Owner");
        }
    }
}
