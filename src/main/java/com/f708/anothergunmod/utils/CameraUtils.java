/*
 * Client-side camera effects kept in static state: a decaying random-sign shake, a per-weapon
 * reload sway, and recoil that turns the local player's real view. The trigger methods set or
 * replace state, so a new trigger restarts that effect. onPlayerTick advances recoil progress and
 * the reload-sway counter once per local-player tick. The ComputeCameraAngles handlers run every
 * frame: computeCameraAngles adds shake and sway offsets to the rendered angles, and onCameraSetup
 * turns recoil into rotation deltas on the player. The shake counter advances per frame, not per
 * tick.
 */
package com.f708.anothergunmod.utils;

import com.f708.anothergunmod.core.enums.WeaponType;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "anothergunmod", value = Dist.CLIENT)
@OnlyIn(Dist.CLIENT)
public class CameraUtils {
    // 相机抖动
    private static int elapsedTicks = 0;
    /**
     * Counted in frames, since elapsedTicks grows once per camera-angle event.
     */
    private static int shakeDuration = 0;
    private static float shakeIntensity = 0.0f;
    private static int waveCount = 3;
    private static final boolean RH = false;
    private static float decayRate = 0.5f;
    private static final Random random = new Random();
    
    // 装填摇晃
    private static int reloadSwayTicks = 0;
    private static int reloadSwayDuration = 0;
    private static float reloadSwayIntensity = 0.0f;
    private static String reloadSwayPattern = "default";

    // 后坐力动画
    private static final Map<UUID, RecoilData> playerRecoilMap = new HashMap<>();
    /**
     * Recoil progress of the local player in 0..1 as of the latest tick, with lastRecoilProgress
     * holding the previous tick's value; onCameraSetup interpolates between the two.
     */
    private static float recoilProgress = 0;
    private static float lastRecoilProgress = 0;

    /**
     * Holds a shot's full recoil angles and what has already been added to the player's rotation,
     * so each frame applies only the difference.
     */
    private static class RecoilData {
        public final float totalDuration;
        public float elapsedTime;

        public final float totalPitchAngle;
        public final float totalYawAngle;

        public float lastAppliedPitch = 0;
        public float lastAppliedYaw = 0;

        public RecoilData(int duration, float pitchAngle, float yawAngle) {
            this.totalDuration = duration;
            totalPitchAngle = pitchAngle;
            totalYawAngle = yawAngle;
            this.elapsedTime = 0;
        }
    }

    /**
     * 触发装填动画
     */
    public static void triggerReloadSway(WeaponType weaponType, int duration) {
        // Duration is in ticks, counted in onPlayerTick; a duration of 0 shows no sway, because
        // applyReloadSway returns at once when 0 >= 0.
        reloadSwayDuration = duration;
        reloadSwayTicks = 0;
        
        // 根据武器类型设置不同的摇晃参数
        switch (weaponType) {
            case REVOLVER:
                reloadSwayIntensity = 1F;
                reloadSwayPattern = "spin"; // 转轮手枪的转轮装填效果
                break;
            case RIFLE:
                reloadSwayIntensity = 0.8f;
                reloadSwayPattern = "tactical"; // 战术装填，较小幅度
                break;
            case SHOTGUN:
                reloadSwayIntensity = 1.2f;
                reloadSwayPattern = "pump"; // 泵动装填
                break;
            case AUTOGUN:
            // AUTOGUN falls through to share MACHINEGUN's intensity and pattern.
            case MACHINEGUN:
                reloadSwayIntensity = 0.6f;
                reloadSwayPattern = "magazine"; // 快速弹匣更换
                break;
            case FLAMETHROWER:
                reloadSwayIntensity = 0.9f;
                reloadSwayPattern = "heavy"; // 重型武器装填
                break;
            default:
                reloadSwayIntensity = 0.7f;
                reloadSwayPattern = "default";
                break;
        }
    }

    /**
     * 设置相机抖动的参数。
     */
    public static void triggerCameraShake(int duration, float intensity, int waves, float decay) {
        // 设置衰减率
        CameraUtils.decayRate = decay;
        // 设置抖动强度
        shakeIntensity = intensity;
        // 设置波次
        waveCount = waves;
        // 获取当前FPS
        int fps = Minecraft.getInstance().getFps();
        // 计算缩放因子
        float scalingFactor = fps / 60f;
        // 设置抖动持续时间
        shakeDuration = (int) (duration * scalingFactor);
        // 重置计数器
        elapsedTicks = 0;
    }

