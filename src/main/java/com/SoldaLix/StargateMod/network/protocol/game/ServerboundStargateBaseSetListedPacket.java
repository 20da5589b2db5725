/*
 * Sends the client's choice of whether a stargate is listed, and stores it on the server. The
 * packet holds the base position and a Boolean, written and read back in that order. The handler
 * queues its work on the server thread. It rejects players too far from the base, casts the block
 * entity at that position, and calls setListed only when the gate is complete; otherwise it logs
 * an error and sends the player a red error text.
 */
package com.SoldaLix.StargateMod.network.protocol.game;

import com.SoldaLix.StargateMod.world.level.block.entity.StargateBaseBlockEntity;

import java.lang.invoke.MethodHandles;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.network.CustomPayloadEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ServerboundStargateBaseSetListedPacket {

    private static final Logger LOGGER = LogManager.getLogger();

    private BlockPos basePos;
    /**
     * Boxed Boolean: encode unboxes it when writing, and decode always produces a non-null value
     * from the buffer.
     */
    private Boolean listed;

    public ServerboundStargateBaseSetListedPacket(BlockPos basePosIn, Boolean listedIn) {
        this.basePos = basePosIn;
        this.listed = listedIn;
    }

    public static void encode(ServerboundStargateBaseSetListedPacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.basePos);
        buf.writeBoolean(msg.listed);
    }

    public static ServerboundStargateBaseSetListedPacket decode(FriendlyByteBuf buf) {
        return new ServerboundStargateBaseSetListedPacket(buf.m_130135_(), buf.readBoolean());
    }

    public static class Handler {
        public static void handle(final ServerboundStargateBaseSetListedPacket message, final CustomPayloadEvent.Context ctx) {
            ctx.enqueueWork(() -> {

                String thisClassName = MethodHandles.lookup().lookupClass().getEnclosingClass().getSimpleName();
                LOGGER.info("Packet [" + thisClassName + "] received");

                try {
                    Player player = ctx.getSender();

                    // The config tool opens this screen from any ring block, up to 7 blocks from the
                    // base, so the player may stand up to 16 blocks from it.
                    if (player.m_20275_(message.basePos.m_123341_() + 0.5D, message.basePos.m_123342_() + 0.5D, message.basePos.m_123343_() + 0.5D) > 256.0D) {
                        LOGGER.error("[" + thisClassName + "] Error, player too far from gate!");
                        return;
                    }

                    // A wrong block entity type at basePos throws here and is logged by the catch,
                    // so the flag stays as it was.
                    StargateBaseBlockEntity baseBlockEntity = (StargateBaseBlockEntity) player.m_9236_().m_7702_(message.basePos);

                    if (baseBlockEntity.isCompleteGate()) {
                        // Applied only to a complete gate, with the client's value passed through
                        // unchanged, true or false.
                        baseBlockEntity.setListed(message.listed);
                    } else {
                        LOGGER.error("[" + thisClassName + "] Error, gate not complete!");
                        player.m_213846_(Component.m_237115_("serverboundStargateBaseSetListedPacket.error_gate_not_complete").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))));
                    }

                } catch (Exception exception) {
                    LOGGER.error("Couldn't handle " + thisClassName + " packet", exception);
                }
            });
            // Called right after queuing, so the packet is handled even if the work later fails.
            ctx.setPacketHandled(true);
        }
    }

}
