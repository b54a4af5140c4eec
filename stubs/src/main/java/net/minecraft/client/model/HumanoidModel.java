// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

/** A biped model: head, body, two arms and two legs, posed each frame by setupAnim. */
public class HumanoidModel<T extends LivingEntity> {
    /** Head. */
    public final ModelPart head = new ModelPart();
    /** Body. */
    public final ModelPart body = new ModelPart();
    /** Right arm. */
    public final ModelPart rightArm = new ModelPart();
    /** Left arm. */
    public final ModelPart leftArm = new ModelPart();
    /** Right leg. */
    public final ModelPart rightLeg = new ModelPart();
    /** Left leg. */
    public final ModelPart leftLeg = new ModelPart();

    /** A model in its rest pose. */
    public HumanoidModel() {
        resetPose();
    }

    /** Puts every part back to its rest pivot with no rotation. */
    protected void resetPose() {
        head.setPos(0, 0, 0);
        body.setPos(0, 0, 0);
        rightArm.setPos(-5, 2, 0);
        leftArm.setPos(5, 2, 0);
        rightLeg.setPos(-1.9F, 12, 0);
        leftLeg.setPos(1.9F, 12, 0);
        for (ModelPart p : new ModelPart[]{head, body, rightArm, leftArm, rightLeg, leftLeg}) {
            p.setRotation(0, 0, 0);
        }
    }

    /** Poses the model for this frame: rest pose, head turned by yaw and pitch (degrees), legs swinging. */
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                          float headPitch) {
        resetPose();
        head.yRot = (float) Math.toRadians(netHeadYaw);
        head.xRot = (float) Math.toRadians(headPitch);
        float swing = (float) Math.cos(limbSwing * 0.6662F) * limbSwingAmount;
        rightArm.xRot = swing;
        leftArm.xRot = -swing;
        rightLeg.xRot = -swing * 1.4F;
        leftLeg.xRot = swing * 1.4F;
    }

    /** The parts' poses on one line, for traces. */
    public String describe() {
        return "head " + head + ", body " + body + ", rightArm " + rightArm + ", leftArm " + leftArm;
    }
}
