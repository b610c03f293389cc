/*
 * Builds a read-only snapshot of one flux network for a player. scan keeps only the flux tiles in
 * loaded chunks of the player's level that lie within the radius and whose live network matches.
 * It sums plug input and point output to give each tile a percentage share. It then checks every
 * connection of the network with isDeviceLoaded to get the load state and the count of loaded
 * connections per dimension, which decides each entry's linked flag. crossDimensionReport uses the
 * same load check on connections outside the player's dimension and turns them into chat lines
 * plus a change key.
 */
package org.velrovan.visible_energy.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;

import org.velrovan.visible_energy.config.VEConfig;
import org.velrovan.visible_energy.network.payloads.S2CNetworkScan;
import org.velrovan.visible_energy.util.EnergyText;
import org.velrovan.visible_energy.util.NetworkColors;
import org.velrovan.visible_energy.util.VEDiagnostics;

import sonar.fluxnetworks.api.device.FluxDeviceType;
import sonar.fluxnetworks.api.device.IFluxDevice;
import sonar.fluxnetworks.common.connection.FluxNetwork;
import sonar.fluxnetworks.common.connection.NetworkStatistics;
import sonar.fluxnetworks.common.device.TileFluxDevice;

/**
 * Flux Network 扫描器（服务端，只读）。
 */
public final class NetworkScanner {

    /** 内部临时结构：(device, pos)，仅扫描期间使用，不离开本类。 */
    private record RawDevice(TileFluxDevice device, BlockPos pos) {}

    private NetworkScanner() {}

