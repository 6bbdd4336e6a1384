/*
 * Lists every ultimate and the client resources its cutscene uses: a duration in seconds, a GUI
 * background texture and an animation file, all under the burningboundblitz namespace. The type
 * travels from the server in PlayUltimateAnimationPacket, and UltimateScreen reads the duration to
 * decide when to close.
 */
package net.welsavan.burningboundblitz.ultimate;

import net.minecraft.resources.ResourceLocation;

public enum UltimateType {
    /**
     * Constants are sent over the network by ordinal through writeEnum, so adding, removing or
     * reordering entries changes the wire format, and client and server must share the same list.
     */
    PYRECLASH_SOVEREIGN(2, ResourceLocation.fromNamespaceAndPath("burningboundblitz","textures/gui/pyreclash_sovereign.png"),ResourceLocation.fromNamespaceAndPath("burningboundblitz", "animations/ultimate_pyreclash_sovereign.animation.json")),
    EMBERFANG_CLEAVER(1, ResourceLocation.fromNamespaceAndPath("burningboundblitz","textures/gui/emberfang_cleaver.png"),ResourceLocation.fromNamespaceAndPath("burningboundblitz", "animations/ultimate_emberfang_cleaver.animation.json")),
    /**
     * Resources may be shared between entries: this one uses the emberfang_cleaver texture,
     * RIFTPIERCER_LONGBOW reuses the comet_bow texture and abyssal_eclipse animation, and
     * SHIMOZAKURA reuses the pyreclash_sovereign animation.
     */
    CINDERGUARD_BREAKER(1, ResourceLocation.fromNamespaceAndPath("burningboundblitz","textures/gui/emberfang_cleaver.png"),ResourceLocation.fromNamespaceAndPath("burningboundblitz", "animations/ultimate_cinderguard_breaker.animation.json")),
    ABYSSAL_ECLIPSE(2, ResourceLocation.fromNamespaceAndPath("burningboundblitz","textures/gui/abyssal_eclipse.png"), ResourceLocation.fromNamespaceAndPath("burningboundblitz", "animations/ultimate_abyssal_eclipse.animation.json")),
    COMET_BOW(3, ResourceLocation.fromNamespaceAndPath("burningboundblitz","textures/gui/comet_bow.png"),ResourceLocation.fromNamespaceAndPath("burningboundblitz", "animations/ultimate_comet_bow.animation.json")),
    RIFTPIERCER_LONGBOW(2, ResourceLocation.fromNamespaceAndPath("burningboundblitz","textures/gui/comet_bow.png"),ResourceLocation.fromNamespaceAndPath("burningboundblitz", "animations/ultimate_abyssal_eclipse.animation.json")),
    MANABURST_PISTOL(2, ResourceLocation.fromNamespaceAndPath("burningboundblitz","textures/gui/manaburst_pistol.png"),ResourceLocation.fromNamespaceAndPath("burningboundblitz", "animations/ultimate_manaburst_pistol.animation.json")),
    HEXFLARE_REVOLVER(1, ResourceLocation.fromNamespaceAndPath("burningboundblitz","textures/gui/hexflare_revolver.png"),ResourceLocation.fromNamespaceAndPath("burningboundblitz", "animations/ultimate_hexflare_revolver.animation.json")),
    SHIMOZAKURA(2, ResourceLocation.fromNamespaceAndPath("burningboundblitz","textures/gui/shimozakura.png"),ResourceLocation.fromNamespaceAndPath("burningboundblitz", "animations/ultimate_pyreclash_sovereign.animation.json"));

    /**
     * Cutscene length in seconds; UltimateScreen closes after durationSeconds * 20 ticks, so 2
     * gives 40 ticks.
     */
    private final int durationSeconds;
    private final ResourceLocation backgroundTexture;
    private final ResourceLocation animation;

    UltimateType(int durationSeconds, ResourceLocation backgroundTexture, ResourceLocation animation) {
        this.durationSeconds = durationSeconds;
        this.backgroundTexture = backgroundTexture;
        this.animation = animation;
    }

    public int getDurationSeconds() {
        return durationSeconds;
    }
    public ResourceLocation getBackgroundTexture() {
        return backgroundTexture;
    }
    public ResourceLocation getAnimation() {
        return animation;
    }
}
