/*
 * Maps each weapon type to two animators built once when the class loads, one for first-person and
 * one for third-person rendering. getAnimator picks the map by the view flag and looks up the enum
 * constant's name as the key, so each key must spell a WeaponType constant exactly. A type with no
 * entry gets a new DefaultWeaponAnimator on every call rather than a cached one.
 */
package com.f708.anothergunmod.client.animation;

import com.f708.anothergunmod.core.enums.WeaponType;

import java.util.HashMap;
import java.util.Map;

public class WeaponAnimatorFactory {
    /**
     * Keys are WeaponType constant names, and each value is a single instance reused for every
     * lookup in that view, so any state it keeps is shared by all callers.
     */
    private static final Map<String, WeaponAnimator> FIRST_PERSON_ANIMATORS = new HashMap<>();
    private static final Map<String, WeaponAnimator> THIRD_PERSON_ANIMATORS = new HashMap<>();

    static {
        // First-person animators
        FIRST_PERSON_ANIMATORS.put("REVOLVER", new RevolverAnimator(true));
        FIRST_PERSON_ANIMATORS.put("RIFLE", new RifleAnimator(true));
        FIRST_PERSON_ANIMATORS.put("RIFLE_SPYGLASS", new RifleSpyglassAnimator(true));
        FIRST_PERSON_ANIMATORS.put("SHOTGUN", new ShotgunAnimation(true));
        FIRST_PERSON_ANIMATORS.put("AUTOGUN", new AutoGunAnimator(true));
        FIRST_PERSON_ANIMATORS.put("MACHINEGUN", new MachineGunAnimator(true));
        FIRST_PERSON_ANIMATORS.put("FLAMETHROWER", new FlameThrowerAnimator(true));
        // Third-person animators
        THIRD_PERSON_ANIMATORS.put("REVOLVER", new RevolverAnimator(false));
        THIRD_PERSON_ANIMATORS.put("RIFLE", new RifleAnimator(false));
        THIRD_PERSON_ANIMATORS.put("RIFLE_SPYGLASS", new RifleSpyglassAnimator(false));
        THIRD_PERSON_ANIMATORS.put("SHOTGUN", new ShotgunAnimation(false));
        THIRD_PERSON_ANIMATORS.put("AUTOGUN", new AutoGunAnimator(false));
        THIRD_PERSON_ANIMATORS.put("MACHINEGUN", new MachineGunAnimator(false));
        THIRD_PERSON_ANIMATORS.put("FLAMETHROWER", new FlameThrowerAnimator(false));
    }

    /**
     * A null type throws NullPointerException at type.name(). The getOrDefault fallback is
     * constructed even when the key is found.
     */
    public static WeaponAnimator getAnimator(WeaponType type, boolean firstPerson) {
        Map<String, WeaponAnimator> animators = firstPerson ? FIRST_PERSON_ANIMATORS : THIRD_PERSON_ANIMATORS;
        return animators.getOrDefault(type.name(), new DefaultWeaponAnimator(firstPerson));
    }
}
