/*
 * Builds the mod's advancement tree during data generation by handing one generator to NeoForge's
 * AdvancementProvider, which writes each saved advancement out as JSON. A root unlocked by holding
 * the autoloader anchors the tree, and the per-weapon goals hang below it, each completed when a
 * matching item enters the player's inventory. A six-weapon challenge and four advancements driven
 * by the impossible trigger sit deeper in the tree. Each save call returns the holder that later
 * builders pass to parent(), so a parent must be saved before any of its children are built.
 */
package com.f708.anothergunmod.datagen;

import com.f708.anothergunmod.registry.item.ModItems;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementRequirements;
import net.minecraft.advancements.AdvancementType;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.advancements.critereon.ImpossibleTrigger;
import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.data.AdvancementProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/**
 * Supplies a single generator to the base provider, which runs it with the registry lookup and a
 * consumer that collects every saved advancement for writing.
 */
public class ModAdvancementsProvider extends AdvancementProvider {
    public ModAdvancementsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, ExistingFileHelper existingFileHelper) {
        super(output, registries, existingFileHelper, List.of(new ModAdvancementGenerator()));
    }
    /**
     * Stateless generator whose generate method creates every advancement in one pass, in
     * parent-before-child order.
     */
    private static final class ModAdvancementGenerator implements AdvancementGenerator{

        @Override
        public void generate(HolderLookup.Provider provider, Consumer<AdvancementHolder> consumer, ExistingFileHelper existingFileHelper) {
            //根成就构建与注册
            Advancement.Builder rootBuilder = Advancement.Builder.advancement();
            // Arguments after the title and description are background, frame type, show toast,
            // announce to chat and hidden. Only the root's background is used, as the tab texture,
            // so this is the one builder that passes a texture; the children pass null.
            rootBuilder.display(
                    new ItemStack(ModItems.AUTOLOADER.get()),
                    Component.translatable("advancements.anothergunmod.createmecha.title"),
                    Component.translatable("advancements.anothergunmod.createmecha.description"),
                    ResourceLocation.withDefaultNamespace("textures/block/crafter_bottom.png"),
                    AdvancementType.TASK,
                    true,
                    false,
                    false
            );
            // The criterion name is only a key: the requirements call below must list the same
            // string, or the advancement would wait on a name that has no criterion.
            rootBuilder.addCriterion("has_auto_load_mechanism",
                    InventoryChangeTrigger.TriggerInstance.hasItems(ModItems.AUTOLOADER.get())
            );
            // With one name in allOf, holding a single autoloader completes the root.
            rootBuilder.requirements(AdvancementRequirements.allOf(List.of("has_auto_load_mechanism")));
            // Saving under anothergunmod:root hands the advancement to the consumer and returns
            // the holder that every first-level child uses as its parent.
            AdvancementHolder rootAdvancement = rootBuilder.save(
                    consumer,
                    ResourceLocation.fromNamespaceAndPath("anothergunmod", "root"),
                    existingFileHelper);



            Advancement.Builder revolverBuilder = Advancement.Builder.advancement();
            // Parenting to the root places the revolver directly under the tab's first node.
            revolverBuilder.parent(rootAdvancement);
            revolverBuilder.display(
                    new ItemStack(ModItems.REVOLVER.get()),
                    Component.translatable("advancements.anothergunmod.revolver.title"),
                    Component.translatable("advancements.anothergunmod.revolver.description"),
                    null,
                    AdvancementType.GOAL,
                    true,
                    false,
                    false
                    );
            // InventoryChangeTrigger is checked whenever the inventory changes, so crafting,
            // picking up or being given a revolver all count.
            revolverBuilder.addCriterion("has_revolver",
                    InventoryChangeTrigger.TriggerInstance.hasItems(ModItems.REVOLVER.get())
            );
            revolverBuilder.requirements(AdvancementRequirements.allOf(List.of("has_revolver")));
            // The holder is kept because the macedonian shooting advancement is attached beneath
            // it.
            AdvancementHolder revolverAdvancement = revolverBuilder.save(consumer,
                    ResourceLocation.fromNamespaceAndPath("anothergunmod", "revolver"),
                    existingFileHelper
                    );

            Advancement.Builder autoGunAnyBuilder = Advancement.Builder.advancement();
            autoGunAnyBuilder.parent(rootAdvancement);
            autoGunAnyBuilder.display(
                    new ItemStack(ModItems.AUTOGUN.get()),
                    Component.translatable("advancements.anothergunmod.autogun.title"),
                    Component.translatable("advancements.anothergunmod.autogun.description"),
                    null,
                    AdvancementType.GOAL,
                    true,
                    false,
                    false
            );
            // Two criteria are registered here, and the anyOf below lets either one finish the
            // advancement.
            autoGunAnyBuilder.addCriterion("has_autogun",InventoryChangeTrigger.TriggerInstance.hasItems(ModItems.AUTOGUN.get()));
            autoGunAnyBuilder.addCriterion("has_machinegun",InventoryChangeTrigger.TriggerInstance.hasItems(ModItems.MACHINEGUN.get()));
            // anyOf means a player who only ever obtains a machine gun still completes this,
            // without an autogun.
            autoGunAnyBuilder.requirements(AdvancementRequirements.anyOf(List.of("has_autogun", "has_machinegun")));
            // This holder is the parent of both the all-weapons challenge and the fortified
            // position advancement.
            AdvancementHolder autoGunAdvancement = autoGunAnyBuilder.save(
                    consumer,
                    ResourceLocation.fromNamespaceAndPath("anothergunmod", "autogun"),
                    existingFileHelper
            );

            Advancement.Builder shotgunBuilder = Advancement.Builder.advancement();
            shotgunBuilder.parent(rootAdvancement);
            shotgunBuilder.display(
                    new ItemStack(ModItems.SHOTGUN.get()),
                    Component.translatable("advancements.anothergunmod.shotgun.title"),
                    Component.translatable("advancements.anothergunmod.shotgun.description"),
                    null,
                    AdvancementType.GOAL,
                    true,
                    false,
                    false
            );
            shotgunBuilder.addCriterion("has_shotgun",InventoryChangeTrigger.TriggerInstance.hasItems(ModItems.SHOTGUN.get()));
            // anyOf with a single name behaves exactly like allOf, because the lone criterion
            // decides the outcome either way.
            shotgunBuilder.requirements(AdvancementRequirements.anyOf(List.of("has_shotgun")));
            // The returned holder is discarded because nothing is parented to the shotgun
            // advancement.
            shotgunBuilder.save(
                    consumer,
                    ResourceLocation.fromNamespaceAndPath("anothergunmod", "shotgun"),
                    existingFileHelper
            );

            Advancement.Builder rifleBuilder = Advancement.Builder.advancement();
            rifleBuilder.parent(rootAdvancement);
            rifleBuilder.display(
                    new ItemStack(ModItems.RIFLE.get()),
                    Component.translatable("advancements.anothergunmod.rifle.title"),
                    Component.translatable("advancements.anothergunmod.rifle.description"),
                    null,
                    AdvancementType.GOAL,
                    true,
                    false,
                    false
            );
            rifleBuilder.addCriterion("has_rifle",InventoryChangeTrigger.TriggerInstance.hasItems(ModItems.RIFLE.get()));
            // As with the shotgun, the single-entry anyOf is satisfied by holding one rifle.
            rifleBuilder.requirements(AdvancementRequirements.anyOf(List.of("has_rifle")));
            rifleBuilder.save(
                    consumer,
                    ResourceLocation.fromNamespaceAndPath("anothergunmod", "rifle"),
                    existingFileHelper
            );

            Advancement.Builder flamethrowerBuilder = Advancement.Builder.advancement();
            flamethrowerBuilder.parent(rootAdvancement);
            flamethrowerBuilder.display(
                    new ItemStack(ModItems.FLAMETHROWER.get()),
                    Component.translatable("advancements.anothergunmod.flamethrower.title"),
                    Component.translatable("advancements.anothergunmod.flamethrower.description"),
                    null,
                    AdvancementType.GOAL,
                    true,
                    false,
                    false
            );
            flamethrowerBuilder.addCriterion("has_flamethrower",InventoryChangeTrigger.TriggerInstance.hasItems(ModItems.FLAMETHROWER.get()));
            flamethrowerBuilder.requirements(AdvancementRequirements.anyOf(List.of("has_flamethrower")));
            // Kept as the parent of the two hidden flamethrower advancements built further down.
            AdvancementHolder flamethrowerAdvancement = flamethrowerBuilder.save(
                    consumer,
                    ResourceLocation.fromNamespaceAndPath("anothergunmod", "flamethrower"),
                    existingFileHelper
            );

            Advancement.Builder weaponBuilder = Advancement.Builder.advancement();
            // Parented to the autogun advancement rather than the root, so it appears one level
            // deeper in the tree.
            weaponBuilder.parent(autoGunAdvancement);
            // CHALLENGE frame with toast, chat announcement and hidden all set, so it stays out of
            // the tab until it is earned.
            weaponBuilder.display(
                    new ItemStack(ModItems.MACHINEGUN.get()),
                    Component.translatable("advancements.anothergunmod.weapon.title"),
                    Component.translatable("advancements.anothergunmod.weapon.description"),
                    null,
                    AdvancementType.CHALLENGE,
                    true,
                    true,
                    true
            );
            // Criterion names only need to be unique within one advancement, so reusing
            // has_revolver from the revolver advancement is fine.
            weaponBuilder.addCriterion("has_revolver",InventoryChangeTrigger.TriggerInstance.hasItems(ModItems.REVOLVER.get()));
            weaponBuilder.addCriterion("has_rifle",InventoryChangeTrigger.TriggerInstance.hasItems(ModItems.RIFLE.get()));
            weaponBuilder.addCriterion("has_autogun",InventoryChangeTrigger.TriggerInstance.hasItems(ModItems.AUTOGUN.get()));
            weaponBuilder.addCriterion("has_machinegun",InventoryChangeTrigger.TriggerInstance.hasItems(ModItems.MACHINEGUN.get()));
            weaponBuilder.addCriterion("has_shotgun",InventoryChangeTrigger.TriggerInstance.hasItems(ModItems.SHOTGUN.get()));
            weaponBuilder.addCriterion("has_flamethrower",InventoryChangeTrigger.TriggerInstance.hasItems(ModItems.FLAMETHROWER.get()));
            // All six must be met, but progress is stored per criterion and kept once met. A
            // player who holds the revolver, sells it and later crafts the other five still
            // completes the challenge.
            weaponBuilder.requirements(AdvancementRequirements.allOf(List.of("has_revolver","has_rifle","has_autogun","has_machinegun", "has_shotgun","has_flamethrower")));
            // The saved id is allweapons, while the translation keys above use weapon; only the id
            // appears in the JSON path and in parent references.
            weaponBuilder.save(
                    consumer,
                    ResourceLocation.fromNamespaceAndPath("anothergunmod", "allweapons"),
                    existingFileHelper
            );

            //隐藏成就构建与注册
            //FlamethrowerBlow
            Advancement.Builder flamethrowerBlowBuilder = Advancement.Builder.advancement().parent(flamethrowerAdvancement)
                    .display(new ItemStack(Items.BLAZE_POWDER),
                            Component.translatable("advancements.anothergunmod.flamethrowerblow.title"),
                            Component.translatable("advancements.anothergunmod.flamethrowerblow.description"),
                            null,
                            AdvancementType.GOAL,
                            true,
                            false,
                            true)
                    .addCriterion("blow",CriteriaTriggers.IMPOSSIBLE.createCriterion(new ImpossibleTrigger.TriggerInstance()));
            // The impossible trigger never fires by itself, so the builder above can only be
            // completed by an explicit grant. With no requirements call, the builder requires all
            // of its criteria, here just blow.
            flamethrowerBlowBuilder.save(
                    consumer,
                    ResourceLocation.fromNamespaceAndPath("anothergunmod","flamethrowerblow"),
                    existingFileHelper
            );

            // The last display flag is true, so this challenge stays hidden until granted; like
            // the blow advancement it has only an impossible criterion.
            Advancement.Builder flamethrowerFlyBuilder = Advancement.Builder.advancement().parent(flamethrowerAdvancement)
                    .display(new ItemStack(Items.FEATHER),
                            Component.translatable("advancements.anothergunmod.flamethrowerfly.title"),
                            Component.translatable("advancements.anothergunmod.flamethrowerfly.description"),
                            null,
                            AdvancementType.CHALLENGE,
                            true,
                            true,
                            true)
                    .addCriterion("flamethrowerfly",CriteriaTriggers.IMPOSSIBLE.createCriterion(new ImpossibleTrigger.TriggerInstance()));
            flamethrowerFlyBuilder.save(
                    consumer,
                    ResourceLocation.fromNamespaceAndPath("anothergunmod","flamethrowerfly"),
                    existingFileHelper
            );

            //macedonian shooting
            Advancement.Builder macedonianShootingBuilder = Advancement.Builder.advancement().parent(revolverAdvancement)
                    .display(new ItemStack(Items.RED_SAND),
                            Component.translatable("advancements.anothergunmod.macedonian_shooting.title"),
                            Component.translatable("advancements.anothergunmod.macedonian_shooting.description"),
                            null,
                            AdvancementType.GOAL,
                            true,
                            false,
                            false)
                    .addCriterion("macedonian_shooting",CriteriaTriggers.IMPOSSIBLE.createCriterion(new ImpossibleTrigger.TriggerInstance()));
            // Unlike the flamethrower pair, this one is not hidden and does not announce to chat,
            // so players can see it under the revolver before earning it.
            macedonianShootingBuilder.save(
                    consumer,
                    ResourceLocation.fromNamespaceAndPath("anothergunmod","macedonian_shooting"),
                    existingFileHelper
            );

            //fortified_position
            Advancement.Builder fortifiedPositionBuilder = Advancement.Builder.advancement().parent(autoGunAdvancement)
                    .display(new ItemStack(ModItems.BIG_MAGAZINE.get()),
                            Component.translatable("advancements.anothergunmod.fortified_position.title"),
                            Component.translatable("advancements.anothergunmod.fortified_position.description"),
                            null,
                            AdvancementType.CHALLENGE,
                            true,
                            true,
                            false)
                    .addCriterion("fortified_position",CriteriaTriggers.IMPOSSIBLE.createCriterion(new ImpossibleTrigger.TriggerInstance()));
            // A CHALLENGE under the autogun advancement that is announced but not hidden,
            // completed only by an explicit grant because its one criterion is impossible.
            fortifiedPositionBuilder.save(
                    consumer,
                    ResourceLocation.fromNamespaceAndPath("anothergunmod","fortified_position"),
                    existingFileHelper
            );
        }
    }
}
