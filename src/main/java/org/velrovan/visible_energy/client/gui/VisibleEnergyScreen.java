/*
 * Draws a translucent configuration panel over the world: a status strip for the bound network, a
 * scrollable list of nearby networks, and controls for the label offset, label visibility and
 * colour override. Every render clears and rebuilds a list of click zones as each control is
 * drawn, and mouseClicked runs the first zone under the cursor, so clicks always act on what the
 * last frame showed. All edits go through apply, which transforms the current ClientBind value,
 * sanitizes it and passes it to ClientHighlightState. The frame colour comes from the colour
 * override first, then the bound network's listed colour, then the local device cache.
 */
package org.velrovan.visible_energy.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.velrovan.visible_energy.client.ClientBind;
import org.velrovan.visible_energy.client.ClientHighlightState;
import org.velrovan.visible_energy.client.DeviceHighlightCache;
import org.velrovan.visible_energy.data.NetworkBind;
import org.velrovan.visible_energy.network.payloads.NetworkOption;
import org.velrovan.visible_energy.network.payloads.S2CNetworkScan;
import org.velrovan.visible_energy.server.NetworkBindStore;
import org.velrovan.visible_energy.util.EnergyText;
import org.velrovan.visible_energy.util.NetworkColors;

import sonar.fluxnetworks.api.gui.EnumNetworkColor;

public class VisibleEnergyScreen extends Screen {

    // Layout: dark translucent plate, rounded corners, and a frame line
    // tinted with the bound network's own colour.
    private static final int PANEL_W = 420;
    private static final int PANEL_H = 252;
    private static final int PAD = 12;
    private static final int ROW_H = 18;
    /**
     * Seven 18 px rows give 126 px; the literal 7 in drawNetworkList and mouseScrolled must stay
     * in step with this height.
     */
    private static final int LIST_H = ROW_H * 7;
    private static final int CTRL_W = 150;
    private static final int CTRL_H = 89;
    /**
     * Swatch slot 0 holds the "A" (network colour) cell, so two rows of 8 leave room for at most
     * 15 palette colours.
     */
    private static final int SWATCH_COLS = 8;
    private static final int CELL = 13;

    // Palette: clean, neutral, easy on the eyes.
    private static final int TEXT = 0xFFF4F7FB;
    private static final int TEXT_DIM = 0xFFE1E8F0;
    private static final int TEXT_MUTED = 0xFFC9D5E2;
    private static final int ROW_BG = 0x88232D39;
    private static final int ROW_BG_SEL = 0xDD526E8C;
    private static final int BUTTON_BG = 0xA0182028;
    private static final int BUTTON_HOVER = 0x4DFFFFFF;
    private static final int GREEN = 0xFF66DD77;
    private static final int AMBER = 0xFFFFCC55;
    private static final int RED = 0xFFFF7A7A;

    /**
     * Hit test is half-open (right and bottom edges excluded), so swatches spaced CELL + 1 apart
     * never share a pixel.
     */
    private record Zone(int x, int y, int w, int h, Runnable action) {
        boolean contains(double mx, double my) {
            return mx >= x && mx < x + w && my >= y && my < y + h;
        }
    }

    /**
     * Refilled on each render in drawing order; mouseClicked scans it in that order and stops at
     * the first match.
     */
    private final List<Zone> zones = new ArrayList<>();
    // Offset change per click on the -/+ buttons.
    private final float offsetStep = 0.5F;

    private int panelX;
    private int panelY;

    /**
     * Index of the first visible network row, kept within 0..(networks - 7) by drawNetworkList and
     * mouseScrolled.
     */
    private int scroll;
    /**
     * An empty string means no toast; toastUntil is a wall-clock time in milliseconds, and render
     * clears the text once it passes.
     */
    private String toast = "";
    private long toastUntil;
    /**
     * Starts at -1, outside the usual panel coordinates, until render or mouseMoved records a real
     * position.
     */
    private int mousePosX = -1;
    private int mousePosY = -1;

    public VisibleEnergyScreen() {
        super(Component.translatable("gui.visible_energy.title"));
    }

