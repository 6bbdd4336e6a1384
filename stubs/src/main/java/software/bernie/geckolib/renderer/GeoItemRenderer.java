// Stand-in for GeckoLib's GeoItemRenderer: records the item's model, texture, animation file and each controller's chosen animation.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.model.GeoModel;

/**
 * Draws nothing, unlike GeckoLib. renderByItem only writes a text line naming the model, texture,
 * animation file and controller animations. It always runs the controllers with partial tick 1 and
 * not moving.
 */
public class GeoItemRenderer<T extends Item & GeoAnimatable> extends BlockEntityWithoutLevelRenderer {
    protected final GeoModel<T> model;
    protected T animatable;
    protected ItemStack currentItemStack;

    public GeoItemRenderer(GeoModel<T> model) {
        this.model = model;
    }

    public GeoModel<T> getGeoModel() {
        return model;
    }

    public ResourceLocation getTextureLocation(T animatable) {
        return model.getTextureResource(animatable);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void renderByItem(ItemStack stack, PoseStack poseStack, MultiBufferSource buffers, int packedLight, int packedOverlay) {
        T item = (T) stack.getItem();
        this.animatable = item;
        this.currentItemStack = stack;
        AnimatableManager<T> manager = item.getAnimatableInstanceCache().getManagerForId(GeoItem.getId(stack));
        buffers.record("geo model=" + model.getModelResource(item) + " texture=" + getTextureLocation(item)
                + " animation=" + model.getAnimationResource(item) + manager.processControllers(item, 1.0F, false));
    }
}
