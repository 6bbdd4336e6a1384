package net.welsavan.burningboundblitz;

import net.minecraft.client.main.Game;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * The stand-in game as the tests drive it: a fresh world with the mod loaded, console commands and
 * what they print.
 */
public final class TestGame {
    public final Game game = new Game();

    /** Runs the commands in order and returns all they printed. */
    public String run(String... commands) {
        StringBuilder out = new StringBuilder();
        for (String command : commands) out.append(game.run(command));
        return out.toString();
    }

    /** Spawns a living entity with the console's spawn command and returns its id. */
    public int spawn(String arguments) {
        String out = game.run("spawn " + arguments);
        // Takes the id from the last word printed; output that does not end in a number throws
        // NumberFormatException.
        return Integer.parseInt(out.substring(out.lastIndexOf(' ') + 1).trim());
    }

    public LivingEntity living(int id) {
        // An entity that is not living throws ClassCastException here.
        return (LivingEntity) game.level.getEntity(id);
    }

    public ItemStack held() {
        return game.player.getMainHandItem();
    }
}