    /**
     * 以玩家所在位置为中心，扫描 {@code radius} 格内属于该网络的 Flux 设备，并汇总网络状态。
     */
    public static S2CNetworkScan scan(ServerPlayer player, FluxNetwork network, int radius) {
        // Only the player's current level is searched, so connections in other dimensions never
        // become entries, though they still count in the load totals below.
        ServerLevel scanLevel = player.serverLevel();
        BlockPos origin = player.blockPosition();
        int networkId = network.getNetworkID();

        // 按 chunk 范围遍历，再按方块距离筛选
        int chunkRadius = (int) Math.ceil(radius / 16.0);
        List<RawDevice> raw = new ArrayList<>();
        // The loop covers a square of chunks around the player's chunk: radius 20 gives
        // chunkRadius ceil(1.25) = 2, so 5 × 5 chunks.
        for (int cx = -chunkRadius; cx <= chunkRadius; cx++) {
            for (int cz = -chunkRadius; cz <= chunkRadius; cz++) {
                int chunkX = (origin.getX() >> 4) + cx;
                int chunkZ = (origin.getZ() >> 4) + cz;
                // Chunks that are not loaded are skipped instead of being loaded.
                if (scanLevel.hasChunk(chunkX, chunkZ)) {
                    LevelChunk chunk = scanLevel.getChunk(chunkX, chunkZ);
                    chunk.getBlockEntities().forEach((pos, be) -> {
                        if (be instanceof TileFluxDevice device) {
                            // distSqr includes Y, so the cut is a sphere. The long cast keeps
                            // radius² from overflowing int. With radius 20 the limit is 400, so a
                            // tile 15 blocks across and 15 up (450) is dropped.
                            if (pos.distSqr(origin) > (long) radius * radius) return;
                            FluxNetwork net = device.getNetwork();
                            if (net != null && net.isValid() && net.getNetworkID() == networkId) {
                                // immutable() makes sure the stored position cannot change if the
                                // map key was a mutable position.
                                raw.add(new RawDevice(device, pos.immutable()));
                            }
                        }
                    });
                }
            }
        }

        // ---- 聚合输入/输出口的能量变化，用于计算占比 ----
        long totalEnergyIn = 0, totalEnergyOut = 0;
        // Only plugs with positive change and points with negative change count. For example,
        // plugs +300 and +100 with a point at −250 give in = 400 and out = 250; other types and
        // opposite signs are ignored.
        for (RawDevice rd : raw) {
            FluxDeviceType type = rd.device().getDeviceType();
            long change = rd.device().getTransferChange();
            if (type == FluxDeviceType.PLUG && change > 0) totalEnergyIn += change;
            else if (type == FluxDeviceType.POINT && change < 0) totalEnergyOut += (-change);
        }

        // ---- 记录网络所有连接的加载状态与所在 (dim, pos)，用于统计已加载数量和同维度对端判定 ----
        int total = 0;
        int loadedCount = 0;
        // Holds each connection's live load result by position; dimTotal below counts only loaded
        // connections per dimension.
        Map<GlobalPos, Boolean> loadedByPos = new HashMap<>();
        Map<ResourceKey<Level>, Integer> dimTotal = new HashMap<>();
        // Sampled once per scan so the detail lines and the summary line are logged together or
        // not at all.
        boolean diagnosticSample = VEDiagnostics.sample(player.server.getTickCount());
        for (IFluxDevice conn : network.getAllConnections()) {
            total++;
            GlobalPos gp = conn.getGlobalPos();
            // Load comes from the live block entity; the connection's own chunk-loaded flag is
            // only logged.
            boolean loaded = isDeviceLoaded(player.server, conn, network.getNetworkID());
            if (loaded) loadedCount++;
            // Connections without a position still count in total and loadedCount but cannot feed
            // the per-dimension maps.
            if (gp != null) {
                loadedByPos.put(gp, loaded);
                if (loaded) {
                    dimTotal.merge(gp.dimension(), 1, Integer::sum);
                }
            }
            if (diagnosticSample) {
                VEDiagnostics.detail(
                        "device network={} type={} pos={} dimension={} fluxObjectAlive={} forcedLoading={} liveLoaded={}",
                        network.getNetworkID(), conn.getDeviceType(), gp == null ? "?" : gp.pos(),
                        gp == null ? "?" : gp.dimension().location(), conn.isChunkLoaded(),
                        conn.isForcedLoading(), loaded);
            }
        }
        // If there are no connections or none are loaded, the state is unloaded; if all are
        // loaded, it is full; otherwise it is partial. For example, 3 of 5 loaded gives partial.
        int state = (total == 0 || loadedCount == 0) ? S2CNetworkScan.LOAD_UNLOADED
                : (loadedCount >= total ? S2CNetworkScan.LOAD_FULL : S2CNetworkScan.LOAD_PARTIAL);
        if (diagnosticSample) {
            VEDiagnostics.info(
                    "scan player={} network={} loaded={}/{} state={} rawDevices={} radius={}",
                    player.getGameProfile().getName(), network.getNetworkID(), loadedCount, total, state, raw.size(),
                    radius);
        }

        // ---- 构建条目 ----
        NetworkStatistics stats = network.getStatistics();
        // 有统计时取统计值与扫描汇总中的较大者
        long serverEnergyInput = stats == null ? totalEnergyIn : Math.max(stats.energyInput, totalEnergyIn);
        // The scanned sums cover only tiles within the radius, so the network statistics usually
        // win when present. For example, statistics of 1000 against a scanned 400 gives 1000.
        long serverEnergyOutput = stats == null ? totalEnergyOut : Math.max(stats.energyOutput, totalEnergyOut);
        // Without statistics the stored energy is 0, which also drops the " | X" suffix from every
        // status text.
        long totalEnergyStored = stats == null ? 0 : stats.totalEnergy;

        List<S2CNetworkScan.Device> entries = new ArrayList<>(raw.size());
        ResourceKey<Level> playerDim = player.serverLevel().dimension();
        for (RawDevice rd : raw) {
            TileFluxDevice device = rd.device();
            FluxDeviceType type = device.getDeviceType();
            long change = device.getTransferChange();

            // 占比
            int proportion = 0;
            // Integer percentage of this tile's change within the matching total, capped at 100.
            // For example, a plug at +300 out of 400 gives 30000 / 400 = 75. A total of zero
            // leaves it at 0 and avoids dividing by zero.
            if (type == FluxDeviceType.PLUG && totalEnergyIn > 0 && change > 0)
                proportion = (int) Math.min(change * 100L / totalEnergyIn, 100);
            else if (type == FluxDeviceType.POINT && totalEnergyOut > 0 && change < 0)
                proportion = (int) Math.min((-change) * 100L / totalEnergyOut, 100);

            String customName = device.getCustomName();
            // A null or empty name falls back to the enum name, such as PLUG.
            if (customName == null || customName.isEmpty()) customName = type.name();

            GlobalPos gp = device.getGlobalPos();
            // Without a global position the tile is taken to be in the player's dimension.
            var dim = gp == null ? playerDim : gp.dimension();
            boolean sameDim = dim.equals(playerDim);
            // Linked needs another loaded connection in the same dimension, not counting this
            // tile's own position.
            boolean linked = sameDim && linkedToLoadedPeer(gp, loadedByPos, dimTotal);
            entries.add(new S2CNetworkScan.Device(
                    rd.pos(), type.ordinal(), customName,
                    EnergyText.status(type, change, proportion, totalEnergyStored),
                    proportion, change,
                    dim.location().toString(), sameDim, linked));
        }

        // 按维度→Y→X 排序
        entries.sort((a, b) -> {
            // List.sort is stable, and Z is not compared, so tiles with the same dimension, Y and
            // X keep the order they were found in.
            int dc = a.dimKey().compareTo(b.dimKey());
            if (dc != 0) return dc;
            int y = Integer.compare(a.pos().getY(), b.pos().getY());
            if (y != 0) return y;
            return Integer.compare(a.pos().getX(), b.pos().getX());
        });

        return new S2CNetworkScan(
                network.getNetworkID(),
                network.getNetworkName(),
                NetworkColors.resolve(network.getNetworkColor(), network.getNetworkName()),
                state,
                total,
                loadedCount,
                serverEnergyInput, serverEnergyOutput, totalEnergyStored,
                entries);
    }

