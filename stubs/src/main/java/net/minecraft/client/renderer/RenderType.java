// Stand-in of the host (Minecraft 1.20.4 / Forge 49): a render type, known by its name.
package net.minecraft.client.renderer;

public class RenderType {
	private static final RenderType SOLID = new RenderType("solid");
	private static final RenderType CUTOUT_MIPPED = new RenderType("cutout_mipped");
	private static final RenderType CUTOUT = new RenderType("cutout");

	private final String name;

	public RenderType(String name) {
		this.name = name;
	}

	// solid
	public static RenderType m_110451_() {
		return SOLID;
	}

	// cutoutMipped
	public static RenderType m_110457_() {
		return CUTOUT_MIPPED;
	}

	// cutout
	public static RenderType m_110463_() {
		return CUTOUT;
	}

	@Override
	public String toString() {
		return name;
	}
}
