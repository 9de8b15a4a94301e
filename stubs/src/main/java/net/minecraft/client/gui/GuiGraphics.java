// Stand-in for the game: draws the HUD; it records the text drawn so a frame can be read.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public final List<String> drawnText = new ArrayList<>();

    /**
     * Fixed here; the game's follows the window.
     */
    public int guiWidth() { return 427; }
    public int guiHeight() { return 240; }

    public void fill(int x1, int y1, int x2, int y2, int color) {}

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        drawnText.add(text.getString());
        return x + font.width(text);
    }
}
