// Stand-in of the host (Minecraft 1.20.4 / Forge 49): the sounds a block makes (plain: only its name).
package net.minecraft.world.level.block;

public class SoundType {
	// STONE
	public static final SoundType f_56742_ = new SoundType("stone");
	// METAL
	public static final SoundType f_56743_ = new SoundType("metal");
	// a heavy metal sound type
	public static final SoundType f_56725_ = new SoundType("netherite_block");
	// DEEPSLATE
	public static final SoundType f_154677_ = new SoundType("deepslate");

	private final String name;

	public SoundType(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
