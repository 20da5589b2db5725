// Stand-in of the host (Minecraft 1.20.4 / Forge 49): a stack of transform matrices (real joml matrices).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
	private final Deque<Pose> stack = new ArrayDeque<>();

	public PoseStack() {
		stack.add(new Pose(new Matrix4f()));
	}

	// pushPose
	public void m_85836_() {
		stack.addLast(new Pose(new Matrix4f(stack.getLast().pose)));
	}

	// popPose
	public void m_85849_() {
		if (stack.size() == 1)
			throw new IllegalStateException("PoseStack popped more than pushed");
		stack.removeLast();
	}

	// translate
	public void m_85837_(double x, double y, double z) {
		stack.getLast().pose.translate((float) x, (float) y, (float) z);
	}

	// scale
	public void m_85841_(float x, float y, float z) {
		stack.getLast().pose.scale(x, y, z);
	}

	// mulPose: rotates by the quaternion
	public void m_252781_(Quaternionf rotation) {
		stack.getLast().pose.rotate(rotation);
	}

	// last: the current pose
	public Pose m_85850_() {
		return stack.getLast();
	}

	/** How many poses are pushed above the base one (0 when balanced). */
	public int hostDepth() {
		return stack.size() - 1;
	}

	public static final class Pose {
		final Matrix4f pose;

		Pose(Matrix4f pose) {
			this.pose = pose;
		}

		// pose: the position matrix
		public Matrix4f m_252922_() {
			return pose;
		}
	}
}
