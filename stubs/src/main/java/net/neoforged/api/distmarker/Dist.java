// Stand-in for NeoForge's Dist: which side of the game is running (this stand-in is always a client).
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER;

    public boolean isClient() {
        return this == CLIENT;
    }
}
