// Stand-in for the game: the client of single player, sharing the integrated server's level; renderFrame draws one frame.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    @Nullable public Level level;
    @Nullable public Player player;
    @Nullable public HitResult hitResult;
    public final Options options = new Options();
    public final Font font = new Font();
    public final ItemRenderer itemRenderer = new ItemRenderer();
    /** Filled by EntityRenderersEvent.RegisterRenderers. */
    public final Map<EntityType<?>, EntityRendererProvider<?>> entityRenderers = new HashMap<>();
    private final DebugScreenOverlay debugOverlay = new DebugScreenOverlay();
    private final BlockColors blockColors = new BlockColors();
    private RenderBuffers renderBuffers = new RenderBuffers();
    /** The HUD of the last frame. */
    public GuiGraphics guiGraphics = new GuiGraphics();

    public static Minecraft getInstance() { return INSTANCE; }

    public DebugScreenOverlay getDebugOverlay() { return debugOverlay; }
    public BlockColors getBlockColors() { return blockColors; }
    public RenderBuffers renderBuffers() { return renderBuffers; }

    /** Draws the level stages, each entity through its registered renderer, then the HUD. */
    public void renderFrame() {
        renderBuffers = new RenderBuffers();
        guiGraphics = new GuiGraphics();
        itemRenderer.rendered.clear();
        if (level == null || player == null) return;
        Vec3 eye = player.position().add(0, 1.62, 0);
        PoseStack poseStack = new PoseStack();
        // Only this stage is posted here; NeoForge posts every stage in turn.
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, poseStack, new Camera(eye)));
        for (Entity entity : level.entitiesForRendering()) renderEntity(entity, eye, poseStack);
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(guiGraphics));
    }

    @SuppressWarnings("unchecked")
    private <T extends Entity> void renderEntity(T entity, Vec3 eye, PoseStack poseStack) {
        EntityRendererProvider<T> provider = (EntityRendererProvider<T>) entityRenderers.get(entity.getType());
        if (provider == null) return;
        // Made anew for each entity on each frame; the game builds each renderer once, on resource
        // reload.
        EntityRenderer<T> renderer = provider.create(new EntityRendererProvider.Context(itemRenderer));
        poseStack.pushPose();
        poseStack.translate(entity.getX() - eye.x, entity.getY() - eye.y, entity.getZ() - eye.z);
        // Yaw 0, partial tick 1 and full light are fixed, where the game passes the entity's yaw,
        // the frame's partial tick and the light at its position.
        renderer.render(entity, 0, 1, poseStack, renderBuffers.bufferSource(), 0xF000F0);
        poseStack.popPose();
    }
}
