// Example host, a stand-in for Minecraft with NeoForge (see README): it loads the mod through its entry class,
// sets up a server with one player and a client, and runs commands, one a line, printing what the player would see.
// No logic of the mod lives here.
package example;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.stream.Collectors;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.velrovan.visible_energy.VEConstants;
import org.velrovan.visible_energy.VisibleEnergy;

import sonar.fluxnetworks.api.device.FluxDeviceType;
import sonar.fluxnetworks.common.connection.FluxNetwork;
import sonar.fluxnetworks.common.connection.FluxNetworkData;
import sonar.fluxnetworks.common.connection.NetworkStatistics;
import sonar.fluxnetworks.common.device.TileFluxDevice;

public final class ExampleHost {
    private static final ResourceLocation ITEM_ID = ResourceLocation.fromNamespaceAndPath(VEConstants.MODID, VEConstants.ITEM_NAME);
    /** The owner of every network the host makes, so a private one is closed to the player. */
    private static final UUID OWNER = UUID.nameUUIDFromBytes("OfflinePlayer:Owner".getBytes(StandardCharsets.UTF_8));
    private static final ModContainer CONTAINER = new ModContainer();
    private static ExampleHost current;

    static {
        // As NeoForge loads a mod: its own mod bus, the entry class, then the registrations it asked for.
        IEventBus modBus = BusBuilder.builder().build();
        new VisibleEnergy(modBus, CONTAINER);
        // Only these two registries get a RegisterEvent; NeoForge posts one for every registry.
        modBus.post(new RegisterEvent(Registries.DATA_COMPONENT_TYPE, BuiltInRegistries.DATA_COMPONENT_TYPE));
        modBus.post(new RegisterEvent(Registries.ITEM, BuiltInRegistries.ITEM));
        modBus.post(new RegisterPayloadHandlersEvent());
        String modId = VisibleEnergy.class.getAnnotation(Mod.class).value();
        Component.loadLanguage(ExampleHost.class.getResourceAsStream("/assets/" + modId + "/lang/en_us.json"));
    }

    public final MinecraftServer server = new MinecraftServer();
    public final ServerPlayer serverPlayer;
    public final LocalPlayer player;
    private final Minecraft mc = Minecraft.getInstance();
    private final StringBuilder out = new StringBuilder();
    private int mouseX = -1;
    private int mouseY = -1;

