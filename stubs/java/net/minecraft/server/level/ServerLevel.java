// Host stand-in (Minecraft 1.21.1), see README: plain, with only the members that are called.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;

/** A level of chunks that hold block entities; a chunk is loaded or not. */
public class ServerLevel extends Level {
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final ServerChunkCache chunkSource = new ServerChunkCache();

    public ServerLevel(ResourceKey<Level> dimension) {
        super(dimension, false);
    }

    public boolean hasChunk(int x, int z) {
        LevelChunk chunk = chunks.get(key(x, z));
        return chunk != null && chunk.loaded;
    }

    /** Loads the chunk, creating it when it is new, as the game's getChunk does. */
    public LevelChunk getChunk(int x, int z) {
        LevelChunk chunk = chunks.computeIfAbsent(key(x, z), k -> new LevelChunk());
        chunk.loaded = true;
        return chunk;
    }

    private static long key(int x, int z) {
        return ((long) x << 32) ^ (z & 0xFFFFFFFFL);
    }

    public void setBlockEntity(BlockEntity entity) {
        getChunk(entity.getBlockPos().getX() >> 4, entity.getBlockPos().getZ() >> 4)
                .getBlockEntities().put(entity.getBlockPos(), entity);
        entity.setLevel(this);
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    public final class ServerChunkCache {
        public boolean hasChunk(int x, int z) {
            return ServerLevel.this.hasChunk(x, z);
        }

        public LevelChunk getChunkNow(int x, int z) {
            return hasChunk(x, z) ? getChunk(x, z) : null;
        }
    }
}
