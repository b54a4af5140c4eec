/*
 * Lets a player with permission level 2 edit gun statistics in a grid of numeric text fields,
 * drawn over a backdrop of falling bullet items. The constructor copies the live ModConfig into
 * tempData. init builds one WeaponRow of EditBoxes per gun from that copy, plus the misc fields
 * and the buttons. save parses the fields back into tempData, installs it locally and sends it in
 * a ConfigSyncPacket. originalValues keeps each field's starting number so render can tint edited
 * fields yellow. Column positions are computed separately in addWeaponRow and render, so both must
 * keep the same constants.
 */
package com.f708.anothergunmod.config;

import com.f708.anothergunmod.AnotherGunMod;
import com.f708.anothergunmod.registry.item.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.joml.Quaternionf;

/**
 * Configuration screen for the Another Gun Mod.
 * Allows operators to adjust weapon statistics in-game.
 *
 * Layout: 5 columns (Damage, Reload, Recoil, FireRate, Pellets), one row per weapon.
 */
@OnlyIn(Dist.CLIENT)
public class ConfigScreen extends Screen {

    /**
     * Screen shown again on Cancel, on close, after a successful save, and when the permission
     * check in init fails.
     */
    private final Screen parent;
    /**
     * Working copy that the screen edits. The live config is replaced only in save, so Cancel just
     * drops this copy; Reset swaps it for a new ConfigData.
     */
    private ModConfig.ConfigData tempData;
    /**
     * Maps every EditBox made by createField to the number it was created with. render compares
     * against this map to colour changed fields, and init clears it before rebuilding.
     */
    private final Map<EditBox, Integer> originalValues = new HashMap<>();

    /**
     * One table row: its icon and name, and one field per column. A column the weapon lacks stays
     * null, and save checks for null before parsing.
     */
    private static class WeaponRow {
        ItemStack icon;
        String name;
        EditBox damage;
        EditBox reload;
        EditBox recoil;
        EditBox fireRate;
        EditBox pellets;
    }

    /**
     * Rows in the order init adds them. render draws the icons in this order, using the same
     * 21-pixel pitch as the fields.
     */
    private final List<WeaponRow> weaponRows = new ArrayList<>();
    /**
     * Misc fields below the table. The toggle writes tempData.misc.gunsAttractMobs on every click,
     * so its state survives a rebuild of the widgets.
     */
    private EditBox magazineReload, soundRange;
    private Button attractMobsToggle;

    /**
     * Decorative bullet drawn by render. Its layer picks its size, fall speed, brightness and draw
     * depth.
     */
    private static class FallingBullet {
        ItemStack stack;
        float x, y;
        int layer;
        float rotation, rotationSpeed;
        int size;
        float speed;
        float brightness;
    }

    /**
     * Holds 50 bullets after initBullets, which refills it on every init.
     */
    private final List<FallingBullet> bullets = new ArrayList<>();

    /**
     * Table bounds set in init; render derives the column, row and misc label positions from them.
     */
    private int tableX, tableY, tableWidth, tableHeight;
    /**
     * Translucent panel behind the table, with a 10 px margin on each side and 40 px of extra
     * height so the button row at the bottom is covered too.
     */
    private int overlayX, overlayY, overlayWidth, overlayHeight;

    public ConfigScreen(Screen parent) {
        super(Component.literal("Gun Mod Config"));
        this.parent = parent;
        // Works on a copy rather than a reference, so cancelled edits never reach ModConfig.
        this.tempData = cloneConfig(ModConfig.getData());
    }

