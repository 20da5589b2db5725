// Stand-in of the host (Minecraft 1.20.4 / Forge 49): the colour a block shows on maps (plain).
package net.minecraft.world.level.material;

public class MapColor {
	// a map colour (metal-like grey)
	public static final MapColor f_283906_ = new MapColor();
	// a map colour (stone grey)
	public static final MapColor f_283947_ = new MapColor();
	// a map colour (deepslate)
	public static final MapColor f_283875_ = new MapColor();
	// a map colour
	public static final MapColor f_283927_ = new MapColor();
	// a map colour
	public static final MapColor f_283818_ = new MapColor();
	// a map colour
	public static final MapColor f_283843_ = new MapColor();
	// a map colour
	public static final MapColor f_283856_ = new MapColor();

	private MapColor() {}
}
