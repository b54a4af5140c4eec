/*
 * Replaces or adds baked models for gun items according to where the item is being drawn. At the
 * start of render, the HEAD hook stores the display context in a thread-local. The wrapped
 * getRenderPasses call reads it to build a new model list, and the TAIL hook clears it. The order
 * matters because getRenderPasses receives no display context of its own: outside a render call
 * the wrapper sees the default NONE and takes the non-inventory branches. Replacement models are
 * fetched by name as standalone models under anothergunmod:item/.
 */
package com.f708.anothergunmod.mixin;

import com.f708.anothergunmod.core.AmmoContainer;
import com.f708.anothergunmod.core.AmmoContainerRecord;
import com.f708.anothergunmod.data.ModDataComponents;
import com.f708.anothergunmod.registry.item.ModItems;
import com.f708.anothergunmod.registry.item.custom.AbstractGunItem;
import com.f708.anothergunmod.registry.item.custom.MachineGun;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemRenderer.class)
public abstract class ItemRendererMixin {
    /**
     * There is one value per thread, and it starts as NONE until captureDisplayContext sets it.
     */
    @Unique
    private static final ThreadLocal<ItemDisplayContext> CURRENT_DISPLAY_CONTEXT = ThreadLocal.withInitial(() -> ItemDisplayContext.NONE);

    @Shadow
    public abstract BakedModel getModel(ItemStack stack, @Nullable Level level, @Nullable LivingEntity entity, int seed);

    @Inject(
            method = "render",
            at = @At("HEAD")
    )
    private void captureDisplayContext(
            ItemStack itemStack,
            ItemDisplayContext displayContext,
            boolean leftHand,
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            int combinedLight,
            int combinedOverlay,
            BakedModel model,
            CallbackInfo ci
    ) {
        // Saved here so modifyGunModels, which runs later inside the same render call, can tell
        // inventory icons from in-hand drawing.
        CURRENT_DISPLAY_CONTEXT.set(displayContext);
    }

