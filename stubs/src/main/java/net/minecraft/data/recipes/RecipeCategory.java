// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.data.recipes;

/** The recipe book tab of a recipe; also names the folder of its unlock advancement. */
public enum RecipeCategory {
    TOOLS("tools", "equipment"),
    COMBAT("combat", "equipment"),
    MISC("misc", "misc");

    private final String folderName;
    private final String craftingBookCategory;

    RecipeCategory(String folderName, String craftingBookCategory) {
        this.folderName = folderName;
        this.craftingBookCategory = craftingBookCategory;
    }

    /** The folder under advancement/recipes/ for unlock advancements. */
    public String getFolderName() {
        return folderName;
    }

    /** The crafting book category written as "category" in a crafting recipe. */
    public String craftingBookCategory() {
        return craftingBookCategory;
    }
}
