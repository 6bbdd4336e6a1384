/*
 * Fires a light magical bolt from a player's eye line that grows from 0.2 to 0.7 over 100 ticks
 * and stops at its first hit. Each tick, tick ages and resizes it through getDimensions, then
 * checks the movement vector. Any hit is handed to onHit and the tick ends there without moving. A
 * living non-owner takes 6 damage and the bolt is discarded, and block hits discard it through
 * onHitBlock. With no hit it moves, is discarded on any collision, and on the client leaves a mana
 * blast particle.
 */
package net.welsavan.burningboundblitz.entity.mana_blast;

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

public class ManaBlastProjectile extends Projectile {
    /**
     * Single-hit damage; there is no penetration, so one bolt deals at most 6.
     */
    private static final float DAMAGE = 6;
    /**
     * Life rises before this check, so the bolt flies for ticks 1 to 100 (up to 250 blocks at 2.5
     * per tick) and is discarded on tick 101.
     */
    private static final int MAX_LIFE = 100;
    /**
     * Linear growth toward END_SIZE, e.g. life 80 gives 0.2 + 0.5 × 0.8 = 0.6.
     */
    private static final float START_SIZE = 0.2f;
    private static final float END_SIZE = 0.7f;
    
    /**
     * Starting at -1 forces a refresh on the first tick.
     */
    private float lastScale = -1.0f;
    private int life;
    
    public ManaBlastProjectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }
    
    /**
     * Launched from 0.1 below eye height at 2.5 blocks per tick along the normalized look vector,
     * owned by the player for damage credit and self-hit skipping.
     */
    public ManaBlastProjectile(Level level, Player player) {
        this(ModEntities.MANA_BLAST_PROJECTILE.get(), level);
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


        // Life 1..100 maps to 0.01..1.0, and the clamp holds the size at 0.7.
        float progress = Math.min((float) life / MAX_LIFE, 1.0f);
        float scale = START_SIZE + (END_SIZE - START_SIZE) * progress;
        if (scale != lastScale) {
            refreshDimensions();
            lastScale = scale;
        }

        //--- === Collision & Movement === ---//
        HitResult hit = ProjectileUtil.getHitResultOnMoveVector(this, target -> this.canHitEntity(target));
        // Tested before moving so the struck target is the first thing in this tick's path.
        if (hit.getType() != HitResult.Type.MISS) {
            onHit(hit);
            // Returns whether or not onHit discarded the bolt, so a tick with any hit never moves
            // it.
            return;
        }
        
        move(MoverType.SELF, getDeltaMovement());
        if (horizontalCollision || verticalCollision || isInWall()) {
            // move gives no hit result, so one is built at the current position; onHitBlock
            // discards without reading it.
            onHitBlock(new BlockHitResult(this.position(), Direction.UP, this.blockPosition(), false));
            return;
        }
        
        //--- === Particles === ---//
        if (level().isClientSide()) {
            // Particle at the box centre so the trail stays centred as the box grows.
            double x = this.getBoundingBox().getCenter().x;
            double y = this.getBoundingBox().getCenter().y;
            double z = this.getBoundingBox().getCenter().z;
            level().addParticle(ModParticles.MANA_BLAST.get(), x, y, z, 0, 0, 0);
        }
    }
    
    @Override
    public EntityDimensions getDimensions(Pose pose) {
        // Matches the formula in tick so refreshDimensions receives the same size that tick
        // compared.
        float progress = Math.min((float) life / MAX_LIFE, 1.0f);
        float scale = START_SIZE + (END_SIZE - START_SIZE) * progress;
        return EntityDimensions.scalable(scale, scale);
    }
    
    @Override
    protected void onHitEntity(EntityHitResult result) {
        // Damage and removal are decided only on the server.
        if (level().isClientSide()) return;

        Entity target = result.getEntity();
        if (target instanceof LivingEntity livingTarget) {
            Player owner = (Player) getOwner();
            // Hits on the owner are ignored and do not consume the bolt.
            if (owner != null && livingTarget.getUUID().equals(owner.getUUID())) {
                return;
            }

            DamageSource damageSource = ElementalDamage.create(
                    livingTarget.level(),
                    owner,
                    DamageStyle.MAGICAL,
                    ElementType.LIGHT
            );
            livingTarget.hurt(damageSource, DAMAGE);

            // Any damaged living target ends the bolt, so it never passes through.
            discard();
        }
    }
    
    @Override
    protected void onHitBlock(BlockHitResult result) {
        if (level().isClientSide()) return;
        // Removed on the server at any block contact.
        discard();
    }
    

}
