// Host stand-in (Minecraft 1.21.1), see README: plain, with only the members that are called.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color, ClickEvent clickEvent, HoverEvent hoverEvent) {
    public static final Style EMPTY = new Style(null, null, null);

    public Style withColor(ChatFormatting value) {
        return new Style(value, clickEvent, hoverEvent);
    }

    public Style withClickEvent(ClickEvent value) {
        return new Style(color, value, hoverEvent);
    }

    public Style withHoverEvent(HoverEvent value) {
        return new Style(color, clickEvent, value);
    }
}