    /**
     * triggerCameraShake scales duration by fps/60 because this counter is per frame: a duration
     * of 30 at 120 fps becomes 60 frames, about half a second either way.
     */
    @SubscribeEvent
    public static void computeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        // 相机抖动效果
        if (elapsedTicks < shakeDuration) {
            float progress = (float) elapsedTicks / shakeDuration;
            // Doubling waveCount inside sin(progress·π·frequency) gives waveCount full sine cycles
            // over the shake; 3 waves means 3 cycles.
            float frequency = waveCount * 2.0f;

            // Exponential decay over progress: with decay 0.5 the shake ends at e^-0.5 ≈ 0.61 of
            // its starting strength.
            float currentIntensity = (float) (shakeIntensity * Math.exp(-decayRate * progress));
            float wave = (float) Math.sin(progress * Math.PI * frequency);

            // Each axis gets a fresh random sign every frame, so the shake jitters instead of
            // following one smooth wave.
            float pitchDelta = wave * currentIntensity * ((random.nextBoolean() ? 1 : -1));
            float yawDelta = -wave * currentIntensity * ((random.nextBoolean() ? 1 : -1));
            float rollDelta = -wave * currentIntensity * ((random.nextBoolean() ? 1 : -1));

            event.setPitch(event.getPitch() + pitchDelta);
            event.setYaw(event.getYaw() + yawDelta);
            event.setRoll(event.getRoll() + rollDelta);

            elapsedTicks++;
        }
        
