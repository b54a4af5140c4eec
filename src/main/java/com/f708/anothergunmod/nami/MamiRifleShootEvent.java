/*
 * Built by S2C_MamiRifleShootPacket.handle once the owner and rifle resolve on the client. Its
 * weapon type is always RIFLE and its hand always MAIN_HAND, and it is passed straight to
 * ClientEventHandler.onMamiRifleShoot.
 */
package com.f708.anothergunmod.nami;

import com.f708.anothergunmod.core.enums.WeaponType;
import com.f708.anothergunmod.core.events.game.WeaponEvent;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;

/**
 * 步枪射击事件
 * 继承 WeaponEvent，携带发射的枪械实体
 */
public class MamiRifleShootEvent extends WeaponEvent {
    private final MamiRifleEntity rifle;

    public MamiRifleShootEvent(Player shooter, MamiRifleEntity rifle) {
        super(shooter, WeaponType.RIFLE, InteractionHand.MAIN_HAND);
        this.rifle = rifle;
    }

    public MamiRifleEntity getRifle() {
        return rifle;
    }
}
