// Host stand-in (Minecraft 1.21.1), see README: plain, with only the members that are called.
package net.minecraft.network.chat;

public record ClickEvent(Action action, String value) {
    public enum Action {
        SUGGEST_COMMAND
    }
}
