package com.nortavik.raftfishing.client;

import com.nortavik.raftfishing.world.IslandLocator;
import com.nortavik.raftfishing.world.OceanChunkGenerator;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

/**
 * Protection view: while it is switched on, outlines the protection circle of every island near
 * the camera just above the water, red while the island is protected and green once it is not.
 */
public final class IslandProtectionRenderer {
    /** Islands are looked for this many chunks around the camera in each direction. */
    private static final int SEARCH_CHUNKS = 8;
    /**
     * The circle is drawn as this many straight segments.
     */
    private static final int SEGMENTS = 64;
    /**
     * Colours are ARGB with full alpha.
     */
    private static final int PROTECTED_COLOR = 0xFFFF4040;
    private static final int UNPROTECTED_COLOR = 0xFF40FF40;

    private IslandProtectionRenderer() {
    }

    public static void onRenderLevel(RenderLevelStageEvent event) {
        // Drawn after translucent blocks so the water does not cover the lines.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;
        if (!ClientIslandState.isShowProtection()) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;

        Vec3 cam = event.getCamera().getPosition();
        // Floor before the shift keeps negative coordinates in the right chunk. For example, x =
        // -0.5 floors to -1, which lands in chunk -1; a plain cast would give 0 and chunk 0.
        int camChunkX = (int) Math.floor(cam.x) >> 4;
        int camChunkZ = (int) Math.floor(cam.z) >> 4;
        PoseStack poseStack = event.getPoseStack();
        poseStack.pushPose();
        // Vertices are given in world coordinates, so the stack is moved against the camera.
        poseStack.translate(-cam.x, -cam.y, -cam.z);
        PoseStack.Pose pose = poseStack.last();
        MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
        VertexConsumer lines = buffers.getBuffer(RenderType.lines());
        // Just above the water surface, so the circle is not hidden by it.
        float y = OceanChunkGenerator.SEA_LEVEL + 1.05F;

        // Looks up 17 x 17 = 289 chunks every frame.
        for (int dcx = -SEARCH_CHUNKS; dcx <= SEARCH_CHUNKS; dcx++) {
            for (int dcz = -SEARCH_CHUNKS; dcz <= SEARCH_CHUNKS; dcz++) {
                IslandLocator.IslandInfo island = IslandLocator.getIslandAt(camChunkX + dcx, camChunkZ + dcz);
                if (island == null) continue;
                int color = ClientIslandState.isUnprotected(island.chunkX(), island.chunkZ())
                        ? UNPROTECTED_COLOR : PROTECTED_COLOR;
                // The added 0.5 centres the circle on the middle of the island's centre block.
                drawCircle(lines, pose, island.centerX() + 0.5, y, island.centerZ() + 0.5, color);
            }
        }
        // Vertices were transformed when they were added, so the pose can be popped before the
        // batch is drawn.
        poseStack.popPose();
        buffers.endBatch(RenderType.lines());
    }

    /** One line per segment, each with its direction as the normal that line rendering needs. */
    private static void drawCircle(VertexConsumer lines, PoseStack.Pose pose, double cx, float y, double cz, int color) {
        double r = IslandLocator.PROTECTION_RADIUS;
        for (int i = 0; i < SEGMENTS; i++) {
            double a0 = Math.PI * 2 * i / SEGMENTS;
            double a1 = Math.PI * 2 * (i + 1) / SEGMENTS;
            float x0 = (float) (cx + Math.cos(a0) * r), z0 = (float) (cz + Math.sin(a0) * r);
            float x1 = (float) (cx + Math.cos(a1) * r), z1 = (float) (cz + Math.sin(a1) * r);
            // Consecutive points are 2π/64 of a turn apart, so len is never zero for a positive
            // radius.
            float len = (float) Math.sqrt((x1 - x0) * (x1 - x0) + (z1 - z0) * (z1 - z0));
            float nx = (x1 - x0) / len, nz = (z1 - z0) / len;
            lines.addVertex(pose, x0, y, z0).setColor(color).setNormal(pose, nx, 0, nz);
            lines.addVertex(pose, x1, y, z1).setColor(color).setNormal(pose, nx, 0, nz);
        }
    }
}
