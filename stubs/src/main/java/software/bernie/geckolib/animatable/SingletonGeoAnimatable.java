// Stand-in for GeckoLib's SingletonGeoAnimatable: an animatable with one object for all its instances (an item), whose animations the server can trigger by instance id.
package software.bernie.geckolib.animatable;

import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.network.GeckoLibNetwork;

public interface SingletonGeoAnimatable extends GeoAnimatable {
    /** Lets the server trigger the animatable's animations: the client finds it by its synced id. */
    static void registerSyncedAnimatable(GeoAnimatable animatable) {
        GeckoLibNetwork.registerSyncedAnimatable(animatable);
    }

    /**
     * Starts the controller's triggerable animation on the instance with that id: on the client at once, from the
     * server on the clients that see the related entity.
     */
    default void triggerAnim(Entity relatedEntity, long instanceId, String controllerName, String animName) {
        if (relatedEntity.level().isClientSide()) {
            getAnimatableInstanceCache().getManagerForId(instanceId).tryTriggerAnimation(controllerName, animName);
        } else {
            GeckoLibNetwork.sendAnimTrigger(this, instanceId, controllerName, animName);
        }
    }
}
