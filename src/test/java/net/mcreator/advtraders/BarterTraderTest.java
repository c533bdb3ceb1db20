/*
 * Tests the data-driven barter traders from the files they read to the vertices they draw. Each
 * test writes trader.json and PNG files under barter/<id> in the inherited gameDir, then calls
 * CustomTraderData.reload and BarterTextureStore.clearCache before summoning, because the store
 * keeps each stitched texture until it is cleared. offers flattens a trader's offer payload into
 * one string so a whole catalogue is compared at once. draw and assertCorner read back the
 * vertices of a real render.
 */
package net.mcreator.advtraders;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.advtraders.client.barter.BarterTextureStore;
import net.mcreator.advtraders.config.CustomTraderData;
import net.mcreator.advtraders.entity.CustomTraderEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

class BarterTraderTest extends WorldTest {
	/**
	 * One enchanted sell offer at cost 40 and one buy offer paying 2, plus a body box and a head
	 * box. The head's north face takes a uv from face.png, its south face a uv on the model
	 * texture, and its up face names gone.png, which no test writes.
	 */
	static final String GEM = "{name:'Gem Dealer',offers:[{sell:{item:'diamond_sword',enchantments:[{id:'sharpness',level:5}]},cost:40},"
			+ "{buy:{item:'rotten_flesh',count:8},pay:2}],model:{boxes:[{from:[-4,0,-2],to:[4,12,2]},"
			+ "{from:[-4,12,-4],to:[4,20,4],faces:{north:{uv:[0,0,8,8],texture:'face.png'},south:{uv:[8,8,16,16]},up:{texture:'gone.png'}}}]}}";

	/**
	 * A String is written as the file's text. An int instead makes a PNG that is transparent
	 * except for one opaque green pixel at 0,0.
	 */
	void write(String id, String file, Object content) throws Exception {
		Path dir = Files.createDirectories(gameDir.resolve("barter/" + id));
		if (content instanceof String s)
			Files.writeString(dir.resolve(file), s);
		else {
			// The width is the number given and the height is 64 only for 64, else 16. So 32 gives
			// a 32x16 image, and the stitched width shows which version of face.png was read.
			var img = new BufferedImage((int) content, (int) content == 64 ? 64 : 16, BufferedImage.TYPE_INT_ARGB);
			img.setRGB(0, 0, 0xFF00FF00);
			ImageIO.write(img, "png", dir.resolve(file).toFile());
		}
	}

	CustomTraderEntity summon(String id) {
		// Drops the first character of the first word of the output and parses the rest as the new
		// entity's id.
		String ref = run("summon advtraders:custom_trader 0 64 0 BarterTraderId=" + id, "tick").split("\\s")[0].substring(1);
		return (CustomTraderEntity) level.getEntity(Integer.parseInt(ref));
	}

	/**
	 * Each offer becomes "costItem baseCost>item rarity", with " buy" added for buy offers and "|"
	 * after each, and the minecraft: namespace removed.
	 */
	static String offers(CustomTraderEntity t) {
		String s = "";
		for (var l : t.createOffersPayload().offers())
			s += l.costItemId() + " " + l.baseCost() + ">" + l.itemId() + " " + l.rarity() + (l.buy() ? " buy|" : "|");
		return s.replace("minecraft:", "");
	}

	@Test
	void summonedTraderTakesItsNameAndOffers() throws Exception {
		write("gem", "trader.json", GEM);
		CustomTraderData.reload();
		CustomTraderEntity t = summon("gem");
		assertTrue(run("entities").contains("name=\"Gem Dealer\""));
		// The sell offer is paid in emeralds and rates rarity 3 with Sharpness 5. The buy offer
		// pays out emeralds and has rarity 0.
		assertEquals("emerald 40>diamond_sword 3|rotten_flesh 2>emerald 0 buy|", offers(t));
		assertEquals("1 minecraft:diamond_sword Sharpness 5", t.getOfferResult(0).toString());
		assertEquals(8, t.getOfferCostItem(1).getCount());
		// An id with no definition still summons a trader, but one without offers.
		assertEquals(0, summon("nobody").getOfferCount());
	}