    @Override
    protected void init() {
        super.init();
        // Centres the panel; for example, a 854-wide screen gives panelX = (854 - 420) / 2 = 217.
        panelX = (this.width - PANEL_W) / 2;
        panelY = (this.height - PANEL_H) / 2;
        // Minecraft calls init again on resize, so a state request goes out both when the screen
        // opens and on every resize.
        ClientHighlightState.get().requestState();
    }

    // Light translucent dim only, so the world stays visible behind the panel.
    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, this.width, this.height, 0x30000000);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        mousePosX = mouseX;
        mousePosY = mouseY;
        renderBackground(graphics, mouseX, mouseY, partialTick);
        // Zones hold lambdas that capture values drawn this frame, so the old set is dropped
        // before the new one is built.
        zones.clear();

        // The accent is the frame colour moved 28% toward white; since & binds tighter than |,
        // each use below swaps in its own alpha byte.
        int accent = brighten(currentFrameColor(), 0.28F);
        GuiShapes.fillRounded(graphics, panelX, panelY, panelX + PANEL_W, panelY + PANEL_H, 8, 0xB9232D38);
        GuiShapes.strokeRounded(graphics, panelX, panelY, panelX + PANEL_W, panelY + PANEL_H, 8, 2, accent & 0xFFFFFF | 0xFF000000);
        int x = panelX + PAD;
        int w = PANEL_W - PAD * 2;
        int y = panelY + 10;

        graphics.drawString(this.font, this.title, x, y, TEXT, false);
        String rate = Component.translatable("gui.visible_energy.refresh",
                ClientHighlightState.get().refreshTicks() / 20.0F).getString();
        graphics.drawString(this.font, rate, x + w - this.font.width(rate), y, TEXT_MUTED, false);
        y += 12;
        graphics.fill(x, y, x + w, y + 1, accent & 0xFFFFFF | 0x66000000);
        y += 6;

        y = drawStatusStrip(graphics, x, y, w, accent);

        // With w = 396, the list is 396 - 150 - 12 = 234 px wide, and the controls start after a
        // 12 px gap.
        int colW = w - CTRL_W - 12;
        drawNetworkList(graphics, x, y, colW);
        drawControls(graphics, x + colW + 12, y, CTRL_W);

        if (!toast.isEmpty()) {
            // The toast is checked here rather than on a timer, so it disappears on the first
            // frame after its deadline.
            if (System.currentTimeMillis() < toastUntil) {
                graphics.drawCenteredString(this.font, toast, panelX + PANEL_W / 2, panelY + PANEL_H - 26, AMBER);
            } else {
                toast = "";
            }
        }

        super.render(graphics, mouseX, mouseY, partialTick);
    }

    /** Status strip: a header line, then the bound network on the left and
     * the last-scan summary on the right. Bound network is rendered in its
     * own client colour so the panel visually echoes what the player sees
     * in the world. */
    private int drawStatusStrip(GuiGraphics g, int x, int y, int w, int accent) {
        // The strip is 26 px tall; the returned y adds a 7 px gap below it.
        int h = 26;
        g.fill(x, y, x + w, y + h, 0x66000000);

        g.drawString(this.font, Component.translatable("gui.visible_energy.status.label"), x + 5, y + 4, TEXT_MUTED, false);
        NetworkBind bind = ClientBind.get();
        Player player = this.minecraft == null ? null : this.minecraft.player;
        String primary;
        int primaryColor = TEXT_DIM;
        // Unbound shows "none"; bound and listed shows the network name in its brightened colour;
        // bound but unlisted shows "#id" if a device is held, otherwise an amber prompt to hold
        // one.
        if (!bind.isBound()) {
            primary = Component.translatable("gui.visible_energy.status.none").getString();
        } else {
            NetworkOption opt = findOption(bind.boundNetworkId());
            if (opt != null) {
                primary = opt.name();
                // A negative stored colour is resolved from the colour and name by NetworkColors;
                // otherwise only the low 24 bits are used, and full alpha is added after
                // brightening.
                int rgb = opt.color() < 0 ? NetworkColors.resolve(opt.color(), opt.name()) : (opt.color() & 0xFFFFFF);
                primaryColor = brighten(rgb, 0.48F) | 0xFF000000;
            } else {
                ItemStack stack = heldStack(player);
                // Comparing by reference works because heldStack returns the ItemStack.EMPTY
                // constant when no device is found.
                if (stack != ItemStack.EMPTY) {
                    primary = "#" + bind.boundNetworkId();
                } else {
                    primary = Component.translatable("gui.visible_energy.status.hold").getString();
                    primaryColor = AMBER;
                }
            }
        }
        g.drawString(this.font, primary, x + 5, y + 15, primaryColor, false);

        boolean hasScan = bind.isBound() && ClientHighlightState.get().haveScan();
        String secondary = ClientHighlightState.get().statusLine().getString();
        // The load-state colour appears only when bound and a scan exists: partial is amber, full
        // is green, any other state is red; otherwise the line stays dim.
        int secondaryColor = hasScan ? switch (ClientHighlightState.get().getLoadState()) {
            case S2CNetworkScan.LOAD_PARTIAL -> AMBER;
            case S2CNetworkScan.LOAD_FULL -> GREEN;
            default -> RED;
        } : TEXT_DIM;
        g.drawString(this.font, secondary, x + w - this.font.width(secondary) - 5, y + 15, secondaryColor, false);
        g.fill(x, y + h - 2, x + w, y + h, accent & 0xFFFFFF | 0xAA000000);
        return y + h + 7;
    }

    /** Left column: scrollable list of networks in range. The selected row
     * is tinted with the current frame colour; other rows bind on click. */
    private int drawNetworkList(GuiGraphics g, int x, int y, int w) {
        g.drawString(this.font, Component.translatable("gui.visible_energy.section.networks"), x, y, TEXT_MUTED, false);
        y += 11;

        List<NetworkOption> opts = ClientHighlightState.get().networks();
        // For example, 10 networks allow scrolling up to 3, which shows rows 3 through 9.
        int maxScroll = Math.max(0, opts.size() - 7);
        scroll = Mth.clamp(scroll, 0, maxScroll);
        int top = y;

        g.fill(x, top, x + w, top + LIST_H, 0x59000000);
        g.enableScissor(x, top, x + w, top + LIST_H);
        try {
            if (opts.isEmpty()) {
                g.drawString(this.font, Component.translatable("gui.visible_energy.networks.empty"), x + 6, top + 6, TEXT_MUTED, false);
            }
            int bound = ClientBind.get().boundNetworkId();
            for (int i = scroll; i < opts.size(); i++) {
                // Rows are 16 px tall on an 18 px pitch, leaving a 2 px gap; the +1 keeps the
                // first row off the list's top edge.
                int rowY = top + (i - scroll) * ROW_H + 1;
                if (rowY + 16 > top + LIST_H) break; // 只画完整行，禁止超出裁剪区
                NetworkOption opt = opts.get(i);
                boolean selected = opt.id() == bound;
                // The selected row never gets the hover tint, so its frame-colour fill stays
                // visible.
                boolean hovered = isHovered(x + 1, rowY, w - 2, 16) && !selected;
                // An alpha of 221 (0xDD) matches ROW_BG_SEL's opacity, but it uses the live frame
                // colour brightened 12%.
                int fill = selected ? withAlpha(brighten(currentFrameColor(), 0.12F), 221)
                        : hovered ? BUTTON_HOVER : ROW_BG;
                g.fill(x + 1, rowY, x + w - 1, rowY + 16, fill);
                renderNetworkRow(g, x + 1, rowY, w - 2, 16, opt, selected);
                // The already-bound row gets no zone, so clicking it falls through to any later
                // zone or to the superclass handler.
                if (!selected) {
                    addZone(x + 1, rowY, w - 2, 16, () -> bindNetwork(opt.id(), opt.name()));
                }
            }
        } finally {
            // Buffered fills and text are flushed while the scissor is still active, so they are
            // clipped to the list.
            g.flush();
            g.disableScissor();
        }
        if (opts.size() > 7) {
            // Shows the count through the last visible row over the total; for example, scroll 3
            // of 10 gives "10/10".
            String more = (scroll + 7) + "/" + opts.size();
            g.drawString(this.font, more, x + w - this.font.width(more), top + LIST_H + 2, TEXT_MUTED, false);
        }

        String hint = Component.translatable("gui.visible_energy.hint.footer").getString();
        // Hint sits below the list, not under the controls.
        g.drawString(this.font, font.plainSubstrByWidth(hint, w - 8), x, top + LIST_H + 13, TEXT_MUTED, false);
        // Returns the y just below the footer hint line.
        return top + LIST_H + 13 + 11;
    }

    private void renderNetworkRow(GuiGraphics g, int x, int y, int w, int h, NetworkOption opt, boolean selected) {
        String id = "#" + opt.id();
        g.drawString(this.font, id, x + 4, y + 4, TEXT_DIM, false);

        String flow = flowText(opt);
        int flowW = this.font.width(flow);
        g.drawString(this.font, flow, x + w - flowW - 5, y + 4, TEXT_DIM, false);

        int nameX = x + 4 + this.font.width(id) + 5;
        // The name gets the width left after the id, a 5 px gap, the flow text and a 12 px margin,
        // with at least 12 px so that something always shows.
        int availableW = Math.max(12, w - (nameX - x) - flowW - 12);
        String name = this.font.plainSubstrByWidth(opt.name(), availableW);
        g.drawString(this.font, name, nameX, y + 4, selected ? 0xFFFFFFFF : TEXT, false);
    }

    private String flowText(NetworkOption opt) {
        // Shows input over output, each passed through EnergyText.compact.
        return EnergyText.compact(opt.energyInput()) + "/" + EnergyText.compact(opt.energyOutput());
    }

    /** Right column: offset controls, label toggle, and colour swatches. Sits
     * next to the list (not below it) so it reads as one editing panel. */
    private void drawControls(GuiGraphics g, int x, int y, int w) {
        g.drawString(this.font, Component.translatable("gui.visible_energy.section.display"), x, y, TEXT_MUTED, false);
        int ry = y + 13;
        // Each setter replaces one axis and reads the other two from the bind at click time, so
        // the axes cannot overwrite each other.
        drawOffsetRow(g, x, ry, w, "x", ClientBind.get().labelOffsetX(), v -> apply(b -> b.withLabelOffset(v, b.labelOffsetY(), b.labelOffsetZ())));
        ry += ROW_H - 2;
        drawOffsetRow(g, x, ry, w, "y", ClientBind.get().labelOffsetY(), v -> apply(b -> b.withLabelOffset(b.labelOffsetX(), v, b.labelOffsetZ())));
        ry += ROW_H - 2;
        drawOffsetRow(g, x, ry, w, "z", ClientBind.get().labelOffsetZ(), v -> apply(b -> b.withLabelOffset(b.labelOffsetX(), b.labelOffsetY(), v)));
        // Offset rows sit 16 px apart; the toggle gets 1 px more space above it.
        ry += ROW_H - 1;

        boolean on = ClientBind.get().showLabels();
        // The toggle flips the bind's value when clicked, not the `on` value captured while
        // drawing.
        addZone(x, ry, w, 13, () -> apply(b -> b.withShowLabels(!b.showLabels())));
        g.fill(x, ry, x + w, ry + 13, isHovered(x, ry, w, 13) ? BUTTON_HOVER : BUTTON_BG);
        g.drawString(this.font, Component.translatable(on ? "gui.visible_energy.labels.on" : "gui.visible_energy.labels.off"),
                x + 4, ry + 3, on ? GREEN : TEXT_DIM, false);
        ry += ROW_H - 2;

        drawColorSwatches(g, x, ry, w);
    }

    private void drawOffsetRow(GuiGraphics g, int x, int y, int w, String axis, float value, Consumer<Float> apply) {
        g.drawString(this.font, Component.translatable("gui.visible_energy.offset." + axis), x, y + 3, TEXT_DIM, false);
        int minusW = 15;
        int plusW = 15;
        int valueW = 40;
        // The buttons are right-aligned in a 70 px group; with w = 150, the minus button starts 80
        // px in.
        int bx = x + w - minusW - valueW - plusW;
        // The step is applied to the value drawn in this frame; for example, 1.0 becomes 0.5 on
        // "-" and 1.5 on "+".
        addZone(bx, y, minusW, 13, () -> apply.accept(value - offsetStep));
        g.fill(bx, y, bx + minusW, y + 13, isHovered(bx, y, minusW, 13) ? BUTTON_HOVER : BUTTON_BG);
        g.drawCenteredString(this.font, "-", bx + minusW / 2, y + 3, TEXT_DIM);
        // A zero offset is drawn in the muted colour so that non-zero offsets stand out.
        g.drawCenteredString(this.font, formatOffset(value), bx + minusW + valueW / 2, y + 3, value == 0.0F ? TEXT_MUTED : TEXT);
        int px = bx + minusW + valueW;
        addZone(px, y, plusW, 13, () -> apply.accept(value + offsetStep));
        g.fill(px, y, px + plusW, y + 13, isHovered(px, y, plusW, 13) ? BUTTON_HOVER : BUTTON_BG);
        g.drawCenteredString(this.font, "+", px + plusW / 2, y + 3, TEXT_DIM);
    }

    private void drawColorSwatches(GuiGraphics g, int x, int y, int w) {
        g.drawString(this.font, Component.translatable("gui.visible_energy.section.color"), x, y, TEXT_MUTED, false);
        int top = y + 11;
        boolean networkColor = !ClientBind.get().hasColorOverride();
        // The "A" cell clears the override, so the frame falls back to the network's own colour;
        // it shows as solid white while no override is set.
        addZone(x, top, CELL, CELL, () -> apply(b -> b.withColor(NetworkBind.NO_COLOR_OVERRIDE)));
        g.fill(x, top, x + CELL, top + CELL, networkColor ? 0xFFFFFFFF : 0x33FFFFFF);
        g.drawCenteredString(this.font, "A", x + CELL / 2, top + 3, networkColor ? 0xFF101014 : TEXT_DIM);
        // The palette is capped so it never spills past the second swatch row.
        int cells = Math.min(EnumNetworkColor.VALUES.length, SWATCH_COLS * 2 - 1);
        for (int i = 0; i < cells; i++) {
            int rgb = EnumNetworkColor.VALUES[i].getRGB() & 0xFFFFFF;
            // Slots are shifted by one to skip the "A" cell; for example, i = 7 lands at column 0,
            // row 1.
            int col = (i + 1) % SWATCH_COLS;
            int row = (i + 1) / SWATCH_COLS;
            int sx = x + col * (CELL + 1);
            int sy = top + row * (CELL + 1);
            addZone(sx, sy, CELL, CELL, () -> apply(b -> b.withColor(rgb)));
            g.fill(sx, sy, sx + CELL, sy + CELL, 0xFF000000 | rgb);
            // Current override highlighted with a 1px ring outside the swatch,
            // so it never overlaps the colour itself.
            if (ClientBind.get().hasColorOverride() && (ClientBind.get().colorOverride() & 0xFFFFFF) == rgb) {
                g.fill(sx - 1, sy - 1, sx + CELL + 1, sy, 0xFFFFFFFF);
                g.fill(sx - 1, sy + CELL, sx + CELL + 1, sy + CELL + 1, 0xFFFFFFFF);
                g.fill(sx - 1, sy, sx, sy + CELL, 0xFFFFFFFF);
                g.fill(sx + CELL, sy, sx + CELL + 1, sy + CELL, 0xFFFFFFFF);
            }
        }
    }

    // ---- input -----------------------------------------------------------

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // A left click runs at most one zone; a right click anywhere on the screen resets all
        // three offsets to zero and shows a 1.5 s toast.
        if (button == 0) {
            for (Zone z : zones) {
                if (z.contains(mouseX, mouseY)) {
                    z.action().run();
                    return true;
                }
            }
        } else if (button == 1) {
            apply(b -> b.withLabelOffset(0.0F, 0.0F, 0.0F));
            this.toast = Component.translatable("gui.visible_energy.toast.offsetReset").getString();
            this.toastUntil = System.currentTimeMillis() + 1500;
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // The inventory key closes this screen, as it does for container screens.
        KeyMapping open = this.minecraft == null ? null : this.minecraft.options.keyInventory;
        if (open != null && open.matches(keyCode, scanCode)) {
            onClose();
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        int rows = 7;
        int maxScroll = Math.max(0, ClientHighlightState.get().networks().size() - rows);
        // Each scroll event moves one row whatever its magnitude; scrolling up (positive) lowers
        // the index. The event is always consumed.
        scroll = Mth.clamp(scroll - (int) Math.signum(scrollY), 0, maxScroll);
        return true;
    }

    @Override
    public void mouseMoved(double mouseX, double mouseY) {
        // Tracking the cursor between frames keeps hover checks current for the next render.
        mousePosX = (int) mouseX;
        mousePosY = (int) mouseY;
        super.mouseMoved(mouseX, mouseY);
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps ticking while the panel is open, so the world behind it stays live.
        return false;
    }

    // ---- actions ---------------------------------------------------------

    private void bindNetwork(int networkId, String name) {
        apply(b -> b.withNetwork(networkId));
        this.toast = Component.translatable("gui.visible_energy.toast.bound", name).getString();
        this.toastUntil = System.currentTimeMillis() + 1500;
    }

    private void apply(UnaryOperator<NetworkBind> f) {
        // The edit is applied to the current ClientBind value and sanitized before it reaches the
        // highlight state, so controls never send raw unchecked values.
        ClientHighlightState.get().applyBind(f.apply(ClientBind.get()).sanitized());
    }

    private void addZone(int x, int y, int w, int h, Runnable action) {
        zones.add(new Zone(x, y, w, h, action));
    }

    private boolean isHovered(int x, int y, int w, int h) {
        return mousePosX >= x && mousePosX < x + w && mousePosY >= y && mousePosY < y + h;
    }

    private int currentFrameColor() {
        NetworkBind bind = ClientBind.get();
        // The override is returned without masking; callers strip or replace the alpha byte
        // themselves.
        if (bind.hasColorOverride()) return bind.colorOverride();
        NetworkOption opt = findOption(bind.boundNetworkId());
        if (opt != null) return opt.color() < 0 ? NetworkColors.resolve(opt.color(), opt.name()) : opt.color() & 0xFFFFFF;
        int local = DeviceHighlightCache.get().getNetworkColor();
        // A cache colour of 0 counts as no colour and falls back to light blue.
        return local == 0 ? NetworkColors.LIGHT_BLUE : local & 0xFFFFFF;
    }

    private static int withAlpha(int rgb, int alpha) {
        return (alpha << 24) | (rgb & 0xFFFFFF);
    }

    /**
     * Each channel moves a fraction of its distance toward 255; for example, r = 100 at 0.28 gives
     * 100 + round(43.4) = 143. The result has no alpha bits.
     */
    private static int brighten(int rgb, float amount) {
        int r = (rgb >> 16) & 0xFF;
        int g = (rgb >> 8) & 0xFF;
        int b = rgb & 0xFF;
        r += Math.round((255 - r) * amount);
        g += Math.round((255 - g) * amount);
        b += Math.round((255 - b) * amount);
        return (r << 16) | (g << 8) | b;
    }

    private NetworkOption findOption(int networkId) {
        // The unbound sentinel never matches a listed network, so the search is skipped.
        if (networkId == NetworkBind.NO_NETWORK) return null;
        for (NetworkOption opt : ClientHighlightState.get().networks()) {
            if (opt.id() == networkId) return opt;
        }
        return null;
    }

    private ItemStack heldStack(Player player) {
        if (player == null) return ItemStack.EMPTY;
        // The main hand is checked before the off hand, so a device in the main hand wins.
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.getItemInHand(hand);
            if (NetworkBindStore.isDevice(stack)) return stack;
        }
        return ItemStack.EMPTY;
    }

    /** Signed one-decimal value, e.g. "+0.5" or "-0.5". */
    private static String formatOffset(float v) {
        // Zero and negative values keep String.format's output as is; only positive values gain
        // "+", so 0.5 gives "+0.5" and 0 gives "0.0".
        String s = String.format("%.1f", v);
        return v > 0 ? "+" + s : s;
    }
}
