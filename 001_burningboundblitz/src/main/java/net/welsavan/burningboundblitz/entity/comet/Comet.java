/*
 * Runs a gravity-free, GeckoLib-animated projectile through two server-driven phases chosen by
 * synced flags. While charging, it springs toward a slot on a vertical ring around its owner, the
 * slot set by its index out of totalComets. While attacking, it locks onto a living entity within
 * five blocks, preferring marked ones, spirals in and deals 4 ElementalDamage before discarding
 * itself; with no target it flies along attackDirection with a small per-index wobble. Owner,
 * phase and index are synced and saved, while target, direction and orbit state are server-side
 * fields. A free-flying attacking comet ends on touching a block, and any comet ends after 700
 * ticks without a live target.
 */
package net.welsavan.burningboundblitz.entity.comet;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.welsavan.burningboundblitz.particles.ModParticles;
import net.welsavan.burningboundblitz.util.MarkHandler;
import net.welsavan.burningboundblitz.util.damage.DamageStyle;
import net.welsavan.burningboundblitz.util.damage.ElementType;
import net.welsavan.burningboundblitz.util.damage.ElementalDamage;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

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

public class Comet extends Projectile implements GeoEntity {

    /**
     * Stored as a synced UUID rather than an entity reference; getOwner resolves it back to a
     * player on the server only.
     */
    private static final EntityDataAccessor<Optional<UUID>> OWNER_UUID =
            SynchedEntityData.defineId(Comet.class, EntityDataSerializers.OPTIONAL_UUID);
    /**
     * CHARGING and ATTACKING are kept mutually exclusive by their setters: setting either one true
     * clears the other, so at most one is true and both can be false.
     */
    private static final EntityDataAccessor<Boolean> CHARGING =
            SynchedEntityData.defineId(Comet.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> ATTACKING =
            SynchedEntityData.defineId(Comet.class, EntityDataSerializers.BOOLEAN);
    /**
     * Slot number used by both phases: ring angle while charging, orbit phase and radius while
     * attacking, wobble axis while flying.
     */
    private static final EntityDataAccessor<Integer> COMET_INDEX =
            SynchedEntityData.defineId(Comet.class, EntityDataSerializers.INT);
    /**
     * Recomputed by updateTargetPosition on every charging tick while an owner is found; null
     * until then.
     */
    private Vec3 targetPos;
    /**
     * Unit vector for free flight; set by setAttackDirection, setAttacking, beginAttackFrom or
     * shoot.
     */
    private Vec3 attackDirection;
    /**
     * Distance moved per tick in both attack modes, so 12 blocks per second at 20 ticks per
     * second.
     */
    private final double attackSpeed = 0.6;
    /**
     * Only assigned in the server branch of tick, and not saved, so a reloaded comet searches
     * again.
     */
    private LivingEntity currentTarget = null;
    /**
     * Reset to 3.0 when a target is found, then shrunk by 0.05 each tick; reaching the index
     * threshold triggers the hit.
     */
    private double orbitRadius = 1.0;

    /**
     * Not synced or saved; defaults to 5, which matches the five-slot table in offsetAngleDegrees.
     */
    private int totalComets = 5;
    private int chargingTicks = 0;

    /**
     * Gravity is disabled here, and isNoGravity below also always returns true, so later
     * setNoGravity calls cannot turn it back on.
     */
    public Comet(EntityType<? extends Projectile> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.setNoGravity(true);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(OWNER_UUID, Optional.empty());
        builder.define(CHARGING, false);
        builder.define(ATTACKING, false);
        builder.define(COMET_INDEX, 0);
    }

    @Override
    public boolean isNoGravity() {
        return true;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    public void push(double pX, double pY, double pZ) {
        // prevent pushing
    }

    /**
     * Stores a unit vector whatever the length of dir.
     */
    public void setAttackDirection(Vec3 dir) {
        this.attackDirection = dir.normalize();
    }

    public void setTotalComets(int total) {
        this.totalComets = total;
    }
    public int getTotalComets() {
        return this.totalComets;
    }

    public void setOwner(Player player) {
        this.getEntityData().set(OWNER_UUID, Optional.of(player.getUUID()));
    }

    @Override
    public Player getOwner() {
        Optional<UUID> uuid = this.getEntityData().get(OWNER_UUID);
        if (uuid.isPresent() && this.level() instanceof ServerLevel serverLevel) {
            Entity entity = serverLevel.getEntity(uuid.get());
            if (entity instanceof Player player) {
                return player;
            }
        }
        return null;
    }

    public void setCometIndex(int pIndex) {
        this.getEntityData().set(COMET_INDEX, pIndex);
    }

    public int getCometIndex() {
        return this.getEntityData().get(COMET_INDEX);
    }

    public void setCharging(boolean charging) {
        this.getEntityData().set(CHARGING, charging);
        // if charging, not attacking
        if (charging) {
            this.getEntityData().set(ATTACKING, false);
        }
    }

    public boolean isCharging() {
        return this.getEntityData().get(CHARGING);
    }

    public void setAttacking(boolean attacking) {
        // Only a true value clears CHARGING; setting false leaves the other flag untouched.
        this.getEntityData().set(ATTACKING, attacking);
        // if attacking, not charging
        if (attacking) {
            this.getEntityData().set(CHARGING, false);
            // Calculate attack direction from owner if we have one
            Player owner = getOwner();
            if (owner != null) {
                attackDirection = owner.getLookAngle().normalize();
            }
        }
    }

    public boolean isAttacking() {
        return this.getEntityData().get(ATTACKING);
    }

    /**
     * Not synced or saved; in tick it is only checked for null, as a gate that lets free flight
     * start.
     */
    private Vec3 attackTarget = null;

    public Vec3 getAttackTarget() {
        return attackTarget;
    }

    public void setAttackTarget(Vec3 target) {
        this.attackTarget = target;
    }

    /**
     * Places the slot on a unit circle centred 1.5 blocks above the owner's feet. The circle lies
     * in the vertical plane across the owner's facing, so slots fan out overhead and to the sides.
     * It expects totalComets to be above zero.
     */
    private void updateTargetPosition() {
        Player owner = getOwner();
        if (owner == null) return;

        int totalComets = this.getTotalComets();
        int index = this.getCometIndex();

        // Angle spread around the circle
        double angle = (2 * Math.PI * index) / totalComets;
        double radius = 1.0; // orbit radius
        double centerHeight = 1.5;

        // Facing direction, turned by 90 degrees
        Vec3 playerPos = owner.position();
        // Adding 90 degrees turns the facing yaw into the horizontal axis at right angles to it,
        // so the sin/cos pair below points sideways rather than forward.
        double yaw = Math.toRadians(owner.getYRot() + 90.0F);

        // Offsets from the center of a circle
        double localY = centerHeight + Math.cos(angle) * radius;
        double localZ = Math.sin(angle) * radius;

        // Rotate Z by facing direction (yaw)
        double rotatedX = -Math.sin(yaw) * localZ;
        double rotatedZ =  Math.cos(yaw) * localZ;

        // Final worldpos
        this.targetPos = playerPos.add(rotatedX, localY, rotatedZ);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag pCompound) {
        super.addAdditionalSaveData(pCompound);
        pCompound.putBoolean("charging", this.isCharging());
        pCompound.putBoolean("attacking", this.isAttacking());
        pCompound.putInt("cometIndex", this.getCometIndex());
        Optional<UUID> ownerUuid = this.getEntityData().get(OWNER_UUID);
        if (ownerUuid.isPresent()) {
            pCompound.putUUID("owner", ownerUuid.get());
        }
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag pCompound) {
        super.readAdditionalSaveData(pCompound);
        // Order matters: setAttacking runs after setCharging, so if both were saved true,
        // attacking wins. The owner UUID is restored only afterwards, so setAttacking cannot take
        // the owner's look direction while loading.
        this.setCharging(pCompound.getBoolean("charging"));
        this.setAttacking(pCompound.getBoolean("attacking"));
        this.setCometIndex(pCompound.getInt("cometIndex"));
        if (pCompound.hasUUID("owner")) {
            this.getEntityData().set(OWNER_UUID, Optional.of(pCompound.getUUID("owner")));
        }
    }

    /**
     * Builds the look vector from yaw and pitch with the usual Minecraft formula. Yaw 0 and pitch
     * 0 give (0, 0, 1); pitch -90 (looking up) gives (0, 1, 0).
     */
    public void beginAttackFrom(Player player) {
        float yaw = player.getYRot();
        float pitch = player.getXRot();

        double yawRad = Math.toRadians(yaw);
        double pitchRad = Math.toRadians(pitch);

        // Base forward vector
        double dx = -Math.sin(yawRad) * Math.cos(pitchRad);
        double dy = -Math.sin(pitchRad);
        double dz =  Math.cos(yawRad) * Math.cos(pitchRad);

        attackDirection = new Vec3(dx, dy, dz).normalize();
        // A point 10 blocks along the look direction from the player's feet; it also makes
        // attackTarget non-null, which free flight needs.
        attackTarget = player.position().add(attackDirection.scale(10));
    }

    /**
     * Drops the vertical part and rotates a quarter turn in the horizontal plane: forward (0, 0,
     * 1) gives (-1, 0, 0). A nearly vertical forward falls back to (0, 0, 1) so the result never
     * has zero length.
     */
    private Vec3 rightOf(Vec3 forward) {
        // horizontal-right (so vertical component removed)
        Vec3 f = new Vec3(forward.x, 0, forward.z);
        if (f.lengthSqr() < 1e-6) f = new Vec3(0, 0, 1);
        return new Vec3(-f.z, 0, f.x).normalize();
    }
    /**
     * Fixed fan angles for layouts of exactly 5 or 7 comets; any other total, or an index outside
     * the table, returns 0, the same as index 0.
     */
    private double offsetAngleDegrees(int total, int index){
        if(total == 5){
            switch(index){
                case 0: return 0.0;
                case 1: return 45.0;
                case 2: return 90.0;
                case 3: return -90.0;
                case 4: return -45.0;
            }
        }else if(total == 7){
            switch(index){
                case 0: return 0.0;
                case 1: return 45.0;
                case 2: return 90.0;
                case 3: return 135.0;
                case 4: return -135.0;
                case 5: return -90.0;
                case 6: return -45.0;
            }
        }
        return 0.0;
    }
    /**
     * Mixes world up and horizontal right by the angle: 0 degrees gives straight up, 90 gives
     * right, -90 gives left, and 45 gives (up + right) normalised.
     */
    private Vec3 offsetDirectionFor(int total, int index, Vec3 forward){
        double degrees = offsetAngleDegrees(total, index);
        double rad = Math.toRadians(degrees);

        // use an up vec to rotate around
        Vec3 up = new Vec3(0,1,0);
        // compute "right" horizontally
        Vec3 right= rightOf(forward);

        // rotate + pitch by degrees
        Vec3 dir = new Vec3(
                up.x * Math.cos(rad) + right.x * Math.sin(rad),
                up.y * Math.cos(rad) + right.y * Math.sin(rad),
                up.z * Math.cos(rad) + right.z * Math.sin(rad)
        ).normalize();
        return dir;
    }

    @Override
    public void tick() {
        // update last pos before moving
        this.xOld = this.getX();
        this.yOld = this.getY();
        this.zOld = this.getZ();
        // Phase logic, targeting, damage and collisions run only on the server; the client copy
        // just moves on synced data.
        if (!this.level().isClientSide) {
            AABB boundingBox = this.getBoundingBox();
            double centerX = (boundingBox.minX + boundingBox.maxX) / 2;
            double centerY = (boundingBox.minY + boundingBox.maxY) / 2;
            double centerZ = (boundingBox.minZ + boundingBox.maxZ) / 2;
            ServerLevel level = (ServerLevel) this.level();
            // One comet particle at the box centre every server tick, with zero spread and zero
            // speed.
            level.sendParticles(ModParticles.COMET.get(), centerX,centerY,centerZ, 1, 0,0,0,0);
            if (isCharging()) {
                Player owner = getOwner();
                if (owner != null) {
                    updateTargetPosition();
                    // spring
                    Vec3 currentPos = this.position();
                    Vec3 displacement = currentPos.subtract(targetPos);
                    double k = 0.15; // spring constant
                    // The pull weakens near the slot. At 2 blocks away the factor is 1, a pull of
                    // 0.3 blocks per tick; at 0.4 away the factor is 0.2, a pull of 0.012.
                    double factor = Math.min(1.0, displacement.length() * 0.5); // factor based on distance
                    Vec3 springForce = displacement.scale(-k * factor); // apply factor to spring force
                    Vec3 velocity = this.getDeltaMovement().scale(0.9).add(springForce); // damping
                    Vec3 newPos = currentPos.add(velocity);

                    this.setPos(newPos.x, newPos.y, newPos.z);
                    this.setDeltaMovement(velocity);

                    // spins to follow movement
                    double horizontalDist = Math.sqrt(velocity.x * velocity.x + velocity.z * velocity.z);
                    // Yaw comes from atan2 of x over z in degrees and pitch from vertical against
                    // horizontal speed. Previous rotations are set equal, so the two never differ.
                    this.setYRot((float) (Math.atan2(velocity.x, velocity.z) * (180F / Math.PI)));
                    this.setXRot((float) (Math.atan2(velocity.y, horizontalDist) * (180F / Math.PI)));
                    this.yRotO = this.getYRot();
                    this.xRotO = this.getXRot();
                }
                // chargingTicks is never increased, so this switch to attacking never fires.
                if (chargingTicks >= 20) {
                    setCharging(false);
                    setAttacking(true);
                    chargingTicks = 0;
                }
            } else if (isAttacking()) {
                Vec3 currentPos = this.position();

                // A found target is kept until it dies; while it lives, no new search runs.
                if (currentTarget != null && currentTarget.isAlive()) {
                    // attacking a locked mob
                    Vec3 mobCenter = currentTarget.getBoundingBox().getCenter();
                    // Clamped at 0. From 3.0 it falls 0.05 per tick, reaching 0.1 after about 58
                    // ticks.
                    orbitRadius = Math.max(0.0, orbitRadius - 0.05);
                    // Orbit turns 0.1 radians per tick, one lap in about 63 ticks, with a 0.5
                    // radian phase step per index.
                    double angle = (tickCount*0.1 + getCometIndex()*0.5) % (Math.PI*2);
                    // Index 6 keeps the base radius; lower indices subtract 0.2 each. Index 2 at
                    // orbitRadius 3.0 gives 2.2, and once the base drops under 0.8 the result is
                    // negative, placing the comet on the opposite side of the circle.
                    double adjustedOrbitRadius = orbitRadius + (getCometIndex() - 6) * 0.2;
                    double offsetX = Math.cos(angle)*adjustedOrbitRadius;
                    double offsetZ = Math.sin(angle)*adjustedOrbitRadius;
                    Vec3 targetPos = mobCenter.add(offsetX, 0, offsetZ);

                    // Moves a fixed 0.6 step toward the orbit point rather than snapping to it, so
                    // the comet curves in.
                    Vec3 toOrbit = targetPos.subtract(currentPos).normalize();
                    Vec3 movement = toOrbit.scale(attackSpeed);
                    Vec3 newPos = currentPos.add(movement);

                    this.setPos(newPos.x, newPos.y, newPos.z);
                    this.setDeltaMovement(movement);

                    double horizontalDist = Math.sqrt(movement.x * movement.x + movement.z * movement.z);
                    this.setYRot((float) (Math.atan2(movement.x, movement.z) * (180F / Math.PI)));
                    this.setXRot((float) (Math.atan2(movement.y, horizontalDist) * (180F / Math.PI)));
                    this.yRotO = this.getYRot();
                    this.xRotO = this.getXRot();

                    // Higher indices hit sooner: index 0 waits for radius 0.1, index 6 for 0.4.
                    // Coming within 0.5 blocks also triggers the hit.
                    double threshold = 0.1 + getCometIndex() * 0.05;
                    if (orbitRadius <= threshold || (currentTarget != null && this.distanceTo(currentTarget) <= 0.5)) {
                        // when in range damage and disappear
                        if (currentTarget != null && currentTarget.isAlive()) {
                            Player owner = getOwner();
                            if (owner != null) {
                                // Invulnerability is cleared just for this hit, so each comet's 4
                                // damage lands even when several strike on the same tick. It is
                                // restored afterwards.
                                int oldInvuln = currentTarget.invulnerableTime;
                                currentTarget.invulnerableTime = 0;
                                DamageSource damageSource = ElementalDamage.create(currentTarget.level(), owner, DamageStyle.ENERGY, ElementType.LIGHT);
                                currentTarget.hurt(damageSource, 4.0f);
                                currentTarget.invulnerableTime = oldInvuln;
                            } else {
                                // Without a resolvable owner the hit still lands, but as plain
                                // freeze damage and without clearing invulnerability.
                                currentTarget.hurt(damageSources().freeze(), 4.0f);
                            }
                        }
                        // Discards after the hit check even if the target has died, so a comet
                        // never retargets after closing in.
                        this.discard();
                    }
                } else {
                    // check for targets
                    AABB box = this.getBoundingBox().inflate(5.0); // Search within 5 blocks
                    List<LivingEntity> nearby = this.level().getEntitiesOfClass(
                            LivingEntity.class,
                            box,
                            entity -> entity.isAlive() &&
                                    entity != this.getOwner() &&
                                    !entity.isSpectator()
                    );

                    if (!nearby.isEmpty()) {
                        // prioritize marked entities, then the nearest
                        nearby.sort(Comparator.<LivingEntity>comparingInt(e -> MarkHandler.isMarked(e) ? 0 : 1)
                                .thenComparingDouble(e -> e.distanceToSqr(this)));
                        LivingEntity found = nearby.get(0);

                        currentTarget = found;
                        // A fresh orbit starts at radius 3 on each lock.
                        orbitRadius = 3.0;
                    } else if (attackTarget != null && attackDirection != null) {
                        // no target, move in direction of attack
                        Vec3 forward = attackDirection.normalize(); // player's forward direction
                        Vec3 forwardStep = forward.scale(attackSpeed);
                        // sine wave undulation
                        double traveled = this.tickCount * attackSpeed;  // total distance traveled
                        double amplitude = 0.1;     // how far away from center comet can wander
                        double wavelength = 50;    // how fast comets undulate
                        // Wave period is 50 / 0.6 ≈ 83 ticks. The sideways offset of up to 0.1 is
                        // added to each step, so it bends the path rather than setting a fixed
                        // displacement.
                        double sine  = Math.sin(traveled / wavelength * 2.0 * Math.PI) * amplitude;

                        Vec3 worldUp = new Vec3(0, 1, 0);
                        // Up crossed with forward is horizontal. When forward is vertical the
                        // product has near-zero length, so a fixed x axis replaces it.
                        Vec3 right = worldUp.cross(forward).normalize();

                        // pitched parallel
                        if (right.length() < 0.1) {
                            right = new Vec3(1, 0, 0);
                        }

                        Vec3 up = forward.cross(right).normalize();
                        // Indices 0 to 6 each wobble on their own axis (0 up, 2 right, 3 left, the
                        // rest diagonal), so comets in a volley spread apart; any other index
                        // flies straight.
                        Vec3 offset = switch (this.getCometIndex()) {
                            case 0 -> up.scale(sine);
                            case 1 -> right.scale(sine).add(up.scale(sine));
                            case 2 -> right.scale(sine);
                            case 3 -> right.scale(-sine);
                            case 4 -> right.scale(-sine).add(up.scale(sine));
                            case 5 -> right.scale(-sine).add(up.scale(-sine));
                            case 6 -> right.scale(sine).add(up.scale(-sine));
                            default -> Vec3.ZERO;
                        };
                        Vec3 movement = forwardStep.add(offset);
                        Vec3 newPos = currentPos.add(movement);
                        this.setPos(newPos.x, newPos.y, newPos.z);
                        this.setDeltaMovement(movement);

                        // Rotation follows the unwobbled forward vector, so the sine offset does
                        // not tilt the model.
                        double horizontalDist = Math.sqrt(forward.x * forward.x + forward.z * forward.z);
                        this.setYRot((float) (Math.atan2(forward.x, forward.z) * (180F / Math.PI)));
                        this.setXRot((float) (Math.atan2(forward.y, horizontalDist) * (180F / Math.PI)));
                        this.yRotO = this.getYRot();
                        this.xRotO = this.getXRot();
                    }
                }
            }


            // Checked after moving, so it sees the position this tick ended at.
            checkCollisions();
        }
        // discard after 700 ticks when there is no live target; the level counts the ticks
        if (this.tickCount > 700 && (currentTarget == null || !currentTarget.isAlive())) {
            this.discard();
        }
    }

    /**
     * Any non-air block state in the box counts, including fluids such as water. Only a
     * free-flying attacking comet is removed; charging comets and those locked on a live target
     * pass through blocks.
     */
    private void checkCollisions() {
        AABB boundingBox = this.getBoundingBox();
        boolean collided = this.level().getBlockStates(boundingBox)
                .anyMatch(state -> !state.isAir());

        if (collided && isAttacking() && (currentTarget == null || !currentTarget.isAlive())) {
            this.discard();
        }
    }

    @Override
    public void shoot(double pX, double pY, double pZ, float pVelocity, float pInaccuracy) {
        // no offsets, straight line towards target
        this.attackDirection = new Vec3(pX, pY, pZ).normalize();
    }

    // Animatable interface
    private AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar animationData) {
        // One controller with zero transition ticks, driven by predicate.
        animationData.add(new AnimationController<>(this, "controller", 0, this::predicate));
    }

    /**
     * Always loops the comet idle animation, whatever the phase.
     */
    private PlayState predicate(AnimationState<GeoAnimatable> geoAnimatableAnimationState) {
        geoAnimatableAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.comet.idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }


    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
