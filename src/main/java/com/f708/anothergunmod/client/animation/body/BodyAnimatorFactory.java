/*
 * Returns one shared body animator per weapon type name, with a single DefaultBodyAnimator for
 * everything else. AUTOGUN and MACHINEGUN map to two separate AutomaticGunsBodyAnimator instances,
 * so they share behaviour but not identity.
 */
package com.f708.anothergunmod.client.animation.body;

import com.f708.anothergunmod.core.enums.WeaponType;

import java.util.HashMap;
import java.util.Map;

public class BodyAnimatorFactory {
    private static final Map<String, BodyAnimator> ANIMATORS = new HashMap<>();
    private static final BodyAnimator DEFAULT_ANIMATOR = new DefaultBodyAnimator();

    static {
        ANIMATORS.put("REVOLVER", new RevolverBodyAnimator());
        ANIMATORS.put("RIFLE", new RifleBodyAnimator());
        ANIMATORS.put("RIFLE_SPYGLASS", new RifleSpyglassBodyAnimator());
        ANIMATORS.put("SHOTGUN", new ShotgunBodyAnimator());
        ANIMATORS.put("AUTOGUN", new AutomaticGunsBodyAnimator());
        ANIMATORS.put("MACHINEGUN", new AutomaticGunsBodyAnimator());
        ANIMATORS.put("FLAMETHROWER", new FlameThrowerBodyAnimator());
    }

    public static BodyAnimator getAnimator(WeaponType type) {
        // A null type is logged to standard error and an unmapped one to standard output, and both
        // are logged on every call, which happens once per hand for each pass.
        if (type == null) {
            System.err.println("WeaponType is null! Using default animator");
            return DEFAULT_ANIMATOR;
        }

        BodyAnimator animator = ANIMATORS.get(type.name());
        if (animator == null) {
            System.out.println("No animator found for weapon type: " + type.name() + ". Using default.");
            return DEFAULT_ANIMATOR;
        }

        return animator;
    }
}
