/*
 * Turns a network's stored color into an RGB value for clients: palette colors and non-negative
 * values pass through masked, and negative unmatched values get a color derived from the network
 * name.
 */
package org.velrovan.visible_energy.util;

import sonar.fluxnetworks.api.gui.EnumNetworkColor;

public final class NetworkColors {
    public static final int LIGHT_BLUE = 0x66CCFF;

    private NetworkColors() {}

    public static int resolve(int networkColor, String networkName) {
        int masked = networkColor & 0xFFFFFF;
        for (EnumNetworkColor color : EnumNetworkColor.VALUES) {
            if ((color.getRGB() & 0xFFFFFF) == masked) return masked;
        }
        // A non-negative value is kept as its low 24 bits even if it is not in the palette.
        if (networkColor >= 0) return masked;
        // Unrecognized colors become stable values derived from the network name.
        String name = networkName == null ? "" : networkName;
        float h = (Math.abs(name.hashCode()) * 0.618034f) % 1f;
        // The name hash gives a hue fraction, and three cosines a third of a turn apart give
        // channels that stay within 32..224.
        int r = (int) ((Math.cos(h * Math.PI * 2) * 0.5 + 0.5) * 192 + 32);
        int g = (int) ((Math.cos((h + 0.333f) * Math.PI * 2) * 0.5 + 0.5) * 192 + 32);
        int b = (int) ((Math.cos((h + 0.667f) * Math.PI * 2) * 0.5 + 0.5) * 192 + 32);
        return (r << 16) | (g << 8) | b;
    }
}
