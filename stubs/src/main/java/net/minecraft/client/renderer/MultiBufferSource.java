// Stand-in for the game: vertex buffers by render type; this one records every vertex so a frame can be read.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        /** A vertex as drawn: its position after the pose, and its ARGB colour. */
        public record Vertex(double x, double y, double z, int color) {}

        public final List<Vertex> vertices = new ArrayList<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return new VertexConsumer() {
                @Override
                public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
                    // Only the pose's offset is added; the game applies its whole matrix.
                    vertices.add(new Vertex(pose.x() + x, pose.y() + y, pose.z() + z, 0xFFFFFFFF));
                    return this;
                }

                @Override
                public VertexConsumer setColor(int color) {
                    Vertex v = vertices.remove(vertices.size() - 1);
                    vertices.add(new Vertex(v.x(), v.y(), v.z(), color));
                    return this;
                }

                @Override public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) { return this; }
            };
        }

        public void endBatch(RenderType type) {}
    }
}