    /**
     * Builds new stats objects for each weapon and the flamethrower and copies the misc values, so
     * tempData shares no stats object with the live config.
     */
    private ModConfig.ConfigData cloneConfig(ModConfig.ConfigData original) {
        ModConfig.ConfigData clone = new ModConfig.ConfigData();
        clone.revolver = cloneWeapon(original.revolver);
        clone.rifle = cloneWeapon(original.rifle);
        clone.rifleSpyglass = cloneWeapon(original.rifleSpyglass);
        clone.shotgun = cloneWeapon(original.shotgun);
        clone.autogun = cloneWeapon(original.autogun);
        clone.machinegun = cloneWeapon(original.machinegun);
        // The flamethrower is copied and later sent, but init gives it no row, so save passes its
        // values through unchanged.
        clone.flamethrower = new ModConfig.FlamethrowerStats(original.flamethrower.damage, original.flamethrower.reloadTime);
        clone.misc.gunsAttractMobs = original.misc.gunsAttractMobs;
        clone.misc.magazineReloadTime = original.misc.magazineReloadTime;
        clone.misc.distantSoundRange = original.misc.distantSoundRange;
        return clone;
    }

    private ModConfig.WeaponStats cloneWeapon(ModConfig.WeaponStats original) {
        return new ModConfig.WeaponStats(
                original.damage,
                original.reloadTime,
                original.recoil,
                original.fireRate,
                original.pelletCount
        );
    }

