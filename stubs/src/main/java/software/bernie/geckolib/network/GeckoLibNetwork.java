// Stand-in for GeckoLib's GeckoLibNetwork: the synced animatables by their id, and the animation trigger that the server sends to the client.
package software.bernie.geckolib.network;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;

import software.bernie.geckolib.animatable.GeoAnimatable;

public final class GeckoLibNetwork {
    private static final Map<String, GeoAnimatable> SYNCED_ANIMATABLES = new HashMap<>();

    private GeckoLibNetwork() {
    }

    public static void registerSyncedAnimatable(GeoAnimatable animatable) {
        SYNCED_ANIMATABLES.put(animatable.getClass().getName(), animatable);
    }

    /**
     * Stand-in for the trigger packet, which carries the animatable's synced id: the one client (the local player's)
     * sees every entity of the server's level, so it gets it when there is a client level; an animatable that was
     * not registered is not found there, and nothing plays.
     */
    public static void sendAnimTrigger(GeoAnimatable animatable, long instanceId, String controllerName, String animName) {
        if (Minecraft.getInstance().level == null) return;
        GeoAnimatable synced = SYNCED_ANIMATABLES.get(animatable.getClass().getName());
        if (synced != null) synced.getAnimatableInstanceCache().getManagerForId(instanceId).tryTriggerAnimation(controllerName, animName);
    }
}
