/*
 * Pins the output of three utilities: EnergyText.compact, which writes an FE amount in the largest
 * unit it reaches, EnergyText.status, whose arrows and extras depend on the FluxDeviceType, and
 * NetworkColors.resolve, which turns a stored colour value and a network name into an RGB colour.
 */
package org.velrovan.visible_energy;

import static org.junit.jupiter.api.Assertions.*;
import static org.velrovan.visible_energy.util.EnergyText.compact;
import static org.velrovan.visible_energy.util.EnergyText.status;
import static sonar.fluxnetworks.api.device.FluxDeviceType.*;

import org.junit.jupiter.api.Test;
import org.velrovan.visible_energy.util.NetworkColors;

class UtilRulesTest {
    @Test
    void compactTakesTheLargestUnit() {
        assertEquals("0 FE", compact(0));
        // A negative amount must print like zero.
        assertEquals("0 FE", compact(-7));
        assertEquals("999 FE", compact(999));
        assertEquals("1.0 kFE", compact(1000));
        assertEquals("1.5 MFE", compact(1_500_000));
        assertEquals("2.0 GFE", compact(2_000_000_000L));
        assertEquals("3.0 TFE", compact(3_000_000_000_000L));
    }

    @Test
    void statusFollowsTheDeviceType() {
        assertEquals("↑ 5 FE/t (20%)", status(PLUG, -5, 20, 0));
        assertEquals("↑ 5 FE/t", status(PLUG, 5, 0, 0));
        // For a point, the arrow follows the rate, and the fourth argument is appended through
        // compact, so 1000 gives 1.0 kFE.
        assertEquals("5 FE/t ↓ (3%) | 1.0 kFE", status(POINT, -5, 3, 1000));
        // Storage shows no percentage even at 50 and names the direction by sign: positive is in,
        // negative is out.
        assertEquals("↑ 5 FE/t in", status(STORAGE, 5, 50, 0));
        assertEquals("5 FE/t ↓ out", status(STORAGE, -5, 50, 0));
        assertEquals("0 FE/t", status(STORAGE, 0, 0, -1));
        assertEquals("5 FE/t", status(CONTROLLER, -5, 40, 0));
    }

    @Test
    void networkColourComesFromThePaletteTheValueOrTheName() {
        assertEquals(0xD7263D, NetworkColors.resolve(0x80D7263D, "Base"));
        assertEquals(0x123456, NetworkColors.resolve(0x7F123456, "Base"));
        int derived = NetworkColors.resolve(0xFF123456, "Base");
        // A 0x80 value the palette lacks must fall back, as 0xFF does, to the colour derived from
        // the name.
        assertEquals(derived, NetworkColors.resolve(0x80ABCDEF, "Base"));
        assertNotEquals(derived, NetworkColors.resolve(0xFF123456, "Farm"));
        // Shifts 0, 8 and 16 pick blue, green and red; each must stay within 32..224.
        for (int shift = 0; shift <= 16; shift += 8) {
            int channel = derived >> shift & 0xFF;
            assertTrue(channel >= 32 && channel <= 224, Integer.toHexString(derived));
        }
    }
}
