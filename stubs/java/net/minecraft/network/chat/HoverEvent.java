// Host stand-in (Minecraft 1.21.1), see README: plain, with only the members that are called.
package net.minecraft.network.chat;

public record HoverEvent(Action<?> action, Object value) {
    public static final class Action<T> {
        public static final Action<Component> SHOW_TEXT = new Action<>();
    }
}
