// Stand-in for Minecraft's ProjectileUtil: what a projectile hits on this tick's move.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    /** The first block, or the nearest accepted entity before it, on the segment from the position to the position plus the delta movement. */
    public static HitResult getHitResultOnMoveVector(Entity projectile, Predicate<Entity> filter) {
        Vec3 motion = projectile.getDeltaMovement();
        Vec3 from = projectile.position();
        Vec3 to = from.add(motion);
        HitResult blockHit = projectile.level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, projectile));
        if (blockHit.getType() != HitResult.Type.MISS) to = blockHit.getLocation();
        EntityHitResult entityHit = getEntityHitResult(projectile, from, to, projectile.getBoundingBox().expandTowards(motion).inflate(1.0), filter);
        return entityHit != null ? entityHit : blockHit;
    }

    /** The nearest accepted entity whose box, grown by 0.3, the segment enters (or starts in). */
    public static EntityHitResult getEntityHitResult(Entity projectile, Vec3 from, Vec3 to, AABB area, Predicate<Entity> filter) {
        EntityHitResult best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Entity target : projectile.level().getEntitiesOfClass(Entity.class, area, e -> e != projectile && filter.test(e))) {
            AABB box = target.getBoundingBox().inflate(0.3);
            Optional<Vec3> hit = box.contains(from) ? Optional.of(from) : box.clip(from, to);
            if (hit.isPresent() && from.distanceToSqr(hit.get()) < bestDistance) {
                bestDistance = from.distanceToSqr(hit.get());
                best = new EntityHitResult(target, hit.get());
            }
        }
        return best;
    }
}