    @Override
    protected void init() {
        // The permission check runs only when a player exists. Level 2 is the vanilla operator
        // level; without it the screen returns to parent before any widget is built.
        if (minecraft != null && minecraft.player != null) {
            if (!minecraft.player.hasPermissions(2)) {
                minecraft.player.displayClientMessage(Component.literal("You don't have permission"), false);
                minecraft.setScreen(parent);
                return;
            }
        }

        // init runs again on resize and from reset, so every list is emptied first; otherwise
        // rows, fields and bullets would pile up. The fields are rebuilt from tempData, which save
        // alone updates from the text boxes.
        clearWidgets();
        weaponRows.clear();
        originalValues.clear();
        bullets.clear();
        initBullets();

        int centerX = this.width / 2;
        int iconWidth = 16;
        int iconPadding = 5;
        int fieldWidth = 40;
        int fieldHeight = 18;
        int fieldGap = 10;
        int rowGap = 3;

        // Worked example: 16 + 5 + 5 * 50 - 10 = 261 px, so tableX sits 130 px left of centre.
        tableWidth = iconWidth + iconPadding + 5 * (fieldWidth + fieldGap) - fieldGap;
        tableX = centerX - tableWidth / 2;
        tableY = 60;

        // The first row sits 20 px below the header line that render draws at tableY. Each later
        // row is 18 + 3 = 21 px lower.
        int y = tableY + 20;

        addWeaponRow(y, new ItemStack(ModItems.REVOLVER.get()), "Revolver",
                tempData.revolver, true, true, true, true, false);
        y += fieldHeight + rowGap;

        addWeaponRow(y, new ItemStack(ModItems.RIFLE.get()), "Rifle",
                tempData.rifle, true, true, true, true, false);
        y += fieldHeight + rowGap;

        addWeaponRow(y, new ItemStack(ModItems.RIFLEWITHSPYGLASS.get()), "Rifle Spyglass",
                tempData.rifleSpyglass, true, true, true, true, false);
        y += fieldHeight + rowGap;

        // Only the shotgun gets the Pellets column. The other guns pass false, so their pellet
        // field stays null.
        addWeaponRow(y, new ItemStack(ModItems.SHOTGUN.get()), "Shotgun",
                tempData.shotgun, true, true, true, true, true);
        y += fieldHeight + rowGap;

        addWeaponRow(y, new ItemStack(ModItems.AUTOGUN.get()), "Autogun",
                tempData.autogun, true, true, true, true, false);
        y += fieldHeight + rowGap;

        addWeaponRow(y, new ItemStack(ModItems.MACHINEGUN.get()), "Machinegun",
                tempData.machinegun, true, true, true, true, false);
        y += fieldHeight + rowGap;

        // With six rows, y reaches 80 + 6 * 21 = 206, and this gap puts the misc fields at 226.
        y += 20;

        // These x offsets must match the label positions in render. render centres each label over
        // a 40 px field (x + 20) or over the 60 px toggle (x + 30).
        magazineReload = createField(centerX - 120, y, "Mag Reload", tempData.misc.magazineReloadTime);
        soundRange = createField(centerX - 20, y, "Sound Range", tempData.misc.distantSoundRange);
        attractMobsToggle = Button.builder(
                Component.literal(tempData.misc.gunsAttractMobs ? "ON" : "OFF"),
                        btn -> {
                            tempData.misc.gunsAttractMobs = !tempData.misc.gunsAttractMobs;
                            btn.setMessage(Component.literal(tempData.misc.gunsAttractMobs ? "ON" : "OFF"));
                        }
                )
                .bounds(centerX + 60, y - 2, 60, 20)
                .build();
        addRenderableWidget(attractMobsToggle);

        // The buttons go 30 px below the misc row. For the default layout tableHeight is 256 - 60
        // = 196, which render uses to place the misc labels.
        y += 30;
        tableHeight = y - tableY;
        overlayX = tableX - 10;
        overlayY = tableY - 10;
        overlayWidth = tableWidth + 20;
        // The extra 40 px carries the overlay down past the 20 px tall buttons placed at y.
        overlayHeight = tableHeight + 40;

        addRenderableWidget(Button.builder(Component.literal("Save"), btn -> save())
                .bounds(centerX - 160, y, 100, 20).build());
        // Cancel discards tempData without touching ModConfig.
        addRenderableWidget(Button.builder(Component.literal("Cancel"), btn -> minecraft.setScreen(parent))
                .bounds(centerX - 50, y, 100, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Reset"), btn -> reset())
                .bounds(centerX + 60, y, 100, 20).build());
    }

    /**
     * stats is typed Object so that one method serves both WeaponStats and FlamethrowerStats; any
     * other type gives a row with no fields. Each has-flag decides whether that column's field is
     * created. The column x positions repeat the arithmetic in render.
     */
    private void addWeaponRow(int y, ItemStack icon, String name, Object stats,
                              boolean hasDamage, boolean hasReload, boolean hasRecoil,
                              boolean hasFireRate, boolean hasPellets) {
        WeaponRow row = new WeaponRow();
        row.icon = icon;
        row.name = name;

        int iconWidth = 16;
        int iconPadding = 5;
        int fieldWidth = 40;
        int fieldGap = 10;
        int colDamage = tableX + iconWidth + iconPadding;
        int colReload = colDamage + fieldWidth + fieldGap;
        int colRecoil = colReload + fieldWidth + fieldGap;
        int colFireRate = colRecoil + fieldWidth + fieldGap;
        int colPellets = colFireRate + fieldWidth + fieldGap;

        if (stats instanceof ModConfig.WeaponStats ws) {
            if (hasDamage) row.damage = createField(colDamage, y, "DMG", ws.damage);
            if (hasReload) row.reload = createField(colReload, y, "RLD", ws.reloadTime);
            if (hasRecoil) row.recoil = createField(colRecoil, y, "REC", ws.recoil);
            if (hasFireRate) row.fireRate = createField(colFireRate, y, "FR", ws.fireRate);
            if (hasPellets) row.pellets = createField(colPellets, y, "PEL", ws.pelletCount);
        } else if (stats instanceof ModConfig.FlamethrowerStats fs) {
            if (hasDamage) row.damage = createField(colDamage, y, "DMG", fs.damage);
            if (hasReload) row.reload = createField(colReload, y, "RLD", fs.reloadTime);
        }

        weaponRows.add(row);
    }

    /**
     * Every field is 40 by 18 and accepts only digits, up to four characters. It is added to the
     * screen and recorded in originalValues with its starting value.
     */
    private EditBox createField(int x, int y, String label, int value) {
        EditBox field = new EditBox(font, x, y, 40, 18, Component.literal(label));
        field.setValue(String.valueOf(value));
        // The pattern allows the empty string so a box can be cleared; parseField treats empty as
        // 0.
        field.setFilter(s -> s.matches("\\d*"));
        field.setMaxLength(4);
        field.setTextColor(0xFFFFFF);
        addRenderableWidget(field);
        originalValues.put(field, value);
        return field;
    }

    /**
     * Creates 25, 15 and 10 bullets for layers 0 to 2, 50 in total, placed at random over the
     * screen. bulletIndex runs across all layers, so the three item types cycle in turn through
     * the whole list.
     */
    private void initBullets() {
        ItemStack[] bulletTypes = {
                new ItemStack(ModItems.SMALLBULLET.get()),
                new ItemStack(ModItems.BIGBULLET.get()),
                new ItemStack(ModItems.SHELL.get())
        };
        int[] layerCounts = {25, 15, 10};
        int bulletIndex = 0;
        for (int layer = 0; layer < 3; layer++) {
            for (int i = 0; i < layerCounts[layer]; i++) {
                FallingBullet bullet = new FallingBullet();
                bullet.stack = bulletTypes[bulletIndex % bulletTypes.length];
                bullet.x = (float) (Math.random() * this.width);
                bullet.y = (float) (Math.random() * this.height);
                bullet.layer = layer;
                bullet.rotation = (float) (Math.random() * 360);
                // Spin is 0.25 to 0.5 degrees per frame, in a random direction.
                bullet.rotationSpeed = (float) (0.25 + Math.random() * 0.25) * (Math.random() < 0.5 ? 1 : -1);
                // Nearer layers are larger, faster and brighter. renderBullets scales by size /
                // 16, giving 6.25, 12.5 and 18.75.
                switch (layer) {
                    case 0: bullet.size = 100; bullet.speed = 0.04f; bullet.brightness = 0.3f; break;
                    case 1: bullet.size = 200; bullet.speed = 0.06f; bullet.brightness = 0.4f; break;
                    case 2: bullet.size = 300; bullet.speed = 0.08f; bullet.brightness = 0.5f; break;
                }
                bullets.add(bullet);
                bulletIndex++;
            }
        }
    }

    /**
     * Moves each bullet down by speed pixels per call. render calls this once per frame, so the
     * motion depends on frame rate. A bullet more than 50 px below the bottom wraps to 50 px above
     * the top at a new random x.
     */
    private void updateBullets(float partialTick) {
        for (FallingBullet b : bullets) {
            b.y += b.speed;
            b.rotation += b.rotationSpeed;
            if (b.y > this.height + 50) {
                b.y = -50;
                b.x = (float) (Math.random() * this.width);
            }
        }
    }

    /**
     * Draws layer 0 first and layer 2 last, each at a greater z (100, 150, 200), so the larger
     * bullets appear in front. Each bullet gets its own pushPose and popPose so its transforms do
     * not carry over to the next one.
     */
    private void renderBullets(GuiGraphics graphics) {
        PoseStack poseStack = graphics.pose();
        for (int layer = 0; layer < 3; layer++) {
            for (FallingBullet b : bullets) {
                if (b.layer != layer) continue;
                poseStack.pushPose();
                poseStack.translate(b.x, b.y, 100 + layer * 50);
                float scale = b.size / 16.0f;
                poseStack.scale(scale, scale, scale);
                poseStack.mulPose(new Quaternionf().rotateY((float) Math.toRadians(b.rotation)));
                poseStack.mulPose(Axis.XP.rotationDegrees(180.0f)); //翻转物品

                // Block light and sky light are both 15 * brightness, truncated: 4, 6 and 7 for
                // the three layers, which dims the items.
                int lightColor = LightTexture.pack(
                        (int)(15.0f * b.brightness),
                        (int)(15.0f * b.brightness)
                );

                minecraft.getItemRenderer().renderStatic(
                        b.stack,
                        ItemDisplayContext.FIXED,
                        lightColor,
                        OverlayTexture.NO_OVERLAY,
                        poseStack,
                        graphics.bufferSource(),
                        minecraft.level,
                        0
                );
                poseStack.popPose();
            }
        }
    }

    /**
     * Copies every non-null field of each row into the matching tempData weapon, chosen by row
     * name, so these names must equal the ones passed to addWeaponRow. It then stores the misc
     * fields, installs tempData with ModConfig.setData, sends it over the connection when one
     * exists, and returns to parent. If a field fails to parse, the error is logged and the screen
     * stays open.
     */
    private void save() {
        try {
            for (WeaponRow row : weaponRows) {
                switch (row.name) {
                    case "Revolver":
                        if (row.damage != null) tempData.revolver.damage = parseField(row.damage);
                        if (row.reload != null) tempData.revolver.reloadTime = parseField(row.reload);
                        if (row.recoil != null) tempData.revolver.recoil = parseField(row.recoil);
                        if (row.fireRate != null) tempData.revolver.fireRate = parseField(row.fireRate);
                        break;
                    case "Rifle":
                        if (row.damage != null) tempData.rifle.damage = parseField(row.damage);
                        if (row.reload != null) tempData.rifle.reloadTime = parseField(row.reload);
                        if (row.recoil != null) tempData.rifle.recoil = parseField(row.recoil);
                        if (row.fireRate != null) tempData.rifle.fireRate = parseField(row.fireRate);
                        break;
                    case "Rifle Spyglass":
                        if (row.damage != null) tempData.rifleSpyglass.damage = parseField(row.damage);
                        if (row.reload != null) tempData.rifleSpyglass.reloadTime = parseField(row.reload);
                        if (row.recoil != null) tempData.rifleSpyglass.recoil = parseField(row.recoil);
                        if (row.fireRate != null) tempData.rifleSpyglass.fireRate = parseField(row.fireRate);
                        break;
                    case "Shotgun":
                        if (row.damage != null) tempData.shotgun.damage = parseField(row.damage);
                        if (row.reload != null) tempData.shotgun.reloadTime = parseField(row.reload);
                        if (row.recoil != null) tempData.shotgun.recoil = parseField(row.recoil);
                        if (row.fireRate != null) tempData.shotgun.fireRate = parseField(row.fireRate);
                        if (row.pellets != null) tempData.shotgun.pelletCount = parseField(row.pellets);
                        break;
                    case "Autogun":
                        if (row.damage != null) tempData.autogun.damage = parseField(row.damage);
                        if (row.reload != null) tempData.autogun.reloadTime = parseField(row.reload);
                        if (row.recoil != null) tempData.autogun.recoil = parseField(row.recoil);
                        if (row.fireRate != null) tempData.autogun.fireRate = parseField(row.fireRate);
                        break;
                    case "Machinegun":
                        if (row.damage != null) tempData.machinegun.damage = parseField(row.damage);
                        if (row.reload != null) tempData.machinegun.reloadTime = parseField(row.reload);
                        if (row.recoil != null) tempData.machinegun.recoil = parseField(row.recoil);
                        if (row.fireRate != null) tempData.machinegun.fireRate = parseField(row.fireRate);
                        break;
                }
            }

            tempData.misc.magazineReloadTime = parseField(magazineReload);
            tempData.misc.distantSoundRange = parseField(soundRange);

            ModConfig.setData(tempData);
            // With no connection, only the local config changes.
            if (minecraft.getConnection() != null) {
                minecraft.getConnection().send(new ConfigSyncPacket(tempData));
            }

            AnotherGunMod.LOGGER.info("Config saved successfully");
            minecraft.setScreen(parent);
        } catch (NumberFormatException e) {
            AnotherGunMod.LOGGER.error("Failed to parse config values", e);
        }
    }

    /**
     * Empty text gives 0; other text is parsed and clamped to 0..1000, so a typed 9999 is saved as
     * 1000. The digit filter and the four-character limit keep parseInt within int range.
     */
    private int parseField(EditBox field) throws NumberFormatException {
        String value = field.getValue();
        if (value.isEmpty()) return 0;
        int parsed = Integer.parseInt(value);
        return Mth.clamp(parsed, 0, 1000);
    }

    /**
     * Replaces tempData with a newly built ConfigData and rebuilds the widgets. The fields then
     * show those values and originalValues records them, so nothing is highlighted until it is
     * edited again. Nothing reaches ModConfig until Save is pressed.
     */
    private void reset() {
        tempData = new ModConfig.ConfigData();
        init();
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The draw order sets the layering: background, half-transparent black overlay, widgets
        // from super.render, then title, headers, icons and labels, and the bullets last.
        renderMenuBackgroundTexture(graphics, MENU_BACKGROUND, 0, 0, 0.0f, 0.0f, this.width, this.height);
        graphics.fill(overlayX, overlayY, overlayX + overlayWidth, overlayY + overlayHeight, 0x80000000);
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(this.font, this.title, this.width / 2, 15, 0xFFFFFF);

        int iconWidth = 16;
        int iconPadding = 5;
        int fieldWidth = 40;
        int fieldGap = 10;
        int colDamage = tableX + iconWidth + iconPadding;
        int colReload = colDamage + fieldWidth + fieldGap;
        int colRecoil = colReload + fieldWidth + fieldGap;
        int colFireRate = colRecoil + fieldWidth + fieldGap;
        int colPellets = colFireRate + fieldWidth + fieldGap;

        int headerY = tableY;
        graphics.drawString(this.font, "Damage", colDamage + fieldWidth / 2 - this.font.width("Damage") / 2, headerY, 0xFFFFFF, false);
        graphics.drawString(this.font, "Reload", colReload + fieldWidth / 2 - this.font.width("Reload") / 2, headerY, 0xFFFFFF, false);
        graphics.drawString(this.font, "Recoil", colRecoil + fieldWidth / 2 - this.font.width("Recoil") / 2, headerY, 0xFFFFFF, false);
        graphics.drawString(this.font, "FireRate", colFireRate + fieldWidth / 2 - this.font.width("FireRate") / 2, headerY, 0xFFFFFF, false);
        graphics.drawString(this.font, "Pellets", colPellets + fieldWidth / 2 - this.font.width("Pellets") / 2, headerY, 0xFFFFFF, false);

        int y = headerY + 20;
        int rowGap = 3;
        int fieldHeight = 18;
        for (WeaponRow row : weaponRows) {
            graphics.renderItem(row.icon, tableX, y + 1);
            y += fieldHeight + rowGap;
        }

        // Colours each field yellow when its parsed value differs from its starting value, white
        // otherwise. Empty counts as 0, so a cleared field that started at 0 stays white. The
        // colour is set again every frame.
        for (EditBox field : originalValues.keySet()) {
            try {
                int current = Integer.parseInt(field.getValue().isEmpty() ? "0" : field.getValue());
                int original = originalValues.get(field);
                if (current != original) {
                    field.setTextColor(0xFFFF00);
                } else {
                    field.setTextColor(0xFFFFFF);
                }
            } catch (NumberFormatException ignored) {}
        }

        // With the default layout miscY is 60 + 196 - 43 = 213, so the labels sit at 208, above
        // the fields at 226 and the toggle at 224.
        int miscY = tableY + tableHeight - 43;
        int centerX = this.width / 2;
        graphics.drawString(this.font, "Mag Reload:", centerX - 120 + 20 - this.font.width("Mag Reload:") / 2, miscY - 5, 0xFFFFFF, false);
        graphics.drawString(this.font, "Sound Range:", centerX - 20 + 20 - this.font.width("Sound Range:") / 2, miscY - 5, 0xFFFFFF, false);
        graphics.drawString(this.font, "Attract Mobs:", centerX + 60 + 30 - this.font.width("Attract Mobs:") / 2, miscY - 5, 0xFFFFFF, false);

        updateBullets(partialTick);
        renderBullets(graphics);
    }

    /**
     * Escape returns to parent instead of closing to the game, and unsaved edits are dropped.
     */
    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
