/*
 * An item that opens the network-binding interface when used on the client. A sneaking use sends
 * the server a cross-dimension request, whose reply comes back as chat lines. A plain use tries to
 * open the binding screen. On the server side, use does nothing and passes. The tooltip reads the
 * NetworkBind stored on the stack and shows either the bound network id or an unbound line,
 * followed by a hint line.
 */
package org.velrovan.visible_energy.common;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

import org.velrovan.visible_energy.client.ClientScreenOpener;
import org.velrovan.visible_energy.data.NetworkBind;
import org.velrovan.visible_energy.network.payloads.C2SRequestCrossDimension;
import org.velrovan.visible_energy.server.NetworkBindStore;

public class ItemVisibleEnergy extends Item {

    public ItemVisibleEnergy(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // Sneaking is checked first, so a shift-use only sends the request and never also opens
        // the screen.
        if (level.isClientSide() && player.isShiftKeyDown()) {
            PacketDistributor.sendToServer(new C2SRequestCrossDimension());
            return InteractionResultHolder.sidedSuccess(stack, true);
        }
        if (level.isClientSide()) {
            boolean opened = ClientScreenOpener.openBindingScreen();
            // If the screen could not be opened, the result is pass rather than success, so the
            // use is not consumed.
            return opened ? InteractionResultHolder.sidedSuccess(stack, true)
                    : InteractionResultHolder.pass(stack);
        }
        // The server side just passes, because both use paths do their work on the client.
        return InteractionResultHolder.pass(stack);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip,
                                TooltipFlag flag) {
        NetworkBind bind = NetworkBindStore.get(stack);
        if (bind.isBound()) {
            tooltip.add(Component.translatable("item.visible_energy.bound", bind.boundNetworkId())
                    .withStyle(ChatFormatting.AQUA));
        } else {
            tooltip.add(Component.translatable("item.visible_energy.unbound")
                    .withStyle(ChatFormatting.GRAY));
        }
        // The hint line is added after the bound or unbound line in both cases.
        tooltip.add(Component.translatable("item.visible_energy.hint")
                .withStyle(ChatFormatting.DARK_GRAY));
    }
}
