// Stand-in for the game: takes vertices, each placed by a pose, with a colour and a normal.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z);

    /** ARGB colour of the last vertex. */
    VertexConsumer setColor(int color);

    VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z);
}
