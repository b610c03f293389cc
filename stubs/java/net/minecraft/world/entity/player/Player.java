// Host stand-in (Minecraft 1.21.1), see README: plain, with only the members that are called.
package net.minecraft.world.entity.player;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

/** A player; the server's and the client's player of one person share their hands. */
public abstract class Player {
    public int tickCount;
    private final GameProfile profile;
    private final ItemStack[] hands;
    private boolean shiftKeyDown;
    private double x, y, z;

    protected Player(GameProfile profile, ItemStack[] hands) {
        this.profile = profile;
        this.hands = hands;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hands[hand.ordinal()];
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands[hand.ordinal()] = stack;
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public ItemStack getOffhandItem() {
        return getItemInHand(InteractionHand.OFF_HAND);
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean value) {
        shiftKeyDown = value;
    }

    public GameProfile getGameProfile() {
        return profile;
    }

    public UUID getUUID() {
        return profile.id();
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public double getX() {
        return x;
    }

    public double getEyeY() {
        // This is always 1.62 above the feet, whereas the game uses the current pose's eye height,
        // which is lower when crouching or swimming.
        return y + 1.62;
    }

    public double getZ() {
        return z;
    }
}
