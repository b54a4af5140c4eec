// Stand-in of the Minecraft/NeoForge host written for this project: the loader's mixin step.
package standin;

import java.util.HashMap;
import java.util.Map;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IPropertyKey;

/** Mixin's global properties: a plain map. */
public class LauncherProperties implements IGlobalPropertyService {
    /** The properties by name. */
    private final Map<String, Object> values = new HashMap<>();

    /** A property key: its name. */
    record Key(String name) implements IPropertyKey {
    }

    /** The key for a name. */
    @Override
    public IPropertyKey resolveKey(String name) {
        return new Key(name);
    }

    /** The value under a key, or null. */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key) {
        return (T) values.get(((Key) key).name());
    }

    /** Sets the value under a key. */
    @Override
    public void setProperty(IPropertyKey key, Object value) {
        values.put(((Key) key).name(), value);
    }

    /** The value under a key, or the default. */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key, T defaultValue) {
        Object value = values.get(((Key) key).name());
        return value != null ? (T) value : defaultValue;
    }

    /** The value under a key as a string, or the default. */
    @Override
    public String getPropertyString(IPropertyKey key, String defaultValue) {
        Object value = values.get(((Key) key).name());
        return value != null ? value.toString() : defaultValue;
    }
}
