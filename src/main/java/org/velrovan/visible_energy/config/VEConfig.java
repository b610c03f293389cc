/*
 * Declares every common config entry on one shared builder and freezes them into SPEC. The static
 * fields run in order, so SPEC must stay after every definition. The spec bounds each value:
 * radius 1 to 256 blocks, refresh 1 to 1200 handled ticks, log interval 1 to 72000 game ticks.
 */
package org.velrovan.visible_energy.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Common config, registered by the entry class. Values are read on every use, so a changed file
 * takes effect on the next scan.
 */
public final class VEConfig {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Also shown in the screen's status line, such as "radius 32" at the default.
     */
    public static final ModConfigSpec.IntValue SCAN_RADIUS = BUILDER
            .comment("Radius in blocks around the player within which devices of the bound network are shown.")
            .defineInRange("scanRadius", 32, 1, 256);

    public static final ModConfigSpec.IntValue REFRESH_TICKS = BUILDER
            .comment("Handled player ticks between two scans. Players are handled every second game tick,",
                    "so 10 scans once every 20 game ticks.")
            .defineInRange("refreshTicks", 10, 1, 1200);

    public static final ModConfigSpec.BooleanValue DIAGNOSTICS_ENABLED = BUILDER
            .comment("Logs packets and sampled scans with a [diagnostics] prefix.")
            .define("diagnosticsEnabled", false);

    public static final ModConfigSpec.IntValue DIAGNOSTICS_LOG_INTERVAL = BUILDER
            .comment("Game ticks between two sampled scan logs.")
            .defineInRange("diagnosticsLogInterval", 200, 1, 72000);

    public static final ModConfigSpec.BooleanValue DIAGNOSTICS_DEVICE_DETAILS = BUILDER
            .comment("Adds one line per device to the sampled scan logs; needs diagnosticsEnabled.")
            .define("diagnosticsDeviceDetails", false);

    /**
     * Built last so it holds every entry above; an entry defined after this line would be left out
     * of the spec.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    private VEConfig() {
    }
}
