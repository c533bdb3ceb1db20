package net.mcreator.advtraders.client.barter;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.advtraders.config.CustomTraderData;
import net.mcreator.advtraders.entity.CustomTraderEntity;
import net.minecraft.client.model.EntityModel;

/**
 * Draws a custom trader's own model: each box from..to in pixels (16 a block, y up from the feet)
 * times the model scale, given in the frame of the game's models (turned about z, the feet at 24 px),
 * each face with its uv mapped into its texture's place in the stitched texture, tinted by the box
 * colour, lit by the given light and overlay. A face with no uv or no readable texture of its own shows
 * the whole model texture.
 */
public class CustomTraderModel extends EntityModel<CustomTraderEntity> {
	private static final String[] FACES = {"down", "up", "west", "north", "east", "south"};
	// corners of each face: bit 0 picks x, bit 1 y, bit 2 z of "to" (else of "from"); seen from outside,
	// top-left, top-right, bottom-right, bottom-left, as the uv runs (u1 v1 at the top left)
	private static final int[][] CORNERS = {{0, 1, 5, 4}, {2, 3, 7, 6}, {2, 6, 4, 0}, {3, 2, 0, 1}, {7, 3, 1, 5}, {6, 7, 5, 4}};
	// the outward normal of each face in the game's model frame (x and y turned)
	private static final float[][] NORMALS = {{0, 1, 0}, {0, -1, 0}, {1, 0, 0}, {0, 0, -1}, {-1, 0, 0}, {0, 0, 1}};

	/**
	 * One model object can draw any custom trader, so setupAnim stores the id of the entity about
	 * to be drawn and renderToBuffer looks up that trader's data by it.
	 */
	private String traderId = "";

	@Override
	public void setupAnim(CustomTraderEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		this.traderId = entity.getTraderId();
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
		// An id with no loaded data draws nothing at all, not even a fallback box.
		CustomTraderData data = CustomTraderData.byId(this.traderId);
		if (data == null)
			return;
		BarterTextureStore.Tex tex = BarterTextureStore.get(this.traderId);
		// Converts box pixels to blocks. For example, scale 1.5 gives 0.09375 a pixel, so a box
		// top at y 14 sits 21/16 blocks up.
		float s = data.model.scale / 16.0F;
		for (CustomTraderData.BoxDef box : data.model.boxes) {
			// A box colour replaces the incoming colour with alpha forced opaque: [255,0,0]
			// becomes 0xFFFF0000. Each component must be 0..255, or it spills into the
			// neighbouring channel.
			int tint = box.color == null ? color : 0xFF000000 | box.color[0] << 16 | box.color[1] << 8 | box.color[2];
			for (int f = 0; f < 6; f++) {
				float[] uv = uvInTexture(tex, data.model.texture, box.faces.get(FACES[f]));
				for (int k = 0; k < 4; k++) {
					int c = CORNERS[f][k];
					// Negating x and taking 1.5 minus y turns the box into the game's model frame,
					// with the feet at 24 px (1.5 blocks). Corners 1 and 2 take u2 and corners 2
					// and 3 take v2, which matches the top-left, top-right, bottom-right,
					// bottom-left order of CORNERS.
					buffer.addVertex(poseStack.last(), -corner(box, 0, c) * s, 1.5F - corner(box, 1, c) * s, corner(box, 2, c) * s).setColor(tint)
							.setUv(k == 1 || k == 2 ? uv[2] : uv[0], k >= 2 ? uv[3] : uv[1]).setOverlay(packedOverlay).setLight(packedLight)
							.setNormal(poseStack.last(), NORMALS[f][0], NORMALS[f][1], NORMALS[f][2]);
				}
			}
		}
	}

	/**
	 * Bit "axis" of the corner index chooses "to" over "from". Corner 5 (0b101) is to-x, from-y,
	 * to-z.
	 */
	private static float corner(CustomTraderData.BoxDef box, int axis, int corner) {
		return (corner >> axis & 1) != 0 ? box.to[axis] : box.from[axis];
	}

	/** The face's uv (pixels of its own texture) as fractions of the stitched texture. */
	private static float[] uvInTexture(BarterTextureStore.Tex tex, String modelTexture, CustomTraderData.FaceDef face) {
		// A face naming a file that never got stitched loses its uv as well, so it shows the whole
		// model texture rather than a slice of an absent image.
		if (face != null && face.texture != null && !tex.places().containsKey(face.texture))
			face = null; // its file is missing
		// A place is {x, y, width, height} in pixels of the stitched texture.
		int[] place = tex.places().get(face != null && face.texture != null ? face.texture : modelTexture);
		if (place == null)
			place = new int[]{0, 0, tex.width(), tex.height()};
		float[] uv = face != null && face.uv != null ? face.uv : new float[]{0, 0, place[2], place[3]};
		// Example: face.png stitched at 64,0 in an 80x64 texture, with uv [0,0,8,8], gives u
		// 64/80..72/80 and v 0..8/64.
		return new float[]{(place[0] + uv[0]) / tex.width(), (place[1] + uv[1]) / tex.height(), (place[0] + uv[2]) / tex.width(), (place[1] + uv[3]) / tex.height()};
	}
}
