package net.welsavan.burningboundblitz.entity.ultimate;

import java.util.UUID;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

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
 * The figure of the player during an ultimate. It has no AI, takes no damage and, on the server,
 * follows its owner's position and facing; UltimateDelayHandler discards it when the ultimate lands.
 */
public class UltimateEntity extends Mob implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Not synced or saved: only the server's copy follows the owner, and the renderer reads the
     * local player instead.
     */
    private UUID ownerUUID;

    /**
     * AI is off from creation, so the mob never pathfinds or turns on its own. Its pose comes only
     * from tick below.
     */
    public UltimateEntity(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.setNoAi(true);
    }

    /**
     * These are plain mob attributes, which must be registered for this entity type like those of
     * any Mob.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes();
    }

    public void setOwnerUUID(UUID ownerUUID) {
        this.ownerUUID = ownerUUID;
    }

    public UUID getOwnerUUID() {
        return ownerUUID;
    }

    @Override
    public void tick() {
        super.tick();
        // Clients keep the position the server syncs. A figure whose owner was never set stays
        // where it spawned.
        if (this.level().isClientSide() || ownerUUID == null) return;

        Player owner = this.level().getPlayerByUUID(ownerUUID);
        // An owner who is not in this level, such as one who logged out or changed dimension,
        // leaves the figure where it is.
        if (owner != null) {
            // This runs after super.tick(), so it overwrites any movement the figure made itself
            // this tick.
            this.setPos(owner.getX(), owner.getY(), owner.getZ());
            this.setYRot(owner.getYRot());
            this.setXRot(owner.getXRot());
            this.setYHeadRot(owner.getYHeadRot());
        }
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Returning false for every source means the figure takes no damage and no knockback.
        return false;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "controller", 0, this::predicate));
    }

    /**
     * One name for every ultimate: UltimateEntityModel picks the animation file by the held
     * weapon's ultimate type.
     */
    private PlayState predicate(AnimationState<GeoAnimatable> state) {
        // This animation plays once and does not loop.
        state.getController().setAnimation(RawAnimation.begin().then("animation.ultimate", Animation.LoopType.PLAY_ONCE));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