	@Test
	void rarityIsGivenOrDerivedAndPricelessOrBadOffersSkipped() throws Exception {
		write("mix", "trader.json", "{offers:[{sell:{item:'bread'},cost:3,rarity:2},{sell:{item:'iron_sword',enchantments:"
				+ "[{id:'sharpness',level:1},{id:'sweeping_edge',level:3},{id:'unbreaking',level:1}]},cost:9},{sell:{item:'apple'},cost:5},"
				+ "{sell:{item:'stone'},cost:0},{buy:{item:'dirt'},pay:0},{sell:{item:'Bad Id!'},cost:4},{cost:4}]}");
		// unsafe name, broken JSON, no offers: skipped
		write("bad name", "trader.json", GEM);
		write("broken", "trader.json", "{offers:[");
		write("empty", "trader.json", "{offers:[{sell:{item:'stone'},cost:0}]}");
		// Only "mix" loads. Within it, the offers with cost 0, pay 0, a bad item id or no item are
		// dropped, which leaves bread, iron_sword and apple.
		assertEquals(1, CustomTraderData.reload().size());
		assertEquals("emerald 3>bread 2|emerald 9>iron_sword 2|emerald 5>apple 1|", offers(summon("mix")));
	}

	@Test
	void reloadNeedsPermissionThenCountsAndReadsTheFilesAgain() throws Exception {
		write("gem", "trader.json", GEM);
		write("gem", "face.png", 16);
		CustomTraderData.reload();
		BarterTextureStore.clearCache();
		CustomTraderEntity t = summon("gem");
		// Only face.png exists, 16 wide, since trader.png is not written and gone.png is missing,
		// so the stitched texture is 16 wide.
		assertEquals(16, BarterTextureStore.get("gem").width());
		write("gem", "trader.json", GEM.replace("40", "50"));
		write("gem", "face.png", 32);
		write("plain", "trader.json", "{offers:[{sell:{item:'stone'},cost:5}]}");
		// Without operator rights the command is not found, so the trader keeps its old cost of
		// 40.
		assertTrue(run("/barter reload").contains("Unknown or incomplete command"));
		assertTrue(offers(t).startsWith("emerald 40>"));
		// After op, the reload counts gem and plain, the trader already summoned picks up the new
		// cost, and the texture is read again with face.png now 32 wide.
		assertTrue(run("op", "/barter reload").contains("[chat] Barter traders reloaded: 2 custom trader(s)."));
		assertTrue(offers(t).startsWith("emerald 50>"));
		assertEquals(32, BarterTextureStore.get("gem").width());
	}