    /** 最大扫描半径（格），取自 VEConfig.SCAN_RADIUS。 */
    public static int scanRadius() {
        return VEConfig.SCAN_RADIUS.get();
    }

    public record CrossDimensionReport(String key, List<Component> lines) {}

    /**
     * Lists every connection outside the player's dimension. The key joins type, dimension,
     * position and load flag for each one, so it changes whenever any of these, or the order of
     * the devices, changes.
     */
    public static CrossDimensionReport crossDimensionReport(ServerPlayer player, FluxNetwork network) {
        ResourceKey<Level> currentDim = player.serverLevel().dimension();
        List<Component> lines = new ArrayList<>();
        StringBuilder key = new StringBuilder();
        int loadedCount = 0;
        for (IFluxDevice device : network.getAllConnections()) {
            GlobalPos gp = device.getGlobalPos();
            // Devices with no position, or in the player's own dimension, are left out.
            if (gp == null || gp.dimension().equals(currentDim)) continue;
            BlockPos pos = gp.pos();
            boolean loaded = isDeviceLoaded(player.server, device, network.getNetworkID());
            if (loaded) {
                loadedCount++;
            }
            String dim = gp.dimension().location().toString();
            key.append(device.getDeviceType()).append('|').append(dim).append('|').append(pos).append('|').append(loaded).append(';');
            lines.add(Component.literal("  ")
                    .append(Component.literal(device.getDeviceType().name()).withStyle(ChatFormatting.GOLD))
                    .append(Component.literal(" @ ").withStyle(ChatFormatting.GRAY))
                    .append(coordinateComponent(pos, dim))
                    .append(Component.literal(" ").withStyle(ChatFormatting.GRAY))
                    .append(Component.literal(dim).withStyle(ChatFormatting.GREEN))
                    .append(Component.translatable(loaded
                            ? "chat.visible_energy.cross_dimension.loaded"
                            : "chat.visible_energy.cross_dimension.unloaded")
                            .withStyle(loaded ? ChatFormatting.GREEN : ChatFormatting.RED)));
        }
        // Logged on every call while diagnostics are enabled, with no tick sampling.
        VEDiagnostics.info(
                "cross-dimension player={} network={} devices={} loaded={}",
                player.getGameProfile().getName(), network.getNetworkID(), lines.size(), loadedCount);
        return new CrossDimensionReport(key.toString(), lines);
    }

    private static Component coordinateComponent(BlockPos pos, String dimension) {
        String coordinate = pos.getX() + "," + pos.getY() + "," + pos.getZ();
        String command = "/execute in " + dimension + " run tp @s " + pos.getX() + " " + pos.getY() + " " + pos.getZ();
        return Component.literal(coordinate)
                .withStyle(s -> s.withColor(ChatFormatting.AQUA)
                        .withClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, command))
                        .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                                Component.translatable("chat.visible_energy.cross_dimension.tp_hint"))));
    }

    /**
     * 设备是否实际加载：所在区块已加载，且对应方块实体未被移除、位于该维度并属于期望的网络。
     */
    private static boolean isDeviceLoaded(MinecraftServer server, IFluxDevice conn, int expectedNetworkId) {
        GlobalPos gp = conn.getGlobalPos();
        if (gp == null) return false;
        ServerLevel level = server.getLevel(gp.dimension());
        if (level == null) return false;
        BlockPos p = gp.pos();
        // hasChunk is checked before getChunkNow so that unloaded chunks give false without being
        // loaded.
        if (!level.getChunkSource().hasChunk(p.getX() >> 4, p.getZ() >> 4)) return false;
        LevelChunk chunk = level.getChunkSource().getChunkNow(p.getX() >> 4, p.getZ() >> 4);
        if (chunk == null) return false;
        BlockEntity be = chunk.getBlockEntity(p);
        if (be instanceof TileFluxDevice liveTile) {
            // A removed tile, or one tied to another level, does not count even though the chunk
            // is loaded.
            if (liveTile.isRemoved() || liveTile.getLevel() != level) {
                return false;
            }
            FluxNetwork liveNetwork = liveTile.getNetwork();
            // The tile must still be on a valid network with the expected ID, so a tile moved to
            // another network reads as not loaded.
            return liveNetwork != null && liveNetwork.isValid()
                    && liveNetwork.getNetworkID() == expectedNetworkId;
        }
        return false;
    }

    /** 同维度内除自身外是否存在已加载的对端设备。 */
    private static boolean linkedToLoadedPeer(GlobalPos own,
                                              Map<GlobalPos, Boolean> loadedByPos,
                                              Map<ResourceKey<Level>, Integer> dimTotal) {
        if (own == null) {
            return false;
        }
        // For example, with 2 loaded connections in the dimension including this one, 2 − 1 = 1,
        // so it is linked. If this is the only loaded one, 0 gives false.
        int inDim = dimTotal.getOrDefault(own.dimension(), 0);
        if (Boolean.TRUE.equals(loadedByPos.get(own))) {
            inDim--;
        }
        return inDim > 0;
    }

}
