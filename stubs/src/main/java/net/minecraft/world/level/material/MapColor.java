// Stand-in of the host (Minecraft 1.20.4 / Forge 49): the colour a block shows on maps (plain).
package net.minecraft.world.level.material;

public class MapColor {
	// a map colour (metal-like grey)
	public static final MapColor f_283906_ = new MapColor(6, 0xA7A7A7);
	// a map colour (stone grey)
	public static final MapColor f_283947_ = new MapColor(11, 0x707070);
	// a map colour (deepslate)
	public static final MapColor f_283875_ = new MapColor(59, 0x646464);
	// a map colour
	public static final MapColor f_283927_ = new MapColor(21, 0x4C4C4C);
	// a map colour
	public static final MapColor f_283818_ = new MapColor(30, 0xFAEE4D);
	// a map colour
	public static final MapColor f_283843_ = new MapColor(29, 0x191919);
	// a map colour
	public static final MapColor f_283856_ = new MapColor(23, 0x4C7F99);

	public final int id;
	public final int col;

	private MapColor(int id, int col) {
		this.id = id;
		this.col = col;
	}
}