        // 应用装填摇晃
        applyReloadSway(event, (float) event.getPartialTick());
    }
    
    /**
     * 应用装填摇晃效果
     */
    private static void applyReloadSway(ViewportEvent.ComputeCameraAngles event, float partialTick) {
        // Also keeps progress from dividing by a zero duration.
        if (reloadSwayTicks >= reloadSwayDuration) {
            return;
        }
        
        // reloadSwayTicks moves once per tick, and partialTick smooths the sway between ticks.
        float progress = (reloadSwayTicks + partialTick) / reloadSwayDuration;
        float intensity = reloadSwayIntensity;
        
        // 根据不同的装填模式计算摇晃
        float pitchSway = 0f;
        float yawSway = 0f;
        float rollSway = 0f;
        
        switch (reloadSwayPattern) {
            case "spin": // 转轮手枪
                float spinWave = (float) Math.sin(progress * Math.PI * 2.0);
                pitchSway = spinWave * intensity * 0.4f;
                yawSway = (float) Math.sin(progress * Math.PI * 3.0) * intensity * 0.8f;
                rollSway = spinWave * intensity * 0.3f;
                break;
                
            case "tactical": // 战术装填
                float tacticalWave = (float) Math.sin(progress * Math.PI * 1.5);
                pitchSway = (float) Math.sin(progress * Math.PI) * intensity * 0.3f;
                yawSway = tacticalWave * intensity * 0.6f;
                rollSway = tacticalWave * intensity * 0.2f;
                break;
                
            case "pump": // 泵动装填
                // Pump gives two pulses: the view lifts during the first 30%, then dips and rolls
                // between 60% and 80%, with no sway in between. At progress 0.7 a shotgun
                // (intensity 1.2) dips by -0.96.
                if (progress < 0.3f) {
                    pitchSway = (float) Math.sin(progress / 0.3f * Math.PI) * intensity * 0.5f;
                } else if (progress > 0.6f && progress < 0.8f) {
                    float pumpWave = (progress - 0.6f) / 0.2f;
                    pitchSway = (float) Math.sin(pumpWave * Math.PI) * intensity * -0.8f;
                    rollSway = (float) Math.sin(pumpWave * Math.PI) * intensity * 0.4f;
                }
                break;
                
            case "magazine": // 弹匣更换
                float magWave = (float) Math.sin(progress * Math.PI * 2.5);
                pitchSway = magWave * intensity * 0.3f;
                yawSway = (float) Math.sin(progress * Math.PI * 2.0) * intensity * 0.4f;
                rollSway = magWave * intensity * 0.25f;
                break;
                
            case "heavy": // 重型武器
                float heavyWave = (float) Math.sin(progress * Math.PI * 1.2f);
                pitchSway = (float) Math.sin(progress * Math.PI * 0.8f) * intensity * 0.6f;
                yawSway = heavyWave * intensity * 0.5f;
                rollSway = heavyWave * intensity * 0.4f;
                break;
                
            default: // 默认模式
                float defaultWave = (float) Math.sin(progress * Math.PI * 2.0);
                pitchSway = (float) Math.sin(progress * Math.PI) * intensity * 0.3f;
                yawSway = defaultWave * intensity * 0.5f;
                rollSway = defaultWave * intensity * 0.2f;
                break;
        }
        
        // 添加渐出效果
        float fadeMultiplier = 1.0f - (progress * progress); // 随时间衰减
        // The fade 1 − progress² is 0.75 at the halfway point and 0 at the end, so the sway
        // settles smoothly.
        pitchSway *= fadeMultiplier;
        yawSway *= fadeMultiplier;
        rollSway *= fadeMultiplier;
        
        // 应用摇晃到相机角度
        event.setPitch(event.getPitch() + pitchSway);
        // Sway only changes the rendered angles, never the player's rotation, so it leaves no
        // lasting turn.
        event.setYaw(event.getYaw() + yawSway);
        event.setRoll(event.getRoll() + rollSway);
    }

    /**
     * 触发后坐力动画。
     */
    public static void triggerRecoil(Player player, int duration, float pitchAngle, float yawAngle) {
        // Only the client may start recoil, and only for the player this client controls.
        if (!player.level().isClientSide) {
            return;
        }

        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || !mc.player.getUUID().equals(player.getUUID())) {
            return;
        }

        UUID playerUUID = player.getUUID();
        // Crouching scales pitch only.
        float crouchingMultiplier = player.isCrouching() ? 0.7f : 1.0f;

        float finalYawAngle = yawAngle;
        // Yaw gets a random side and 70–100% of its given magnitude, and pitch drops to 70% while
        // crouching. A new shot replaces any recoil still running and starts from progress 0.
        finalYawAngle *= (player.level().random.nextBoolean() ? 1 : -1);
        finalYawAngle *= (0.7f + player.level().random.nextFloat() * 0.3f);

        // put replaces any running recoil, but whatever rotation the old entry already applied
        // stays on the player.
        playerRecoilMap.put(playerUUID, new RecoilData(duration, pitchAngle * crouchingMultiplier, finalYawAngle));
        // Both values reset so interpolation starts the new shot from 0 rather than the old shot's
        // progress.
        recoilProgress = 0;
        lastRecoilProgress = 0;
    }

    /**
     * 每玩家tick更新后坐力动画进度。
     */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (event.getEntity().level().isClientSide && event.getEntity() instanceof Player player) {
            Minecraft mc = Minecraft.getInstance();
            if (mc.player != null && mc.player.getUUID().equals(player.getUUID())) {
                UUID playerUUID = player.getUUID();
                // The old value is saved before advancing, which gives onCameraSetup its
                // tick-to-tick lerp range.
                lastRecoilProgress = recoilProgress;

                if (playerRecoilMap.containsKey(playerUUID)) {
                    RecoilData data = playerRecoilMap.get(playerUUID);
                    // Example: duration 4 gives progress 0.25, 0.5, 0.75 and 1 over four ticks;
                    // the fifth tick removes the entry.
                    if (data.elapsedTime < data.totalDuration) {
                        data.elapsedTime += 1.0f;
                        recoilProgress = data.elapsedTime / data.totalDuration;
                    } else {
                        // After removal the applied rotation is kept, so recoil is a lasting kick
                        // of the full angles, not a return.
                        playerRecoilMap.remove(playerUUID);
                        recoilProgress = 0;
                        lastRecoilProgress = 0;
                    }
                }

                // 装填摇晃在computeCameraAngles事件中处理，这里只需要更新计时器
                if (reloadSwayTicks < reloadSwayDuration) {
                    reloadSwayTicks++;
                }
            }
        }
    }

    /**
     * 每帧调整玩家视角以应用后坐力效果。
     */
    @SubscribeEvent
    public static void onCameraSetup(ViewportEvent.ComputeCameraAngles event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) {
            return;
        }

        UUID playerUUID = mc.player.getUUID();
        if (!playerRecoilMap.containsKey(playerUUID)) {
            return;
        }

        RecoilData data = playerRecoilMap.get(playerUUID);
        float partialTicks = (float) event.getPartialTick();
        // Interpolating by partial tick gives smooth motion at frame rates above the tick rate.
        float interpolatedProgress = Mth.lerp(partialTicks, lastRecoilProgress, recoilProgress);
        float easedProgress = easeInOutQuad(interpolatedProgress);
        float targetPitch = data.totalPitchAngle * easedProgress;
        float targetYaw = data.totalYawAngle * easedProgress;

        // Deltas are taken against what was already applied, so running every frame never stacks
        // the same offset twice.
        float deltaPitch = targetPitch - data.lastAppliedPitch;
        float deltaYaw = targetYaw - data.lastAppliedYaw;

        // Below 0.001 degrees nothing is applied, and lastApplied stays as it is, so small changes
        // add up until they pass the threshold.
        if (Math.abs(deltaPitch) > 0.001f || Math.abs(deltaYaw) > 0.001f) {
            // Pitch is subtracted because a lower XRot looks up, so a positive pitchAngle raises
            // the view.
            mc.player.setXRot(mc.player.getXRot() - deltaPitch);
            mc.player.setYRot(mc.player.getYRot() + deltaYaw);

            data.lastAppliedPitch = targetPitch;
            data.lastAppliedYaw = targetYaw;
        }
    }

    /**
     * Quadratic ease-in-out: 0.25 maps to 0.125, 0.5 to 0.5, and 0.75 to 0.875.
     */
    private static float easeInOutQuad(float x) {
        return x < 0.5 ? 2 * x * x : 1 - (float) Math.pow(-2 * x + 2, 2) / 2;
    }
}
