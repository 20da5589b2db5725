// Stand-in of the host (Minecraft 1.20.4 / Forge 49): InteractionResult, the outcome of using a block or item.
package net.minecraft.world;

public enum InteractionResult {
	SUCCESS,
	CONSUME,
	CONSUME_PARTIAL,
	PASS,
	FAIL;

	// consumesAction: true when the use was handled (the next handler is not asked)
	public boolean m_19077_() {
		return this == SUCCESS || this == CONSUME || this == CONSUME_PARTIAL;
	}

	// sidedSuccess: SUCCESS on the client side, CONSUME on the server side
	public static InteractionResult m_19078_(boolean clientSide) {
		return clientSide ? SUCCESS : CONSUME;
	}
}
