// Host stand-in (NeoForge 21.1, FML), see README: plain, with only the members that are called.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    /** The example host is a client with its integrated server. */
    public static final Dist dist = Dist.CLIENT;
}
