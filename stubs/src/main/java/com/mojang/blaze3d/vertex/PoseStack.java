// Stand-in for the game: a stack of poses; the renderers here only translate, so a pose is an offset.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() { poses.push(new Pose(0, 0, 0)); }

    public void pushPose() { poses.push(poses.peek()); }

    public void popPose() { poses.pop(); }

    public void translate(double x, double y, double z) {
        Pose p = poses.pop();
        poses.push(new Pose(p.x + x, p.y + y, p.z + z));
    }

    public Pose last() { return poses.peek(); }

    /**
     * Offset only here; the game's Pose holds matrices.
     */
    public record Pose(double x, double y, double z) {}
}
