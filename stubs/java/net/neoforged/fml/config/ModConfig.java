// Host stand-in (NeoForge 21.1, FML), see README: plain, with only the members that are called.
package net.neoforged.fml.config;

public final class ModConfig {
    public enum Type {
        COMMON
    }
}
