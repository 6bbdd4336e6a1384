/*
 * Fires a light magical bolt from a player's eye line that grows from 0.2 to 0.7 across 100 ticks
 * and passes through up to three living targets for 12 each. Each tick, tick ages and resizes it
 * through getDimensions and checks the movement vector before moving. Any hit goes through onHit
 * to onHitEntity or onHitBlock. onHitEntity records the mobs it has damaged and discards the bolt
 * at the third, and tick reads the same counter to skip the move. After moving, block contact
 * discards it, and the client draws a mana blast particle trail.
 */
package net.welsavan.burningboundblitz.entity.mana_blast;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.welsavan.burningboundblitz.entity.ModEntities;
import net.welsavan.burningboundblitz.particles.ModParticles;
import net.welsavan.burningboundblitz.util.damage.DamageStyle;
import net.welsavan.burningboundblitz.util.damage.ElementType;
import net.welsavan.burningboundblitz.util.damage.ElementalDamage;
import net.minecraft.core.Direction;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ManaBurstProjectile extends Projectile {
    /**
     * Dealt once per distinct living target, so a full three-mob pass deals up to 36.
     */
    private static final float DAMAGE = 12.0f;
    /**
     * Ticks 1 to 100 move the bolt and tick 101 discards it, so it covers up to 250 blocks at 2.5
     * per tick.
     */
    private static final int MAX_LIFE = 100;
    /**
     * Linear growth to END_SIZE: life 40 gives 0.2 + 0.5 × 0.4 = 0.4.
     */
    private static final float START_SIZE = 0.2f;
    private static final float END_SIZE = 0.7f;
    /**
     * Movement stops and the projectile is discarded once the counter reaches this value.
     */
    private static final int MAX_PENETRATIONS = 3; // Maximum mob penetration count
    
    /**
     * -1 can never equal a computed scale, so the first tick always sizes the box.
     */
    private float lastScale = -1.0f;
    private int life;
    /**
     * Counted only on the server; on the client onHitEntity returns early and this stays 0.
     */
    private int penetratedEntities = 0;
    /**
     * While the bolt overlaps a mob across several ticks, the move-vector check reports it again;
     * this set keeps that mob from being damaged or counted twice.
     */
    private final Set<UUID> hitEntities = new HashSet<>();
    
    public ManaBurstProjectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }
    
    /**
     * Placed 0.1 below the player's eyes with velocity 2.5 along the normalized look vector; the
     * owner set here is skipped on hit and credited with the damage.
     */
    public ManaBurstProjectile(Level level, Player player) {
        this(ModEntities.MANA_BURST_PROJECTILE.get(), level);
        setPos(player.getX(), player.getEyeY() - 0.1, player.getZ());
        Vec3 look = player.getLookAngle().normalize();
        setDeltaMovement(look.scale(2.5));
        setOwner(player);
    }
    
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    
    @Override
    public void tick() {
        super.tick();

        //--- === Lifetime & Size Management === ---//
        life++;
        if (life > MAX_LIFE) {
            discard();
            return;
        }


        // For example, life 1 gives progress 0.01, and from life 100 on the clamp keeps it at 1.0.
        float progress = Math.min((float) life / MAX_LIFE, 1.0f);
        float scale = START_SIZE + (END_SIZE - START_SIZE) * progress;
        if (scale != lastScale) {
            refreshDimensions();
            lastScale = scale;
        }

        //--- === Collision & Movement === ---//
        HitResult hit = ProjectileUtil.getHitResultOnMoveVector(this, target -> this.canHitEntity(target));
        // Checked before moving so this tick's target is hit first.
        if (hit.getType() != HitResult.Type.MISS) {
            onHit(hit);
            // Stop movement if max penetrations reached
            if (penetratedEntities >= MAX_PENETRATIONS) {
                // onHitEntity discarded the bolt on this hit, so it must not move; below the limit
                // it flies on through the mob.
                return;
            }
        }
        
        move(MoverType.SELF, getDeltaMovement());
        if (horizontalCollision || verticalCollision || isInWall()) {
            // Built by hand because move returns no hit; onHitBlock discards without reading it.
            onHitBlock(new BlockHitResult(this.position(), Direction.UP, this.blockPosition(), false));
            return;
        }
        
        //--- === Particles === ---//
        if (level().isClientSide()) {
            // Box centre keeps the particle centred as the bolt grows.
            double x = this.getBoundingBox().getCenter().x;
            double y = this.getBoundingBox().getCenter().y;
            double z = this.getBoundingBox().getCenter().z;
            level().addParticle(ModParticles.MANA_BLAST.get(), x, y, z, 0, 0, 0);
        }
    }
    
    @Override
    public EntityDimensions getDimensions(Pose pose) {
        // Same formula as tick, read by refreshDimensions.
        float progress = Math.min((float) life / MAX_LIFE, 1.0f);
        float scale = START_SIZE + (END_SIZE - START_SIZE) * progress;
        return EntityDimensions.scalable(scale, scale);
    }
    
    @Override
    protected void onHitEntity(EntityHitResult result) {
        if (level().isClientSide()) return;

        Entity target = result.getEntity();
        // Non-living entities take no damage and use no penetration.
        if (target instanceof LivingEntity livingTarget) {
            Player owner = (Player) getOwner();
            // Hits on the owner are ignored and cost no penetration.
            if (owner != null && livingTarget.getUUID().equals(owner.getUUID())) {
                return;
            }

            // A mob already damaged by this bolt returns before damage or counting.
            if (hitEntities.contains(livingTarget.getUUID())) return;

            DamageSource damageSource = ElementalDamage.create(
                    livingTarget.level(),
                    owner,
                    DamageStyle.MAGICAL,
                    ElementType.LIGHT
            );
            livingTarget.hurt(damageSource, DAMAGE);
            
            hitEntities.add(livingTarget.getUUID());
            penetratedEntities++; // One mob hit = one penetration
            
            // Discard entity once max penetrations are reached
            if (penetratedEntities >= MAX_PENETRATIONS) {
                // The third distinct mob ends the bolt, and tick skips its move on the same check.
                discard();
                return;
            }
        }
    }
    
    @Override
    protected void onHitBlock(BlockHitResult result) {
        if (level().isClientSide()) return;
        // Any block contact discards the bolt even with penetrations left.
        discard();
    }
    
    // Utility method to get remaining penetrations
    public int getRemainingPenetrations() {
        // For example, 3 − 1 = 2 after one mob; it always returns 3 on the client.
        return MAX_PENETRATIONS - penetratedEntities;
    }
    
    // Utility method to get current penetrated entities count
    public int getPenetratedEntities() {
        return penetratedEntities;
    }
}
