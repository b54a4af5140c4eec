/*
 * A client screen for choosing a rifle's formation in a left column and its limit in a right
 * column, with a Done button at the bottom. The starting selection comes from the stack's data
 * components, defaulting to CIRCLE and TEN. Each click updates the selection and at once sends
 * both values to the server in a C2S_MamiConfigPacket, whose handler writes them onto the
 * main-hand rifle. Highlight boxes are placed from enum ordinals, so the buttons in init must stay
 * in enum declaration order.
 */
package com.f708.anothergunmod.nami;

import com.f708.anothergunmod.data.ModDataComponents;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.network.PacketDistributor;

@OnlyIn(Dist.CLIENT)
public class MamiRifleConfigScreen extends Screen {

    private static final int BUTTON_WIDTH = 120;
    private static final int BUTTON_HEIGHT = 20;

    private final ItemStack stack;
    private MamiFormation selectedFormation;
    private MamiRifleLimit selectedLimit;

    public MamiRifleConfigScreen(ItemStack stack) {
        super(Component.translatable("gui.anothergunmod.mami_config"));
        this.stack = stack;
        // valueOf throws if the stack holds a name that is not a current constant.
        this.selectedFormation = MamiFormation.valueOf(stack.getOrDefault(ModDataComponents.MAMI_FORMATION, "CIRCLE"));
        this.selectedLimit = MamiRifleLimit.valueOf(stack.getOrDefault(ModDataComponents.MAMI_LIMIT, "TEN"));
    }

    @Override
    protected void init() {
        super.init();
        int centerX = width / 2;
        // Rows are 25 pixels apart, a 20-pixel button plus a 5-pixel gap, starting 80 above the
        // vertical middle. highlightSelected repeats this geometry.
        int startY = height / 2 - 80;

        // The formation column ends 5 pixels left of center and the limit column starts 5 pixels
        // right of it.
        int formationX = centerX - BUTTON_WIDTH - 5;
        addFormationButton(formationX, startY, MamiFormation.CIRCLE);
        addFormationButton(formationX, startY + 25, MamiFormation.LINE_BACK);
        addFormationButton(formationX, startY + 50, MamiFormation.SIDES);
        addFormationButton(formationX, startY + 75, MamiFormation.GATE_OF_BABYLON);

        int limitX = centerX + 5;
        addLimitButton(limitX, startY, MamiRifleLimit.TEN, false);
        addLimitButton(limitX, startY + 25, MamiRifleLimit.TWENTY, false);
        addLimitButton(limitX, startY + 50, MamiRifleLimit.FIFTY, false);
        addLimitButton(limitX, startY + 75, MamiRifleLimit.HUNDRED, true);

        addRenderableWidget(Button.builder(Component.translatable("gui.done"), btn -> onClose())
                .bounds(centerX - 50, height - 30, 100, 20).build());
    }

    private void addFormationButton(int x, int y, MamiFormation formation) {
        addRenderableWidget(Button.builder(
                        Component.translatable("gui.anothergunmod.formation." + formation.name().toLowerCase()),
                        btn -> {
                            this.selectedFormation = formation;
                            syncToServer();
                        })
                .bounds(x, y, BUTTON_WIDTH, BUTTON_HEIGHT).build());
    }

    private void addLimitButton(int x, int y, MamiRifleLimit limit, boolean laggy) {
        addRenderableWidget(Button.builder(
                        Component.literal(limit.getCount() + (laggy ? " (LAGGY)" : "")),
                        btn -> {
                            this.selectedLimit = limit;
                            syncToServer();
                        })
                .bounds(x, y, BUTTON_WIDTH, BUTTON_HEIGHT).build());
    }

    /**
     * Both values are sent on every click, so the server rewrites both components even when only
     * one changed.
     */
    private void syncToServer() {
        PacketDistributor.sendToServer(new C2S_MamiConfigPacket(selectedFormation, selectedLimit));
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.renderBackground(graphics, mouseX, mouseY, partialTick);
        super.render(graphics, mouseX, mouseY, partialTick);

        int centerX = width / 2;
        int titleY = height / 2 - 100;
        graphics.drawCenteredString(font, this.title, centerX, titleY, 0xFFFFFFFF);

        // The highlight is drawn after super.render, so its half-transparent fill (alpha 0x80)
        // lies over the buttons.
        highlightSelected(graphics, centerX, height / 2 - 80);
    }

    private void highlightSelected(GuiGraphics graphics, int centerX, int startY) {
        int formationIndex = selectedFormation.ordinal();
        int formationX = centerX - BUTTON_WIDTH - 5;
        // Example: SIDES has ordinal 2, so its box is at startY + 50, padded 2 pixels on each
        // side.
        int formationY = startY + formationIndex * 25;
        graphics.fill(formationX - 2, formationY - 2, formationX + BUTTON_WIDTH + 2, formationY + BUTTON_HEIGHT + 2, 0x80AA00FF);

        int limitIndex = selectedLimit.ordinal();
        int limitX = centerX + 5;
        int limitY = startY + limitIndex * 25;
        graphics.fill(limitX - 2, limitY - 2, limitX + BUTTON_WIDTH + 2, limitY + BUTTON_HEIGHT + 2, 0x80AA00FF);
    }

    /**
     * Returning false keeps the game running while the screen is open.
     */
    @Override
    public boolean isPauseScreen() { return false; }
}