    /** A new world with a default config; the client leaves the previous one first. */
    public ExampleHost() {
        if (current != null) current.logout();
        current = this;
        FluxNetworkData.clear();
        // Each config value is reloaded from its default's text; NeoForge reads the values from
        // config files instead.
        CONTAINER.configs.forEach(spec -> spec.getValues().values().forEach(v -> v.load(String.valueOf(v.getDefault()))));
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Dev".getBytes(StandardCharsets.UTF_8)), "Dev");
        ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};
        // Both players share one hands array, so an item set on the server is in the client's hand
        // at once; the game syncs it through packets.
        serverPlayer = new ServerPlayer(server, server.getLevel(Level.OVERWORLD), profile, hands);
        player = new LocalPlayer(profile, hands);
        server.getPlayerList().getPlayers().add(serverPlayer);
        mc.player = player;
        mc.level = new ClientLevel(Level.OVERWORLD);
        mc.connection = new ClientPacketListener(serverPlayer);
        serverPlayer.setPos(0.5, 64, 0.5);
        player.setPos(0.5, 64, 0.5);
    }

    public static void main(String[] args) throws IOException {
        ExampleHost host = new ExampleHost();
        try (BufferedReader in = args.length > 0 ? Files.newBufferedReader(Path.of(args[0]))
                : new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                System.out.print(host.run(line));
            }
        }
    }

    /** Runs the commands and returns what they printed. */
    public String run(String... lines) {
        for (String line : lines) {
            execute(line.strip());
        }
        String printed = out.toString();
        out.setLength(0);
        return printed;
    }

    private void execute(String line) {
        if (line.isEmpty() || line.startsWith("#")) return;
        print("> " + line);
        String[] a = line.split("\\s+");
        Screen before = mc.screen;
        try {
            switch (a[0]) {
                case "network" -> network(a);
                case "device" -> device(a);
                case "stats" -> {
                    NetworkStatistics stats = network(a[1]).getStatistics();
                    stats.energyInput = Long.parseLong(a[2]);
                    stats.energyOutput = Long.parseLong(a[3]);
                    stats.totalEnergy = Long.parseLong(a[4]);
                }
                case "config" -> config(a[1], a[2]);
                case "give" -> serverPlayer.setItemInHand(a.length > 1 && a[1].equals("off") ? InteractionHand.OFF_HAND
                        : InteractionHand.MAIN_HAND, new ItemStack(BuiltInRegistries.ITEM.get(ITEM_ID)));
                case "empty" -> Arrays.stream(InteractionHand.values()).forEach(h -> serverPlayer.setItemInHand(h, ItemStack.EMPTY));
                case "move" -> move(a);
                case "use" -> use(false);
                case "sneak-use" -> use(true);
                case "tick" -> {
                    for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) tick();
                }
                case "logout" -> logout();
                case "click" -> click(Integer.parseInt(a[1]), Integer.parseInt(a[2]), a.length > 3 && a[3].equals("right"));
                case "scroll" -> screen().mouseScrolled(mouseX, mouseY, 0, a[1].equals("up") ? 1 : -1);
                case "key" -> screen().keyPressed(switch (a[1]) {
                    case "inventory" -> 69;
                    case "escape" -> 256;
                    default -> throw new IllegalArgumentException("unknown key " + a[1]);
                }, 0, 0);
                case "screen" -> render().drawn.stream().filter(s -> s.startsWith("text")).forEach(s -> print("  " + s));
                case "world" -> world();
                case "tooltip" -> tooltip();
                default -> print("unknown command: " + a[0]);
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            print("bad arguments (" + e.getMessage() + "): " + line);
        } catch (IllegalStateException e) {
            print(e.getMessage());
        }
        PacketDistributor.flush();
        for (Component message : serverPlayer.systemMessages) {
            print("[chat] " + colour(message) + message.getString() + clicks(message));
        }
        serverPlayer.systemMessages.clear();
        if (mc.screen != before) print(mc.screen == null ? "screen closed" : "screen opened: " + mc.screen.getClass().getSimpleName());
    }

    private void print(String line) {
        out.append(line).append('\n');
    }

    /** network <id> <name> <colour hex> [private]: a network with the id of another replaces it. */
    private void network(String[] a) {
        FluxNetwork network = new FluxNetwork(Integer.parseInt(a[1]), a[2], Integer.parseUnsignedInt(a[3], 16), OWNER,
                a.length > 4 && a[4].equals("private"));
        FluxNetwork old = FluxNetworkData.putNetwork(network);
        if (old != null) network.getAllConnections().addAll(old.getAllConnections());
    }

    private FluxNetwork network(String id) {
        FluxNetwork network = FluxNetworkData.getNetwork(Integer.parseInt(id));
        if (network == null) throw new IllegalArgumentException("no network " + id);
        return network;
    }

    /** device <network> <plug|point|storage|controller> <x> <y> <z> <change> [dimension] [unloaded] [name] */
    private void device(String[] a) {
        FluxNetwork network = network(a[1]);
        BlockPos pos = new BlockPos(Integer.parseInt(a[3]), Integer.parseInt(a[4]), Integer.parseInt(a[5]));
        int i = 7;
        ServerLevel level = i < a.length ? findLevel(a[i]) : null;
        if (level != null) i++;
        else level = server.getLevel(Level.OVERWORLD);
        boolean unloaded = i < a.length && a[i].equals("unloaded");
        if (unloaded) i++;
        TileFluxDevice device = new TileFluxDevice(pos, FluxDeviceType.valueOf(a[2].toUpperCase(Locale.ROOT)), network.getNetworkID(),
                String.join(" ", Arrays.copyOfRange(a, i, a.length)), Long.parseLong(a[6]));
        level.setBlockEntity(device);
        if (unloaded) level.getChunk(pos.getX() >> 4, pos.getZ() >> 4).loaded = false;
        network.getAllConnections().add(device);
    }

    private ServerLevel findLevel(String name) {
        for (ServerLevel level : server.getAllLevels()) {
            ResourceLocation id = level.dimension().location();
            if (id.getPath().equals(name) || id.toString().equals(name)) return level;
        }
        return null;
    }

    private void config(String name, String text) {
        for (ModConfigSpec spec : CONTAINER.configs) {
            ModConfigSpec.ConfigValue<?> value = spec.getValues().get(name);
            if (value != null) {
                print("config " + name + " = " + value.load(text));
                return;
            }
        }
        throw new IllegalArgumentException("unknown config " + name);
    }

    private void move(String[] a) {
        double x = Double.parseDouble(a[1]), y = Double.parseDouble(a[2]), z = Double.parseDouble(a[3]);
        if (a.length > 4) {
            ServerLevel level = findLevel(a[4]);
            if (level == null) throw new IllegalArgumentException("unknown dimension " + a[4]);
            serverPlayer.setServerLevel(level);
            if (mc.player != null) mc.level = new ClientLevel(level.dimension());
        }
        serverPlayer.setPos(x, y, z);
        player.setPos(x, y, z);
    }

    /** Uses the item in the first hand that holds one, on the client and, as the game sends it on, on the server. */
    private void use(boolean sneaking) {
        if (mc.level == null) throw new IllegalStateException("not in a world");
        player.setShiftKeyDown(sneaking);
        serverPlayer.setShiftKeyDown(sneaking);
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.getItemInHand(hand);
            if (stack.isEmpty()) continue;
            boolean consumed = stack.getItem().use(mc.level, player, hand).getResult().consumesAction();
            stack.getItem().use(serverPlayer.serverLevel(), serverPlayer, hand);
            if (consumed) break;
        }
        player.setShiftKeyDown(false);
        serverPlayer.setShiftKeyDown(false);
    }

    /** One game tick: the server with its players, the packets, then the client. */
    private void tick() {
        // Server and client run in turn on one thread, with packets delivered only at each flush;
        // in the game they run on separate threads.
        server.tickServer();
        PacketDistributor.flush();
        if (mc.player != null) {
            mc.player.tickCount++;
            // Only the Post phases are posted; NeoForge also posts PlayerTickEvent.Pre and
            // ClientTickEvent.Pre.
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(mc.player));
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        PacketDistributor.flush();
    }

    public void logout() {
        if (mc.player != player) return;
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        mc.setScreen(null);
        mc.player = null;
        mc.level = null;
        mc.connection = null;
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(serverPlayer));
        server.getPlayerList().getPlayers().remove(serverPlayer);
    }

    private Screen screen() {
        if (mc.screen == null) throw new IllegalStateException("no screen open");
        return mc.screen;
    }

    /** Draws a frame of the open screen at the mouse, as the game does before each input. */
    public GuiGraphics render() {
        // Frames are drawn only on demand, by click and the screen command, with partial tick 0;
        // the game renders every frame.
        GuiGraphics graphics = new GuiGraphics();
        screen().render(graphics, mouseX, mouseY, 0);
        return graphics;
    }

    private void click(int x, int y, boolean right) {
        screen().mouseMoved(x, y);
        mouseX = x;
        mouseY = y;
        render();
        screen().mouseClicked(x, y, right ? 1 : 0);
    }

    private void world() {
        Vec3 eye = new Vec3(player.getX(), player.getEyeY(), player.getZ());
        MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
        buffers.drawn.clear();
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new PoseStack(), new Camera(eye)));
        }
        for (MultiBufferSource.Drawn d : buffers.drawn) {
            print(String.format(Locale.ROOT, "  %s at %.2f,%.2f,%.2f #%08x",
                    d.what(), d.at().x + eye.x, d.at().y + eye.y, d.at().z + eye.z, d.color()));
        }
        if (buffers.drawn.isEmpty()) print("  nothing drawn");
    }

    private void tooltip() {
        ItemStack stack = player.getMainHandItem().isEmpty() ? player.getOffhandItem() : player.getMainHandItem();
        if (stack.isEmpty()) throw new IllegalStateException("nothing in hand");
        List<Component> lines = new ArrayList<>(List.of(Component.translatable("item." + ITEM_ID.namespace() + "." + ITEM_ID.getPath())));
        stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        lines.forEach(line -> print("  " + colour(line) + line.getString()));
    }

    private static String colour(Component text) {
        return text.getStyle().color() == null ? "" : "[" + text.getStyle().color().name().toLowerCase(Locale.ROOT) + "] ";
    }

    private static String clicks(Component text) {
        String own = text.getStyle().clickEvent() == null ? "" : " (click: " + text.getStyle().clickEvent().value() + ")";
        return own + text.getSiblings().stream().map(ExampleHost::clicks).collect(Collectors.joining());
    }
}