    @WrapOperation(
            method = "render",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/resources/model/BakedModel;getRenderPasses(Lnet/minecraft/world/item/ItemStack;Z)Ljava/util/List;"
            )
    )
    private List<BakedModel> modifyGunModels(
            BakedModel instance,
            ItemStack itemStack,
            boolean fabulous,
            Operation<List<BakedModel>> original
    ) {
        // The original call always runs first, so non-gun stacks and the revolver get exactly the
        // list vanilla built.
        List<BakedModel> list = original.call(instance, itemStack, fabulous);

        if (!(itemStack.getItem() instanceof AbstractGunItem)) {
            return list;
        }

        if(itemStack.is(ModItems.REVOLVER.get())){
            return list;
        }

        ItemDisplayContext context = CURRENT_DISPLAY_CONTEXT.get();

        // Copied into an ArrayList owned here, so the clear and add calls below never touch the
        // list the model returned.
        list = new ArrayList<>(list);

        // GUI, HEAD, GROUND and FIXED count as icon-style contexts. Hand contexts and NONE keep
        // the regular model list, except for the machine gun and flamethrower.
        boolean isGuiContext = context == ItemDisplayContext.GUI
                || context == ItemDisplayContext.HEAD
                || context == ItemDisplayContext.GROUND
                || context == ItemDisplayContext.FIXED;

        // In icon-style contexts, the rifle, spyglass rifle and shotgun each become one flat *_gui
        // model. Elsewhere their original list is left as it was.
        if (itemStack.is(ModItems.RIFLE.get())) {
            if (isGuiContext) {
                list.clear();
                list.add(getModelByName("rifle_gui"));
            }
            return list;
        }else if(itemStack.is(ModItems.RIFLEWITHSPYGLASS.get())){
            if (isGuiContext) {
                list.clear();
                list.add(getModelByName("rifle_spyglass_gui"));
            }
        }else if (itemStack.is(ModItems.SHOTGUN.get())) {
            if (isGuiContext) {
                list.clear();
                list.add(getModelByName("shotgun_gui"));
            }
            return list;
        }else if(itemStack.is(ModItems.AUTOGUN.get())){
            if(isGuiContext){
                list.clear();
                if(itemStack.getOrDefault(ModDataComponents.MAGAZINEATTACHED,false)){
                    list.add(getModelByName("auto_gun_with_magazine_gui"));
                }else{
                    list.add(getModelByName("auto_gun_gui"));
                }
            }
        }else if(itemStack.is(ModItems.MACHINEGUN.get())){
            // The machine gun list is cleared in every context and rebuilt as a base model plus at
            // most one magazine layer. The small magazine needs magazineAttached and not
            // bigMagazineAttached; otherwise the big one is added if BIGMAGAZINEATTACHED is true.
            MachineGun machineGun = (MachineGun) itemStack.getItem();
            list.clear();
            if(isGuiContext){
                list.add(getModelByName("machine_gun_gui"));
                if(machineGun.magazineAttached(itemStack) && !machineGun.bigMagazineAttached(itemStack)){
                    list.add(getModelByName("machine_gun_small_magazine_gui"));
                }else if(itemStack.getOrDefault(ModDataComponents.BIGMAGAZINEATTACHED,false)){
                    list.add(getModelByName("machine_gun_big_magazine_gui"));
                }
            }else{
                list.add(getModelByName("machine_gun"));
                if (machineGun.magazineAttached(itemStack) && !machineGun.bigMagazineAttached(itemStack)) {
                    list.add(getModelByName("machine_gun_small_magazine"));
                }
                else if(itemStack.getOrDefault(ModDataComponents.BIGMAGAZINEATTACHED,false)){
                    list.add(getModelByName("machine_gun_big_magazine"));
                }
            }
        }else if(itemStack.is(ModItems.FLAMETHROWER.get())){
            // A container with 100 capacity is made first and is then replaced by the stack's own
            // container; its size is the ammo level used below.
            AmmoContainerRecord container = new AmmoContainerRecord(new AmmoContainer(100));
            if (itemStack.getItem() instanceof AbstractGunItem abstractGunItem) {
                container = abstractGunItem.getAmmoContainer(itemStack);
            }
            int ammo = container.size();
            // Icon contexts clear the list and use thresholds of 30 and 60, while hand contexts
            // add overlays on top of the original list using 33 and 66. For example, ammo 45 gives
            // indicator_gui1 or indicator1, and 100 gives the level-2 model; above 100, no
            // indicator is added.
            if (isGuiContext) {
                list.clear();
                list.add(getModelByName("flame_thrower_gui"));
                if (ammo < 30) {
                    list.add(getModelByName("indicator_gui0"));
                } else if (ammo < 60) {
                    list.add(getModelByName("indicator_gui1"));
                } else if (ammo <= 100) {
                    list.add(getModelByName("indicator_gui2"));
                }
                // The activated overlay is added only when MAGAZINEATTACHED is false or absent.
                if(!itemStack.getOrDefault(ModDataComponents.MAGAZINEATTACHED,false)){
                    list.add(getModelByName("gui_activated"));
                }
            } else {
                if (ammo < 33) {
                    list.add(getModelByName("indicator0"));
                } else if (ammo < 66) {
                    list.add(getModelByName("indicator1"));
                } else if (ammo <= 100) {
                    list.add(getModelByName("indicator2"));
                }
                if(!itemStack.getOrDefault(ModDataComponents.MAGAZINEATTACHED,false)){
                    list.add(getModelByName("activated"));
                }
            }
        }

        return list;
    }

    /**
     * Builds anothergunmod:item/<name> as a standalone model location; for example, "rifle_gui"
     * resolves to anothergunmod:item/rifle_gui.
     */
    @Unique
    private BakedModel getModelByName(String modelName) {
      return Minecraft.getInstance()
              .getModelManager()
              .getModel(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("anothergunmod", "item/" + modelName)));
    }

    @Inject(
            method = "render",
            at = @At("TAIL")
    )
    private void clearDisplayContext(
            ItemStack itemStack,
            ItemDisplayContext displayContext,
            boolean leftHand,
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            int combinedLight,
            int combinedOverlay,
            BakedModel model,
            CallbackInfo ci
    ) {
        // Removed at TAIL so a later lookup on this thread falls back to NONE instead of reusing
        // this call's context.
        CURRENT_DISPLAY_CONTEXT.remove();
    }
}
