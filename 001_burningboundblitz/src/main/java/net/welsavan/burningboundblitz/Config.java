package net.welsavan.burningboundblitz;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The mod's client config, registered by ExampleMod and shown by ExampleModClient's config screen.
 */
public class Config {
    /**
     * Every client value is defined on this one builder; a value defined after CLIENT_SPEC is
     * built is not part of the spec.
     */
    private static final ModConfigSpec.Builder CLIENT_BUILDER = new ModConfigSpec.Builder();

    // CLIENT must be built before CLIENT_SPEC, so the value is defined in the spec.
    public static final Client CLIENT = new Client(CLIENT_BUILDER);
    public static final ModConfigSpec CLIENT_SPEC = CLIENT_BUILDER.build();

    public static class Client {
        public final ModConfigSpec.BooleanValue showDamageNumbers;

        Client(ModConfigSpec.Builder builder) {
            // The key "showDamageNumbers" names the entry in the client config file, and it
            // defaults to true.
            showDamageNumbers = builder
                    .comment("Show floating damage numbers over entities that a player hurts.")
                    .define("showDamageNumbers", true);
        }
    }
}
