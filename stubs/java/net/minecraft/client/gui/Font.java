// Host stand-in (Minecraft 1.21.1), see README: plain, with only the members that are called.
package net.minecraft.client.gui;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import net.minecraft.client.renderer.MultiBufferSource;

/** A font whose glyphs are all 6 pixels wide. */
public class Font {
    public enum DisplayMode {
        SEE_THROUGH
    }

    public int width(String text) {
        return text.length() * 6;
    }

    public String plainSubstrByWidth(String text, int maxWidth) {
        return text.substring(0, Math.min(text.length(), Math.max(0, maxWidth / 6)));
    }

    /** Records the text at the centre of its line, as the pose places it. */
    public int drawInBatch(String text, float x, float y, int color, boolean shadow, Matrix4f pose,
                           MultiBufferSource buffers, DisplayMode mode, int background, int light) {
        if (buffers instanceof MultiBufferSource.BufferSource source) {
            source.drawn.add(new MultiBufferSource.Drawn("label \"" + text + "\"",
                    pose.transformPosition(x + width(text) / 2f, y, 0, new Vector3f()), color));
        }
        return (int) x + width(text);
    }
}
