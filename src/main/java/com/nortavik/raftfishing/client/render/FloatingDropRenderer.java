package com.nortavik.raftfishing.client.render;

import com.nortavik.raftfishing.entity.FloatingDropEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Draws a floating drop as the item it holds, the way a dropped item is drawn on the ground.
 */
public class FloatingDropRenderer extends EntityRenderer<FloatingDropEntity> {
    private final ItemRenderer itemRenderer;

    public FloatingDropRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(FloatingDropEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
        // The stack is the synced one, so the client draws whatever the server rolled.
        ItemStack stack = entity.getItemStack();
        // An empty stack draws no item, only what the base render adds.
        if (!stack.isEmpty()) {
            poseStack.pushPose();
            // Lifted a little so the item rests on the water instead of sinking into it.
            poseStack.translate(0.0, 0.15, 0.0);
            itemRenderer.renderStatic(stack, ItemDisplayContext.GROUND, packedLight, OverlayTexture.NO_OVERLAY,
                    poseStack, buffer, entity.level(), entity.getId());
            poseStack.popPose();
        }
        super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(FloatingDropEntity entity) {
        // Item models draw with their own textures, so this location is not used for drawing the
        // item.
        return TextureAtlas.LOCATION_BLOCKS;
    }
}
