// Host stand-in (NeoForge 21.1, FML), see README: plain, with only the members that are called.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    /** The configs that the mod registered, for the host to load. */
    public final List<ModConfigSpec> configs = new ArrayList<>();

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        configs.add(spec);
    }
}
