// Stand-in game: the mod loaded once, an integrated server with the overworld and one player, the client side, and the console commands of STANDIN.md.
package net.minecraft.client.main;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import com.google.gson.JsonParser;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DeathMessageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.ModConfigSpec;

public class Game {
    private static ModContainer container;

    public final MinecraftServer server;
    public final ServerLevel level;
    public final ServerPlayer player;
    public final Minecraft mc;
    private boolean quit;

    public Game() {
        if (container == null) container = ModLoader.load(Dist.CLIENT);
        server = new MinecraftServer();
        level = server.overworld();
        UUID id = UUID.randomUUID();
        player = new ServerPlayer(server, level, id, "Player");
        level.addFreshEntity(player);
        mc = Minecraft.getInstance();
        mc.setSingleplayerServer(server);
        mc.setScreen(null);
        mc.options.hideGui = false;
        mc.options.keyAttack.setDown(false);
        mc.level = new ClientLevel();
        // The local player is built with the server player's inventory object here, whereas in the
        // game each side has its own inventory that packets keep in step.
        mc.player = new LocalPlayer(mc.level, id, "Player", player.getInventory());
        mc.level.addFreshEntity(mc.player);
    }

    public boolean isQuit() {
        return quit;
    }

    /** Runs one console command and returns what it printed. */
    public String run(String line) {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true, StandardCharsets.UTF_8));
        try {
            String[] w = line.trim().split("\\s+");
            if (!w[0].isEmpty()) command(w);
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            System.out.println("bad arguments: " + line.trim());
        } catch (RuntimeException e) {
            System.out.println("error: " + e.getMessage());
        } finally {
            System.setOut(old);
        }
        return buf.toString(StandardCharsets.UTF_8);
    }

    private void command(String[] w) {
        Inventory inv = player.getInventory();
        switch (w[0]) {
            case "items" -> listContent();
            case "creative" -> creative();
            case "give" -> give(w[1], w.length > 2 ? hotbarSlot(w[2]) : inv.selected);
            case "select" -> {
                inv.selected = hotbarSlot(w[1]);
                say("selected slot " + inv.selected);
            }
            case "tp" -> {
                player.setPos(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
                syncClientPlayer();
                say("player at " + pos(player));
            }
            case "look" -> {
                player.setYRot(Float.parseFloat(w[1]));
                player.setXRot(Float.parseFloat(w[2]));
                player.setYHeadRot(player.getYRot());
                syncClientPlayer();
                say("player looks " + player.getYRot() + " " + player.getXRot());
            }
            case "spawn" -> spawn(w);
            case "hit" -> hit(Integer.parseInt(w[1]));
            case "use" -> use();
            case "release" -> {
                mc.player.releaseUsingItem();
                player.releaseUsingItem();
                say("released");
            }
            case "attack" -> {
                mc.options.keyAttack.setDown(w[1].equals("down"));
                say("attack key " + (mc.options.keyAttack.isDown() ? "held" : "up"));
            }
            case "key" -> key(w[1]);
            case "tick" -> {
                int n = w.length > 1 ? Integer.parseInt(w[1]) : 1;
                for (int i = 0; i < n; i++) tick();
                say("ticked " + n);
            }
            case "frame" -> mc.renderFrame(level.getEntities()).forEach(this::say);
            case "gui" -> {
                mc.options.hideGui = w[1].equals("hide");
                say("gui " + (mc.options.hideGui ? "hidden" : "shown"));
            }
            case "tooltip" -> tooltip(inv.getSelected());
            case "entities" -> level.getEntities().forEach(e -> say(describe(e)));
            case "particles" -> mc.level.countParticles().forEach((type, n) -> say(type + " " + n));
            case "config" -> {
                boolean set = false;
                for (ModConfigSpec spec : container.getConfigSpecs()) set |= spec.set(w[1], w[2]);
                say(set ? "config " + w[1] + " = " + w[2] : "no config " + w[1] + " takes " + w[2]);
            }
            case "quit" -> {
                quit = true;
                say("bye");
            }
            default -> say("unknown command: " + w[0]);
        }
    }

    private static int hotbarSlot(String text) {
        int slot = Integer.parseInt(text);
        if (slot < 0 || slot > 8) throw new NumberFormatException("not a hotbar slot: " + slot);
        return slot;
    }

    /** One game tick: the server, then the client with the local player at the server player's place. */
    public void tick() {
        // Runs the server tick and then the client tick in one call on this thread, whereas the
        // game runs the integrated server on its own thread.
        server.tickServer();
        mc.level.setGameTime(level.getGameTime());
        syncClientPlayer();
        mc.player.tick();
        mc.tick();
    }

    private void syncClientPlayer() {
        ClientLevel.follow(mc.player, player);
    }

    private void listContent() {
        listMod("items", BuiltInRegistries.ITEM);
        listMod("entity types", BuiltInRegistries.ENTITY_TYPE);
        listMod("particle types", BuiltInRegistries.PARTICLE_TYPE);
        listMod("data components", BuiltInRegistries.DATA_COMPONENT_TYPE);
        listMod("creative tabs", BuiltInRegistries.CREATIVE_MODE_TAB);
        listMod("damage types", BuiltInRegistries.DAMAGE_TYPE);
        List<String> payloads = ModLoader.payloads().stream().map(Object::toString).toList();
        say("payloads (" + payloads.size() + "): " + String.join(" ", payloads));
        List<String> keys = KeyMapping.ALL.stream().map(k -> k.getName() + "=" + k.getKey().getName()).toList();
        say("key mappings (" + keys.size() + "): " + String.join(" ", keys));
        say("configs: " + container.getConfigSpecs());
        say("rarities: " + Arrays.stream(Rarity.values()).map(Rarity::name).toList());
        say("death message types: " + Arrays.stream(DeathMessageType.values()).map(DeathMessageType::name).toList());
        say("entity attributes: " + ModLoader.attributes().keySet().stream().map(EntityType::getKey).toList());
        List<String> renderers = new ArrayList<>();
        for (ResourceLocation id : BuiltInRegistries.ENTITY_TYPE.keySet()) {
            EntityRenderer<?> renderer = EntityRenderers.getRenderer(BuiltInRegistries.ENTITY_TYPE.get(id));
            if (renderer != null) renderers.add(id + "=" + renderer.getClass().getSimpleName());
        }
        say("entity renderers: " + renderers);
        say("particle providers: " + mc.particleEngine.registeredTypes().stream().map(BuiltInRegistries.PARTICLE_TYPE::getKey).toList());
    }

    private void listMod(String what, Registry<?> registry) {
        List<String> ids = registry.keySet().stream().filter(id -> id.getNamespace().equals(container.getModId()))
                .map(ResourceLocation::toString).toList();
        say(what + " (" + ids.size() + "): " + String.join(" ", ids));
    }

    private void creative() {
        for (ResourceLocation id : BuiltInRegistries.CREATIVE_MODE_TAB.keySet()) {
            CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id);
            say("tab " + id + " \"" + tab.getDisplayName().getString() + "\"");
            for (ItemStack stack : tab.getDisplayItems()) say("  " + BuiltInRegistries.ITEM.getKey(stack.getItem()));
        }
    }

    private void give(String spec, int slot) {
        int open = spec.indexOf('[');
        ResourceLocation id = ResourceLocation.parse(open < 0 ? spec : spec.substring(0, open));
        Item item = BuiltInRegistries.ITEM.get(id);
        if (item == null) {
            say("unknown item: " + id);
            return;
        }
        ItemStack stack = new ItemStack(item);
        if (open >= 0) {
            for (String pair : spec.substring(open + 1, spec.lastIndexOf(']')).split(",")) {
                String[] kv = pair.split("=", 2);
                DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(kv[0]));
                if (type == null) {
                    say("unknown component: " + kv[0]);
                    return;
                }
                setComponent(stack, type, kv[1]);
            }
        }
        player.getInventory().setItem(slot, stack);
        say("gave " + id + " in slot " + slot);
    }

    private static <T> void setComponent(ItemStack stack, DataComponentType<T> type, String value) {
        stack.set(type, type.codec().decodeJson(JsonParser.parseString(value)));
    }

    private void spawn(String[] w) {
        EntityType<?> type = EntityType.byString(w[1]).orElse(null);
        if (type == null || !(type.create(level) instanceof LivingEntity entity)) {
            say("unknown living entity type: " + w[1]);
            return;
        }
        entity.setPos(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
        if (w.length > 5) {
            float health = Float.parseFloat(w[5]);
            entity.getAttribute(Attributes.MAX_HEALTH).setBaseValue(health);
            entity.setHealth(health);
        }
        if (w.length > 6) entity.getAttribute(Attributes.ARMOR).setBaseValue(Double.parseDouble(w[6]));
        level.addFreshEntity(entity);
        say("spawned " + w[1] + " as " + entity.getId());
    }

    /** The player's melee hit: onLeftClickEntity may cancel it, then 1 + the item's attack damage, then postHurtEnemy. */
    private void hit(int id) {
        Entity target = level.getEntity(id);
        if (target == null) {
            say("unknown entity id: " + id);
            return;
        }
        ItemStack stack = player.getMainHandItem();
        if (!stack.isEmpty() && stack.getItem().onLeftClickEntity(stack, player, target)) {
            say("hit cancelled by " + BuiltInRegistries.ITEM.getKey(stack.getItem()));
            return;
        }
        // Damage is 1 plus the item's default attack damage, whereas Minecraft's Player.attack
        // also scales by attack strength and adds critical hits, enchantment damage and sweeps,
        // none of which apply here.
        float damage = 1 + (stack.isEmpty() ? 0 : (float) stack.getItem().getDefaultAttributeModifiers().attackDamage());
        boolean hurt = target.hurt(level.damageSources().playerAttack(player), damage);
        if (hurt && !stack.isEmpty() && target instanceof LivingEntity living) stack.getItem().postHurtEnemy(stack, living, player);
        say("hit " + id + " for " + damage + (hurt ? "" : " (no damage)"));
    }

    /** Right mouse button down: Item.use on the client, then on the server, each unless the item cools down there. */
    private void use() {
        ItemStack stack = player.getInventory().getSelected();
        if (stack.isEmpty()) {
            say("nothing to use");
            return;
        }
        // The client acts on its own copy of the stack, which the server's state replaces, as the game's sync does.
        Inventory inv = player.getInventory();
        inv.setItem(inv.selected, stack.copy());
        String client = mc.player.getCooldowns().isOnCooldown(stack.getItem()) ? "cooldown"
                : String.valueOf(inv.getSelected().getItem().use(mc.level, mc.player, InteractionHand.MAIN_HAND).getResult());
        inv.setItem(inv.selected, stack);
        // The server-side use is called directly here, whereas in the game the client sends a
        // use-item packet that the server handles.
        String server = player.getCooldowns().isOnCooldown(stack.getItem()) ? "cooldown"
                : String.valueOf(stack.getItem().use(level, player, InteractionHand.MAIN_HAND).getResult());
        say("use: client " + client + ", server " + server);
    }

    private void key(String name) {
        int code = name.length() == 1 ? Character.toUpperCase(name.charAt(0)) : -1;
        for (KeyMapping mapping : KeyMapping.ALL) {
            if (mapping.getKey().getValue() == code) {
                mapping.click();
                say("pressed " + mapping.getName());
                return;
            }
        }
        say("unknown key: " + name);
    }

    private void tooltip(ItemStack stack) {
        if (stack.isEmpty()) {
            say("nothing selected");
            return;
        }
        Rarity rarity = stack.getRarity();
        Component name = stack.getHoverName();
        say(name.getString() + " [" + rarity.name() + " " + color(rarity.getStyleModifier().apply(Style.EMPTY)) + "]");
        List<Component> lines = new ArrayList<>();
        stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        for (Component line : lines) say("  " + line.getString() + " " + color(line.getStyle()));
    }

    private static String color(Style style) {
        TextColor color = style.getColor();
        return color == null ? "#none" : String.format("#%06X", color.getValue());
    }

    private String describe(Entity e) {
        StringBuilder sb = new StringBuilder(e.getId() + " " + EntityType.getKey(e.getType()) + " at " + pos(e));
        if (e instanceof LivingEntity living) {
            sb.append(String.format(" health %.1f/%.1f", living.getHealth(), living.getMaxHealth()));
            for (MobEffectInstance effect : living.getActiveEffects()) sb.append(" effect ").append(effect);
            if (living.getRemainingFireTicks() > 0) sb.append(" burning");
        }
        if (e.isInvulnerable()) sb.append(" invulnerable");
        if (!e.getPersistentData().isEmpty()) sb.append(" data ").append(e.getPersistentData());
        return sb.toString();
    }

    private static String pos(Entity e) {
        return String.format("%.2f %.2f %.2f", e.getX(), e.getY(), e.getZ());
    }

    private void say(String line) {
        System.out.println(line);
    }
}
