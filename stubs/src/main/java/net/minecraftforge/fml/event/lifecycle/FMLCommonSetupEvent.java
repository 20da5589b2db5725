// Stand-in of the host (Minecraft 1.20.4 / Forge 49): the common setup stage, posted on the mod bus.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
