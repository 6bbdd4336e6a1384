/*
 * A GeckoLib-animated projectile that does its own hit test and movement each tick. It checks the
 * move vector for a hit and hands any hit to onHit, which reaches onHitEntity or onHitBlock; with
 * no hit it moves by its delta movement. Both handlers discard it on the server, and the mark
 * itself is applied through MarkHandler.
 */
package net.welsavan.burningboundblitz.entity.mark_arrow;

import net.welsavan.burningboundblitz.util.MarkHandler;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.Animation;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Arrow shot by the comet bow. It flies straight as shot and marks the first living entity it
 * hits for 200 ticks, so comets go for that entity first; it deals no damage itself.
 */
public class MarkArrow extends Projectile implements GeoEntity {
    /**
     * Mark length handed to MarkHandler.markEntity, in ticks: 200 ticks is 10 seconds at the
     * normal 20 ticks a second.
     */
    private static final long MARK_TICKS = 200;

    /**
     * One cache per arrow, so each arrow's animation state is kept on its own.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public MarkArrow(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    @Override
    public void tick() {
        super.tick();

        // As LongBowProjectile: the hit test runs on the move vector before moving.
        HitResult hitResult = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
        if (hitResult.getType() != HitResult.Type.MISS) {
            // Returning here skips the move, so an arrow that hits does not travel further that
            // tick.
            this.onHit(hitResult);
            return;
        }

        // No drag or gravity is added before the move, so the launch velocity is kept unchanged
        // every tick.
        this.move(MoverType.SELF, this.getDeltaMovement());

        // Gone on a block, or after 200 ticks in flight.
        if (this.horizontalCollision || this.verticalCollision || this.tickCount > 200) {
            // Runs on both sides, unlike the hit handlers; the 200 here is a literal of its own,
            // so changing MARK_TICKS leaves the flight limit as it is.
            this.discard();
        }
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        // Client copies return before discarding, so only the server removes the arrow after an
        // entity hit.
        if (this.level().isClientSide()) return;

        // The shooter is never marked, and a non-living entity is not marked either, though the
        // arrow is still discarded.
        if (result.getEntity() instanceof LivingEntity target && target != this.getOwner()) {
            MarkHandler.markEntity(target, MARK_TICKS);
        }
        this.discard();
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        if (!this.level().isClientSide()) {
            this.discard();
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A transition length of 0 starts the idle loop with no blend.
        controllers.add(new AnimationController<>(this, "controller", 0, this::predicate));
    }

    private PlayState predicate(AnimationState<GeoAnimatable> state) {
        state.getController().setAnimation(RawAnimation.begin().then("animation.comet_arrow.idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
