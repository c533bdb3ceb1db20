// Stand-in for the host: applies each bone's channels at the animation's elapsed time.
package net.minecraft.client.animation;

import org.joml.Vector3f;

import net.minecraft.client.model.HierarchicalModel;

public class KeyframeAnimations {
	public static void animate(HierarchicalModel<?> model, AnimationDefinition definition, long accumulatedTime) {
		float seconds = accumulatedTime / 1000.0F;
		if (definition.looping()) seconds %= definition.lengthInSeconds();
		float time = seconds;
		definition.boneAnimations().forEach((bone, channels) -> model.getAnyDescendantWithName(bone).ifPresent(part -> {
			for (AnimationChannel channel : channels) {
				Keyframe[] frames = channel.keyframes();
				int current = 0;
				while (current + 1 < frames.length && frames[current + 1].timestamp() <= time) current++;
				int next = Math.min(frames.length - 1, current + 1);
				float span = frames[next].timestamp() - frames[current].timestamp();
				// Alpha is capped only above, while the game clamps it to 0..1.
				float alpha = span > 0 ? Math.min(1.0F, (time - frames[current].timestamp()) / span) : 0.0F;
				// Scale is fixed at 1 here; the game's animate takes it as an argument.
				channel.target().apply(part, frames[next].interpolation().apply(new Vector3f(), alpha, frames, current, next, 1.0F));
			}
		}));
	}

	public static Vector3f posVec(float x, float y, float z) {
		return new Vector3f(x, -y, z);
	}

	public static Vector3f degreeVec(float x, float y, float z) {
		return new Vector3f(x * (float) (Math.PI / 180.0), y * (float) (Math.PI / 180.0), z * (float) (Math.PI / 180.0));
	}
}
