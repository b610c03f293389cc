// Stand-in for Flux Networks, see README: a small working replacement, with only the members that are called.
package sonar.fluxnetworks.api.gui;

/** The colours a network can take; a palette of this stand-in's own. */
public enum EnumNetworkColor {
    CRIMSON(0xD7263D), AMBER(0xF4A259), LIME(0x8BC34A), TEAL(0x1B998B), SKY(0x4FC3F7), INDIGO(0x5C6BC0),
    VIOLET(0xAB47BC), ROSE(0xF06292), SLATE(0x78909C), SAND(0xD4C685), MINT(0x80CBC4), COPPER(0xB87333);

    public static final EnumNetworkColor[] VALUES = values();

    private final int rgb;

    EnumNetworkColor(int rgb) {
        this.rgb = rgb;
    }

    public int getRGB() {
        return rgb;
    }
}
