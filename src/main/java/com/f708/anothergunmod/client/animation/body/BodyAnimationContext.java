/*
 * Takes a snapshot of the player's two held stacks at construction and keeps each one's gun item,
 * or null when that stack's item is not an AbstractGunItem. Later calls read only these cached
 * fields, so a context reflects the hands as they were when it was created.
 */
package com.f708.anothergunmod.client.animation.body;

import com.f708.anothergunmod.registry.item.custom.AbstractGunItem;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class BodyAnimationContext
{
    private final Player player;
    private final HumanoidModel<?> model;

    // Ключевые поля для удобного доступа
    private final ItemStack mainHandItem;
    private final ItemStack offHandItem;
    private final AbstractGunItem mainGun;
    private final AbstractGunItem offGun;

    public BodyAnimationContext(Player player, HumanoidModel<?> model)
    {
        this.player = player;
        this.model = model;

        this.mainHandItem = player.getMainHandItem();
        this.offHandItem = player.getOffhandItem();

        // Pattern matching both tests and casts; an empty or non-gun stack yields null, which
        // hasWeapon and hasAnyWeapon check.
        this.mainGun = (mainHandItem.getItem() instanceof AbstractGunItem mainGunItem) ? mainGunItem : null;
        this.offGun = (offHandItem.getItem() instanceof AbstractGunItem offGunItem) ? offGunItem : null;
    }

    public boolean hasAnyWeapon()
    {
        return mainGun != null || offGun != null;
    }

    public boolean hasWeapon(InteractionHand hand)
    {
        // Any hand other than MAIN_HAND is treated as the off hand, here and in the two getters
        // below.
        return hand == InteractionHand.MAIN_HAND ? mainGun != null : offGun != null;
    }

    public AbstractGunItem getGun(InteractionHand hand)
    {
        return hand == InteractionHand.MAIN_HAND ? mainGun : offGun;
    }

    public ItemStack getItem(InteractionHand hand)
    {
        return hand == InteractionHand.MAIN_HAND ? mainHandItem : offHandItem;
    }

    public Player getPlayer() { return player; }

    public HumanoidModel<?> getModel() { return model; }
}
