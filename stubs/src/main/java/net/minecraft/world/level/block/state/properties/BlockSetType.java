// Stand-in of the host (Minecraft 1.20.4 / Forge 49): the family of doors, buttons and plates a block belongs to (plain).
package net.minecraft.world.level.block.state.properties;

public record BlockSetType(String name) {
	// IRON
	public static final BlockSetType f_271132_ = new BlockSetType("iron");
	// STONE
	public static final BlockSetType f_271479_ = new BlockSetType("stone");
}
