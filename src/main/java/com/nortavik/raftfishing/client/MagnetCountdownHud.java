/*
 * Shows a magnet's remaining time centred just below the crosshair while the player looks at a
 * block whose block entity is a MagnetBlockEntity with ticks left. The method returns early and
 * draws nothing if there is no level or player, the GUI is hidden, the debug screen is open, the
 * hit is not a block, the block entity is something else, or no ticks remain. Otherwise the tick
 * count becomes minutes and seconds inside a translatable message, drawn over a translucent box.
 */
package com.nortavik.raftfishing.client;

import com.nortavik.raftfishing.block.MagnetBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

/**
 * Draws the magnet's remaining time (MM:SS) below the crosshair when the
 * player looks at a magnet block. Runs on the client during {@code RenderGuiEvent.Post}.
 */
public final class MagnetCountdownHud {

    private MagnetCountdownHud() {
    }

    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) {
            return;
        }
        // The label is skipped while the GUI is hidden or the debug screen is open, so it never
        // overlaps those views.
        if (mc.options.hideGui || mc.getDebugOverlay().showDebugScreen()) {
            return;
        }
        HitResult hit = mc.hitResult;
        if (hit == null || hit.getType() != HitResult.Type.BLOCK) {
            return;
        }
        if (!(hit instanceof BlockHitResult bhr)) {
            return;
        }
        BlockEntity be = mc.level.getBlockEntity(bhr.getBlockPos());
        if (!(be instanceof MagnetBlockEntity magnet)) {
            return;
        }
        int ticks = magnet.getTicksRemaining();
        // A finished timer, or one at zero or below, shows no label at all.
        if (ticks <= 0) {
            return;
        }

        // There are 20 ticks per second and division floors, so 1999 ticks is 99 seconds, shown as
        // 1:39.
        int totalSeconds = ticks / 20;
        String timeStr = String.format("%d:%02d", totalSeconds / 60, totalSeconds % 60);
        Component text = Component.translatable("hud.raftfishing.magnet_remaining", timeStr);

        GuiGraphics graphics = event.getGuiGraphics();
        Font font = mc.font;
        int textWidth = font.width(text);
        int centerX = (graphics.guiWidth() - textWidth) / 2;
        // Just below the crosshair.
        int y = graphics.guiHeight() / 2 + 14;

        // The background pads the text by 4 px on each side, 3 px above and 2 px below, in partly
        // transparent black.
        graphics.fill(centerX - 4, y - 3, centerX + textWidth + 4, y + font.lineHeight + 2,
                0x90000000);
        // The text colour is fully opaque, and true adds a drop shadow.
        graphics.drawString(font, text, centerX, y, 0xFFFFE040, true);
    }
}
