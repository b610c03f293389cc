/*
 * Registers the network_bind data component in the visible_energy namespace so a NetworkBind can
 * live on item stacks. It is saved with NetworkBind.CODEC, synced to clients with STREAM_CODEC,
 * and its encoding is cached.
 */
package org.velrovan.visible_energy.data;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredRegister;

public class VEDataComponents {

    public static final DeferredRegister<DataComponentType<?>> REGISTRY =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "visible_energy");

    public static final Supplier<DataComponentType<NetworkBind>> NETWORK_BIND = REGISTRY.register(
            "network_bind",
            () -> DataComponentType.<NetworkBind>builder()
                    .persistent(NetworkBind.CODEC)
                    .networkSynchronized(NetworkBind.STREAM_CODEC)
                    .cacheEncoding()
                    .build()
    );

    private VEDataComponents() {
    }
}
