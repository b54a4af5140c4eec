// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.neoforged.neoforge.client.settings.IKeyConflictContext;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.client.settings.KeyModifier;

/** A named key binding that counts its presses until the game consumes them. */
public class KeyMapping {
    private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();

    private final String name;
    private final InputConstants.Key key;
    private final IKeyConflictContext conflictContext;
    private final KeyModifier keyModifier;
    private int clickCount;
    private boolean down;

    /** A key mapping with a conflict context and a modifier. */
    public KeyMapping(String name, IKeyConflictContext conflictContext, KeyModifier keyModifier,
                      InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.key = type.getOrCreate(keyCode);
        this.conflictContext = conflictContext;
        this.keyModifier = keyModifier;
        ALL.put(name, this);
    }

    /** A universal key mapping without modifier. */
    public KeyMapping(String name, int keyCode, String category) {
        this(name, KeyConflictContext.UNIVERSAL, KeyModifier.NONE, InputConstants.Type.KEYSYM, keyCode, category);
    }

    /** Takes one queued press; false when none is left. */
    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    /** The host presses the key once: it counts only while its context and modifier are active. */
    public boolean click() {
        if (conflictContext.isActive() && keyModifier.isActive()) {
            clickCount++;
            return true;
        }
        return false;
    }

    /** The translation key of the mapping. */
    public String getName() {
        return name;
    }

    /** The bound key. */
    public InputConstants.Key getKey() {
        return key;
    }

    /** Every mapping made so far (host hook). */
    public static Collection<KeyMapping> all() {
        return Collections.unmodifiableCollection(ALL.values());
    }
}
