/*
 * Controls diagnostic logging through config. info logs whenever diagnostics are enabled, detail
 * also needs the device-details switch, and sample returns true at most once per configured tick
 * interval.
 */
package org.velrovan.visible_energy.util;

import com.mojang.logging.LogUtils;

import org.velrovan.visible_energy.config.VEConfig;
import org.slf4j.Logger;

/** Small helper for opt-in runtime diagnostics. */
public final class VEDiagnostics {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Shared by all callers; sample is synchronized because it reads and advances this value.
     */
    private static long nextSampleTick;

    private VEDiagnostics() {}

    public static boolean enabled() {
        return VEConfig.DIAGNOSTICS_ENABLED.get();
    }

    /**
     * For example, with an interval of 100, a call at tick 500 returns true and sets the next tick
     * to 600; a call at 550 returns false, and one at 600 returns true.
     */
    public static synchronized boolean sample(long gameTime) {
        if (!enabled() || gameTime < nextSampleTick) return false;
        nextSampleTick = gameTime + VEConfig.DIAGNOSTICS_LOG_INTERVAL.get();
        return true;
    }

    public static void info(String message, Object... args) {
        if (enabled()) LOGGER.info("[diagnostics] " + message, args);
    }

    public static void detail(String message, Object... args) {
        if (enabled() && VEConfig.DIAGNOSTICS_DEVICE_DETAILS.get()) {
            LOGGER.info("[diagnostics] " + message, args);
        }
    }
}