	@Test
	void renderDrawsEachBoxWithItsFaceUvInTheStitchedTexture() throws Exception {
		write("gem", "trader.json", GEM);
		write("gem", "trader.png", 64);
		write("gem", "face.png", 16);
		write("plain", "trader.json", "{offers:[{sell:{item:'stone'},cost:5}],model:{scale:1.5,boxes:[{from:[-3,0,-3],to:[3,14,3],color:[255,0,0]}]}}");
		// "Aa" and "BB" have the same Java hash code, yet the store names each texture by the hex
		// of the id's bytes, so the two locations must differ.
		for (String id : new String[]{"Aa", "BB"}) { // one hash code
			write(id, "trader.json", "{offers:[{sell:{item:'stone'},cost:5}]}");
			write(id, "trader.png", 16);
		}
		CustomTraderData.reload();
		BarterTextureStore.clearCache();
		CustomTraderEntity gem = summon("gem"), plain = summon("plain");
		var tex = BarterTextureStore.get("gem");
		// Two boxes with six faces each give 12 quads. The highest y is the head top at 20 px,
		// which is 1.25 blocks, and both ends are raised by 0.001.
		assertEquals("texture " + tex.location() + " quads 12 lowest y 0.001 highest y 1.251\n", run("render #" + gem.getId()));
		assertNotEquals(BarterTextureStore.get("Aa").location(), BarterTextureStore.get("BB").location());
		// trader.png, 64 wide, is stitched first and face.png follows at x 64, so pixel 64,0 is
		// face.png's green corner. The stitched texture is 80x64.
		assertEquals(0xFF00FF00, ((DynamicTexture) Minecraft.getInstance().getTextureManager().getTexture(tex.location())).getPixels().getPixelRGBA(64, 0));
		BufferBuilder b = draw(gem);
		// north: face.png's 8,0 top west, 0,8 bottom east; south: trader.png's 16,16 bottom east
		assertCorner(b, 72 / 80F, 0, -4, 20, -4);
		// face.png's uv 0..8 becomes u (64+0)/80 to (64+8)/80 and v 0/64 to 8/64. south's uv 8..16
		// on trader.png at x 0 gives u 16/80 and v 16/64.
		assertCorner(b, 64 / 80F, 8 / 64F, 4, 12, -4);
		assertCorner(b, 16 / 80F, 16 / 64F, 4, 12, 4);
		// Vertices 24 to 47 are the head box and 28 to 31 its up face. Vertex 30 takes uv[2],
		// which falls back to the right edge of the whole trader.png, 64/80.
		assertEquals(64 / 80F, b.vertices().get(30).u, "up: gone.png is missing, so all of trader.png");
		assertTrue(b.vertices().stream().allMatch(v -> v.light == LightTexture.FULL_BRIGHT && v.overlay == 0));
		// Vertex 30 lies on the head's up face and vertex 36 on its north face, so the drawn
		// normals point up and toward -z.
		assertTrue(new Vector3f(0, 1, 0).equals(b.vertices().get(30).normal, 1e-5F) && new Vector3f(0, 0, -1).equals(b.vertices().get(36).normal, 1e-5F));
		gem.startSleeping(new BlockPos(0, 64, 0));
		// A sleeping trader is drawn lower, down to -0.124.
		assertTrue(run("render #" + gem.getId()).contains(" lowest y -0.124 "));
		b = draw(plain);
		// plain's box colour 255,0,0 replaces the tint, so every vertex is opaque red.
		assertTrue(b.vertices().stream().allMatch(v -> v.color == 0xFFFF0000));
		// Vertex 8 is the first corner of the west face, at the box top. That is 14 px times scale
		// 1.5, which makes 21 px, and then 21/16 plus 0.001.
		assertEquals(21 / 16F + 0.001F, b.vertices().get(8).pos.y, 1e-5);
		// plain has no texture files, so it is drawn with the white texture: one box, 6 quads.
		assertTrue(run("render #" + plain.getId()).startsWith("texture " + BarterTextureStore.white().location() + " quads 6 "));
	}

	/**
	 * Renders the client-side entity with the same id into a fresh buffer source at full light,
	 * and returns the first buffer that was filled.
	 */
	static BufferBuilder draw(Entity t) {
		Entity copy = Minecraft.getInstance().level.getEntity(t.getId());
		var buffers = new MultiBufferSource.BufferSource(null);
		EntityRenderers.get(copy).render(copy, 0, 1, new PoseStack(), buffers, LightTexture.FULL_BRIGHT);
		return buffers.buffers.values().iterator().next();
	}

	/**
	 * Finds the first vertex with exactly this uv and checks that its position is the pixel corner
	 * divided by 16 and raised by 0.001.
	 */
	static void assertCorner(BufferBuilder b, float u, float v, float x, float y, float z) {
		Vector3f pos = b.vertices().stream().filter(p -> p.u == u && p.v == v).findFirst().orElseThrow().pos;
		assertTrue(new Vector3f(x, y, z).div(16).add(0, 0.001F, 0).equals(pos, 1e-5F), pos.toString());
	}
}
