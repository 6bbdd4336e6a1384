// Stand-in for FML's ModConfig: only its Type, the kind of config file a spec is registered as.
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER, STARTUP
    }
}
