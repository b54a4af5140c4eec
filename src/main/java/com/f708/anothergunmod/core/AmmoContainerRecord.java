/*
 * Wraps an AmmoContainer so it can be stored as an item stack data component and saved through
 * RECORD_CODEC. Each method that changes contents copies the current list into a new ArrayList and
 * returns a new record around a new container, so the list held by the original record is left
 * untouched. Callers must store the returned record, for example with setContainerToComponent, for
 * the change to stick. As in AmmoContainer, index 0 is the front: new rounds go there and
 * removeBullet takes from there.
 */
package com.f708.anothergunmod.core;

import com.f708.anothergunmod.core.enums.AmmoType;
import com.f708.anothergunmod.data.ModDataComponents;
import com.f708.anothergunmod.registry.item.ModItems;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public record AmmoContainerRecord( AmmoContainer container) {

    public List<ItemStack> getList() {
        return container.getBullets();
    }

    public int size() {
        return container.size();
    }

    public AmmoContainerRecord addNewBullet(ItemStack bullet) {
        // Copying first leaves the list of the record already stored on a stack unchanged.
        List<ItemStack> newList = new ArrayList<>(container.getAmmo());
        // When the list is full nothing is added, but a new record with the same contents is still
        // returned.
        if(newList.size() < container.getCapacity()){
            // Only the item is kept and the count is forced to 1, so passing a stack of 20 bullets
            // inserts a single round.
            ItemStack singleBullet = new ItemStack(bullet.getItem(), 1);
            newList.addFirst(singleBullet);
        }
        AmmoContainer newContainer = new AmmoContainer(container.getCapacity(), newList);
        return new AmmoContainerRecord(newContainer);
    }

    /**
     * Inserts a count-1 stack amount times at the front, as long as there is room.
     */
    public AmmoContainerRecord addNewBullet(ItemStack bullet, int amount) {
        List<ItemStack> newList = new ArrayList<>(container.getAmmo());
        if(newList.size() < container.getCapacity()){
            ItemStack singleBullet = new ItemStack(bullet.getItem(), 1);
            // Both amount and capacity bound the loop: with capacity 6, 4 rounds loaded and amount
            // 5, only 2 are inserted. An amount of 0 or less inserts nothing.
            for (int i=0;i<amount && newList.size() < container.getCapacity();i++){
                // Each insert is a separate copy, so the list never holds the same ItemStack
                // instance twice.
                newList.addFirst(singleBullet.copy());
            }
        }
        AmmoContainer newContainer = new AmmoContainer(container.getCapacity(), newList);
        return new AmmoContainerRecord(newContainer);
    }

    public AmmoContainerRecord removeBullet() {
        // An empty container returns this same record rather than a copy.
        if(container.isEmpty()){
            return this;
        }
        List<ItemStack> newList = new ArrayList<>(container.getAmmo());
        // Removes the front entry, which is the most recently inserted round.
        newList.remove(0);
        return new AmmoContainerRecord(new AmmoContainer(container.getCapacity(), newList));
    }

    public ItemStack getBullet(int num) {
        if(container.isEmpty()){
            // An empty container yields a new small bullet stack that is not part of the list;
            // otherwise an index outside the list throws.
            return new ItemStack(ModItems.SMALLBULLET.get());
        }
        return getList().get(num);
    }

    public AmmoType peekAmmoType(int num){
        List<ItemStack> list = getList();
        // Classification uses the front stack, and an empty list makes getFirst throw
        // NoSuchElementException; an item outside the four checked gives null.
        ItemStack stack = list.getFirst();
        if (stack.is(ModItems.SMALLBULLET.get())){
            return AmmoType.BULLET;
        } else if (stack.is(ModItems.BIGBULLET.get())){
            return AmmoType.BIG_BULLET;
        } else if (stack.is(ModItems.SHELL.get())){
            return AmmoType.SHELL;
        }else if (stack.is(Items.BLAZE_ROD)) {
            return AmmoType.BLAZEROD;
        }else{
            return null;
        }
    }

    public int getCapacity(){
        return container.getCapacity();
    }

    public boolean isFull(){
        return container.isFull();
    }

    public boolean isEmpty(){
        return container.isEmpty();
    }

    public AmmoContainerRecord clear(){
        // Keeps the capacity but starts with an empty list.
        return new AmmoContainerRecord(new AmmoContainer(getCapacity()));
    }

    public static AmmoContainerRecord getContainerFromComponent(ItemStack container) {
        // A stack without the component gets a capacity-32 default record, which is returned but
        // not stored on the stack; a stored component keeps its own capacity.
        return container.getOrDefault(
                ModDataComponents.AMMO_CONTAINER,
                new AmmoContainerRecord(new AmmoContainer(32))
        );
    }

    /**
     * Works like getContainerFromComponent, but the default record holds 64.
     */
    public static AmmoContainerRecord getBigContainerFromComponent(ItemStack container) {
        return container.getOrDefault(
                ModDataComponents.AMMO_CONTAINER,
                new AmmoContainerRecord(new AmmoContainer(64))
        );
    }

    public static void setContainerToComponent(ItemStack container,AmmoContainerRecord ammoContainerRecord) {
        container.set(ModDataComponents.AMMO_CONTAINER,ammoContainerRecord);
    }

    /**
     * Encodes the list under "list" and the capacity under "capacity"; OPTIONAL_CODEC lets empty
     * stacks appear in the list. Decoding hands the decoded list straight to the AmmoContainer
     * constructor.
     */
    public static final Codec<AmmoContainerRecord> RECORD_CODEC = RecordCodecBuilder.create(
            instance -> instance.group(
                    ItemStack.OPTIONAL_CODEC.listOf().fieldOf("list").forGetter(AmmoContainerRecord::getList),
                    Codec.INT.fieldOf("capacity").forGetter(AmmoContainerRecord::getCapacity)
            ).apply(instance, (list, integer) -> new AmmoContainerRecord(new AmmoContainer(integer, list)))
    );


}
