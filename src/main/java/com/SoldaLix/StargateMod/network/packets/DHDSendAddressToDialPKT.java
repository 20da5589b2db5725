/*
 * Asks the server to have a DHD pass its stored address on for dialing, with a flag forwarded
 * unchanged to sendAddressToDial. The guards run in order: the sender's distance to the DHD, the
 * DHD's link to a gate, then whether that gate is already connected. Only when all three pass is
 * sendAddressToDial called. Otherwise a warning is logged, and for the link and connection cases a
 * red translated message also goes to the player.
 */
package com.SoldaLix.StargateMod.network.packets;

import com.SoldaLix.StargateMod.tileentity.DHDTileEntity;
import com.SoldaLix.StargateMod.tileentity.StargateBaseTileEntity;

import java.lang.invoke.MethodHandles;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fmllegacy.network.NetworkEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DHDSendAddressToDialPKT {
    private static final Logger LOGGER = LogManager.getLogger();

    private BlockPos dhdPos;
    /**
     * Must be non-null, since encode unboxes it for writeBoolean.
     */
    private Boolean lockChevrons;

    public DHDSendAddressToDialPKT(BlockPos dhdPosIn, Boolean lockChevronsIn) {
    	this.dhdPos = dhdPosIn;
    	this.lockChevrons = lockChevronsIn;
    }

    public static void encode(DHDSendAddressToDialPKT msg, FriendlyByteBuf buf) {
    	// Wire layout is the block position then one boolean; decode reads them back in that
    	// order.
    	buf.m_130064_(msg.dhdPos);
    	buf.writeBoolean(msg.lockChevrons);
    }

    public static DHDSendAddressToDialPKT decode(FriendlyByteBuf buf) {
    	return new DHDSendAddressToDialPKT(buf.m_130135_(), buf.readBoolean());
    }

    public static class Handler {
    	
        public static void handle(final DHDSendAddressToDialPKT message, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
            	try {
            		Player player = ctx.get().getSender();
            		// Checked at the DHD block's centre, each coordinate plus 0.5; above 64.0 the
            		// request is dropped with a log line and no chat reply.
            		if(player.m_20275_(message.dhdPos.m_123341_() + 0.5D, message.dhdPos.m_123342_() + 0.5D, message.dhdPos.m_123343_() + 0.5D) > 64.0D) {
            			LOGGER.warn("Error: DHD out of reach!");
            			return;
            		}
            		DHDTileEntity dhdTE = (DHDTileEntity) player.f_19853_.m_7702_(message.dhdPos);
            		if(dhdTE.isLinkedToGate()) {
            			// The gate position comes from the DHD itself, not from the packet, so the
            			// client only names the DHD.
            			StargateBaseTileEntity baseTE = (StargateBaseTileEntity) player.f_19853_.m_7702_(dhdTE.getGatePos());
            			if(!baseTE.isConnectedToOtherGate()) { 		
            				dhdTE.sendAddressToDial(message.lockChevrons);
            			} else {
                			LOGGER.warn("Error: attempted to send address to dial to connected gate!");
            				player.m_6352_(new TranslatableComponent("dhdsendaddresstodialpkt.error_send_address_to_connected_gate").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))), Util.f_137441_);
            			}
            		} else {
            			LOGGER.warn("Error, DHD not connected to gate!");
        				player.m_6352_(new TranslatableComponent("dhdsendaddresstodialpkt.error_dhd_not_connected").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))), Util.f_137441_);
            		}
            	} catch (Exception exception) {
            		// A null sender or a block entity of the wrong type throws inside the block
            		// above and lands here. It is logged under the packet's own class name, taken
            		// from Handler's enclosing class.
            		String thisClassName = MethodHandles.lookup().lookupClass().getEnclosingClass().getSimpleName();
                    LOGGER.error("Couldn't handle " + thisClassName + " packet", exception);
                }    
            });
            ctx.get().setPacketHandled(true);
        }
    }
}
