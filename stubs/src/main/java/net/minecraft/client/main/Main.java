// Stand-in for Minecraft's client main class: starts the stand-in game with the mod and reads a player's commands from standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class Main {
    public static void main(String[] args) throws IOException {
        // Arguments are ignored here; Minecraft's Main parses them as launch options.
        Game game = new Game();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            System.out.println("> " + line);
            System.out.print(game.run(line));
            if (game.isQuit()) break;
        }
    }
}
