/*
 * Holds the mod's gun and misc settings in one static ConfigData object that is read from and
 * written to a pretty-printed JSON file in the loader's config folder. load() replaces that object
 * from disk, or writes the defaults when the file is missing. save() serializes whatever object is
 * current, and setData() swaps the object and saves at once. Every static getter reads through the
 * current object, so callers see new values as soon as load() or setData() replaces it. Defaults
 * come from field initializers, which Gson also relies on when it builds objects through their
 * no-argument constructors.
 */
package com.f708.anothergunmod.config;

import com.f708.anothergunmod.AnotherGunMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.fml.loading.FMLPaths;

/**
 * Simple JSON based config loader/saver for common settings.
 * Provides default values.
 */
public class ModConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once when the class initializes, so the file name and folder are fixed for the
     * whole run.
     */
    private static final Path CONFIG_PATH = FMLPaths.CONFIGDIR.get().resolve("anothergunmod.json");

    /**
     * Starts as defaults so the getters work before load() is called; load() and setData() replace
     * it as a whole rather than editing its fields.
     */
    private static ConfigData data = new ConfigData();

    /**
     * A JSON key that is absent keeps the default section built here, because Gson creates this
     * class with its no-argument constructor before filling the keys it finds; for example, a file
     * without "shotgun" still yields 5 pellets.
     */
    public static class ConfigData {
        /**
         * Arguments are in constructor order damage, reloadTime, recoil, fireRate, so the revolver
         * defaults to damage 6, reload time 15, recoil 15 and fire rate 15.
         */
        public WeaponStats revolver = new WeaponStats(6, 15, 15, 15);
        public WeaponStats rifle = new WeaponStats(12, 20, 20, 25);
        public WeaponStats rifleSpyglass = new WeaponStats(16, 25, 30, 35);
        /**
         * The fifth argument sets pelletCount, here 5; every other gun keeps the field default of
         * 1.
         */
        public WeaponStats shotgun = new WeaponStats(4, 16, 20, 20, 5);
        public WeaponStats autogun = new WeaponStats(4, 20, 5, 5);
        public WeaponStats machinegun = new WeaponStats(6, 24, 15, 3);
        public FlamethrowerStats flamethrower = new FlamethrowerStats(1, 20);
        public MiscStats misc = new MiscStats();
    }

    /**
     * Shared by all six guns; only the shotgun getter reads pelletCount.
     */
    public static class WeaponStats {
        public int damage;
        public int reloadTime;
        public int recoil;
        public int fireRate;
        public int pelletCount = 1; // default for non-shotguns

        /**
         * Used by Gson; fields missing from a section's JSON then stay 0, except pelletCount,
         * which stays 1.
         */
        public WeaponStats() {}

        public WeaponStats(int damage, int reloadTime, int recoil, int fireRate) {
            this.damage = damage;
            this.reloadTime = reloadTime;
            this.recoil = recoil;
            this.fireRate = fireRate;
        }

        public WeaponStats(int damage, int reloadTime, int recoil, int fireRate, int pelletCount) {
            // Chains to the four-argument constructor first, so pelletCount is set only after the
            // other fields.
            this(damage, reloadTime, recoil, fireRate);
            this.pelletCount = pelletCount;
        }
    }

    /**
     * Carries only damage and reload time; there are no recoil, fire rate or pellet settings for
     * the flamethrower.
     */
    public static class FlamethrowerStats {
        public int damage;
        public int reloadTime;

        public FlamethrowerStats() {}

        public FlamethrowerStats(int damage, int reloadTime) {
            this.damage = damage;
            this.reloadTime = reloadTime;
        }
    }

    /**
     * Defaults: guns attract mobs, magazine reload time 3, distant sound range 64.
     */
    public static class MiscStats {
        public boolean gunsAttractMobs = true;
        public int magazineReloadTime = 3;
        public int distantSoundRange = 64;
    }

    public static int getRevolverDamage() { return data.revolver.damage; }
    public static int getRevolverReloadTime() { return data.revolver.reloadTime; }
    public static int getRevolverRecoil() { return data.revolver.recoil; }
    public static int getRevolverFireRate() { return data.revolver.fireRate; }

    public static int getRifleDamage() { return data.rifle.damage; }
    public static int getRifleReloadTime() { return data.rifle.reloadTime; }
    public static int getRifleRecoil() { return data.rifle.recoil; }
    public static int getRifleFireRate() { return data.rifle.fireRate; }

    public static int getRifleSpyglassDamage() { return data.rifleSpyglass.damage; }
    public static int getRifleSpyglassReloadTime() { return data.rifleSpyglass.reloadTime; }
    public static int getRifleSpyglassRecoil() { return data.rifleSpyglass.recoil; }
    public static int getRifleSpyglassFireRate() { return data.rifleSpyglass.fireRate; }

    public static int getShotgunDamage() { return data.shotgun.damage; }
    public static int getShotgunReloadTime() { return data.shotgun.reloadTime; }
    public static int getShotgunRecoil() { return data.shotgun.recoil; }
    public static int getShotgunFireRate() { return data.shotgun.fireRate; }
    public static int getShotgunPelletCount() { return data.shotgun.pelletCount; }

    public static int getAutogunDamage() { return data.autogun.damage; }
    public static int getAutogunReloadTime() { return data.autogun.reloadTime; }
    public static int getAutogunRecoil() { return data.autogun.recoil; }
    public static int getAutogunFireRate() { return data.autogun.fireRate; }

    public static int getMachinegunDamage() { return data.machinegun.damage; }
    public static int getMachinegunReloadTime() { return data.machinegun.reloadTime; }
    public static int getMachinegunRecoil() { return data.machinegun.recoil; }
    public static int getMachinegunFireRate() { return data.machinegun.fireRate; }

    public static int getFlamethrowerDamage() { return data.flamethrower.damage; }
    public static int getFlamethrowerReloadTime() { return data.flamethrower.reloadTime; }

    public static boolean getGunsAttractMobs() { return data.misc.gunsAttractMobs; }
    public static int getMagazineReloadTime() { return data.misc.magazineReloadTime; }
    public static int getDistantSoundRange() { return data.misc.distantSoundRange; }

    /**
     * A missing file writes the defaults. An empty file makes Gson return null, so the current
     * data is kept and written back. An IOException or a file that is no valid JSON resets to
     * defaults without writing.
     */
    public static void load() {
        try {
            if (Files.exists(CONFIG_PATH)) {
                String json = Files.readString(CONFIG_PATH);
                ConfigData loaded = GSON.fromJson(json, ConfigData.class);
                // Only a null result keeps the current data; partial JSON is accepted, with
                // defaults filling the gaps.
                if (loaded != null) {
                    data = loaded;
                } else {
                    AnotherGunMod.LOGGER.warn("Config file is empty, using defaults");
                    save();
                }
            } else {
                AnotherGunMod.LOGGER.info("Config file not found, creating default");
                save();
            }
            // Reached on every path that does not throw, including the branches that only called
            // save(). save() catches and logs its own IOException, so a failed write never reaches
            // the catch below.
            AnotherGunMod.LOGGER.info("Config loaded successfully from: {}", CONFIG_PATH);
        } catch (IOException | JsonParseException e) {
            AnotherGunMod.LOGGER.error("Failed to load config", e);
            // A fresh ConfigData also discards any values that an earlier load() or setData() put
            // in place.
            data = new ConfigData(); // defaults
        }
    }

    public static void save() {
        try {
            // Creates the config folder if it does not exist yet, since writeString fails when the
            // parent directory is missing.
            Files.createDirectories(CONFIG_PATH.getParent());
            String json = GSON.toJson(data);
            // Replaces the whole file; with no open options, writeString creates the file or
            // truncates it.
            Files.writeString(CONFIG_PATH, json);
            AnotherGunMod.LOGGER.info("Config saved to: {}", CONFIG_PATH);
        } catch (IOException e) {
            // A failed write is only logged; the data in memory stays in effect for the rest of
            // the run.
            AnotherGunMod.LOGGER.error("Failed to save config", e);
        }
    }

    /**
     * Returns the live object, not a copy: edits to it show up in the getters at once but reach
     * disk only on a later save().
     */
    public static ConfigData getData() {
        return data;
    }

    /**
     * The argument becomes the live object without copying, and every call rewrites the file.
     */
    public static void setData(ConfigData newData) {
        data = newData;
        save();
    }
}
