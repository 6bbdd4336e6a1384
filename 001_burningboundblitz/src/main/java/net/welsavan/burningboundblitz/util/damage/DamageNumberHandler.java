/*
 * Turns server-side damage dealt by a player to a non-player living entity into a damage-number
 * message for nearby clients. After damage is applied, the handler rounds the final amount up and
 * picks a style and gradient colours. Elemental sources supply their own style and colours, and
 * any other source goes through VanillaDamageColors plus a style guessed from its damage type id.
 * It then jitters a spawn point near the top of the target's bounding box and sends one
 * ClientBoundDamageNumberMessage to each player in the level within 64 blocks.
 */
package net.welsavan.burningboundblitz.util.damage;

import net.welsavan.burningboundblitz.Config;
import net.welsavan.burningboundblitz.server.ClientBoundDamageNumberMessage;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

@EventBusSubscriber(modid = "burningboundblitz")
public class DamageNumberHandler {

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent.Post event) {
        if (!Config.CLIENT.showDamageNumbers.get()) return;

        LivingEntity target = event.getEntity();
        DamageSource source = event.getSource();
        float amount = event.getNewDamage();

        // Only hits whose causing entity is a player produce numbers, and player targets are
        // skipped, so mob-on-mob and player-on-player hits show nothing.
        if (!(source.getEntity() instanceof Player)) return;
        if (target instanceof Player) return;

        DamageInfo info = extractDamageInfo(source);
        // Rounds up the post-reduction damage, so 0.2 shows as 1 and 4.0 stays 4; only an exact 0
        // shows 0.
        int damage = (int) Math.ceil(amount);

        double baseX = target.getX();
        // Numbers start at 90% of the bounding-box height, e.g. 1.62 above the feet for a 1.8-tall
        // target.
        double baseY = target.getY() + target.getBbHeight() * 0.9;
        double baseZ = target.getZ();

        double half = target.getBbWidth() * 0.5;
        // Offsets on x and z fall in [-half, half), spreading repeated hits across the box
        // footprint; for width 0.6 each offset stays within ±0.3.
        double rx = (target.getRandom().nextDouble() * 2 - 1) * half;
        double rz = (target.getRandom().nextDouble() * 2 - 1) * half;

        Vec3 pos = new Vec3(baseX + rx, baseY, baseZ + rz);

        // Every player in the same level closer than 64 blocks to the target gets its own copy,
        // including the attacker when in range.
        if (!target.level().isClientSide() && target.level() instanceof ServerLevel serverLevel) {
            for (ServerPlayer player : serverLevel.players()) {
                if (player.distanceTo(target) < 64.0f) {
                    player.connection.send(new ClientBoundDamageNumberMessage(
                            target.getId(),
                            damage,
                            pos.x,
                            pos.y,
                            pos.z,
                            info.style(),
                            info.shaded(),
                            info.colorTop(),
                            info.colorBottom()
                    ));
                }
            }
        }
    }

    /**
     * Elemental sources take the style they were built with and the colours and shading of their
     * element; every other source falls back to the vanilla colour table and a style derived from
     * its damage type path.
     */
    private static DamageInfo extractDamageInfo(DamageSource source) {
        if (source instanceof ElementalDamageSource elementalSource) {
            DamageStyle style = elementalSource.getDamageStyle();
            ElementType element = elementalSource.getElementType();
            return new DamageInfo(
                    style,
                    element.colorTop,
                    element.colorBottom,
                    element.shaded
            );
        }

        VanillaDamageColors.DamageColorInfo colorInfo = VanillaDamageColors.getColorForDamageSource(source);
        DamageStyle style = determineStyleFromVanillaSource(source);
        return new DamageInfo(
                style,
                colorInfo.topColor(),
                colorInfo.bottomColor(),
                colorInfo.shaded()
        );
    }

    private static DamageStyle determineStyleFromVanillaSource(DamageSource source) {
        // A type holder without a registry key cannot be classified, so it counts as PHYSICAL.
        ResourceKey<DamageType> damageType = source.typeHolder().unwrapKey().orElse(null);
        if (damageType == null) return DamageStyle.PHYSICAL;

        String path = damageType.location().getPath();
        // Matching is by substring on the id path and magic is tested first:
        // minecraft:dragon_breath gives MAGICAL, minecraft:lightning_bolt matches "lightning" and
        // gives ENERGY, and anything matching neither is PHYSICAL.
        if (path.contains("magic") || path.contains("indirect_magic") || path.contains("dragon_breath") || path.contains("sonic_boom")) {
            return DamageStyle.MAGICAL;
        }
        if (path.contains("energy") || path.contains("lightning")) {
            return DamageStyle.ENERGY;
        }
        return DamageStyle.PHYSICAL;
    }

    /**
     * Colours are packed 0xRRGGBB ints and are passed unchanged into the network message.
     */
    private record DamageInfo(DamageStyle style, int colorTop, int colorBottom, boolean shaded) {
    }
}
