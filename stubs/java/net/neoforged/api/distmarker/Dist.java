// Host stand-in (NeoForge 21.1, FML), see README: plain, with only the members that are called.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER;

    public boolean isClient() {
        return this == CLIENT;
    }
}
