// Stand-in for the host.
package net.minecraft.client.animation;

import org.joml.Vector3f;

import net.minecraft.client.model.geom.ModelPart;

public record AnimationChannel(Target target, Keyframe... keyframes) {
	public interface Target {
		void apply(ModelPart part, Vector3f value);
	}

	public interface Interpolation {
		Vector3f apply(Vector3f dest, float alpha, Keyframe[] keyframes, int current, int next, float scale);
	}

	/**
	 * There is no SCALE target, unlike the game.
	 */
	public static class Targets {
		public static final Target POSITION = ModelPart::offsetPos;
		public static final Target ROTATION = ModelPart::offsetRotation;
	}

	/**
	 * Only LINEAR here; the game also has CATMULLROM.
	 */
	public static class Interpolations {
		public static final Interpolation LINEAR = (dest, alpha, keyframes, current, next, scale) ->
				keyframes[current].target().lerp(keyframes[next].target(), alpha, dest).mul(scale);
	}
}
