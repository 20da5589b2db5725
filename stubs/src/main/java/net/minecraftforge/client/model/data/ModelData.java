// Stand-in of the host (Minecraft 1.20.4 / Forge 49): Forge's extra data for a block model; only the empty one is used.
package net.minecraftforge.client.model.data;

public final class ModelData {
	public static final ModelData EMPTY = new ModelData();

	private ModelData() {}
}
