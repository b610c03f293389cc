// Host stand-in (NeoForge 21.1), see README: plain, with only the members that are called.
package net.neoforged.neoforge.network;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Sends payloads between the client and the integrated server: each is encoded and decoded with its
 * registered codec, and its handler runs when the host delivers the packets in flight.
 */
public final class PacketDistributor {
    private static final Queue<Runnable> IN_FLIGHT = new ArrayDeque<>();

    private record Context(Player player) implements IPayloadContext {
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            task.run();
            return CompletableFuture.completedFuture(null);
        }
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        if (connection == null) throw new IllegalStateException("Cannot send to the server without a connection");
        send(payload, false, connection.serverPlayer());
        for (CustomPacketPayload more : payloads) send(more, false, connection.serverPlayer());
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Minecraft client = Minecraft.getInstance();
        // Only the one client is connected; a player without it has no one to receive.
        if (client.getConnection() == null || client.getConnection().serverPlayer() != player) return;
        send(payload, true, client.player);
        for (CustomPacketPayload more : payloads) send(more, true, client.player);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void send(T payload, boolean toClient, Player receiverSide) {
        PayloadRegistrar.Registration<T> registration =
                (PayloadRegistrar.Registration<T>) PayloadRegistrar.REGISTERED.get(payload.type().id());
        if (registration == null || registration.toClient() != toClient) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered for this direction");
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        registration.codec().encode(buffer, payload);
        T received = registration.codec().decode(buffer);
        IN_FLIGHT.add(() -> registration.handler().handle(received, new Context(receiverSide)));
    }

    /** Delivers the packets in flight, and those their handlers send, in order. */
    public static void flush() {
        for (Runnable delivery; (delivery = IN_FLIGHT.poll()) != null; ) {
            delivery.run();
        }
    }
}
