/*
 * Runs the control panel screen for transport rings: the player picks or types a destination
 * address, and the screen sends address updates and dial requests to the server. When it is built,
 * the embedded TransportRingsList asks the server for the known addresses. refreshList later
 * rebuilds the rows from cachedAddressList, and picking a row copies its address into the edit
 * field. Edits made by typing, deleting, pasting or picking are pushed through
 * handleAddressChange. updateButtons, called after edits and from m_86600_, decides which controls
 * are usable from the linked center block entity's connection and error state. Rendering draws a
 * list panel on the left and the address panel on the right.
 */
package com.SoldaLix.StargateMod.client.gui.screens.inventory;

import com.SoldaLix.StargateMod.client.gui.font.SGFonts;
import com.SoldaLix.StargateMod.data.TransportRingsAddress;
import com.SoldaLix.StargateMod.network.protocol.PacketHandler;
import com.SoldaLix.StargateMod.network.protocol.game.ServerboundTransportRingsPanelScreenRequestAddressListPacket;
import com.SoldaLix.StargateMod.network.protocol.game.ServerboundTransportRingsPanelSendAddressPacket;
import com.SoldaLix.StargateMod.network.protocol.game.ServerboundTransportRingsPanelSendDialPacket;
import com.SoldaLix.StargateMod.world.level.block.entity.TransportRingsCenterBlockEntity;
import com.SoldaLix.StargateMod.world.level.block.entity.TransportRingsPanelBlockEntity;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Objects;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.StringUtil;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@OnlyIn(Dist.CLIENT)
public class GuiTransportRingsPanelScreen extends Screen
{
    private static final Logger LOGGER = LogManager.getLogger();
    public static ResourceLocation TRANSPORT_RINGS_PANEL_SCREEN = new ResourceLocation("sgm:textures/gui/transport_rings_panel_screen.png");

    /**
     * Its link, entered address and position drive every decision here; the center block entity is
     * fetched from it on each use and may be null.
     */
    private final TransportRingsPanelBlockEntity panelBlockEntity;
    private EditBox addressField;

    private final Component textNoRings = Component.m_237115_("transport_rings_panel.noRings");
    private final Component textEnterAddress = Component.m_237115_("transport_rings_panel.enterAddress");
    private final Component textRingsActive = Component.m_237115_("transport_rings_panel.ringsactive");

    /**
     * Input for which the StringUtil check is true is accepted without validation. Any other input
     * is judged by TransportRingsAddress.isValidAddressChars, and an IllegalArgumentException from
     * that check counts as rejection.
     */
    private final Predicate<String> addressFilter = (stringIn) ->
    {
         if (StringUtil.m_14408_(stringIn))
         {
            return true;
         }
         else
         {
            try
            {
               return TransportRingsAddress.isValidAddressChars(stringIn);
            }
            catch (IllegalArgumentException illegalargumentexception)
            {
               return false;
            }
         }
    };

    private Button buttonDial;

    /**
     * Created in m_7856_, so it is null before the screen is initialised.
     */
    public TransportRingsList list;
    /**
     * Address-to-name map read by refreshList; nothing in this class assigns it, so it must be set
     * before refreshList is called.
     */
    public HashMap<String, String> cachedAddressList;

    public GuiTransportRingsPanelScreen(TransportRingsPanelBlockEntity panelBlockEntityIn)
    {
        super(Component.m_237115_("transport_rings_panel.title"));
        this.panelBlockEntity = panelBlockEntityIn;
    }

    @Override
    public boolean m_7043_() { return false; }

    @Override
    protected void m_7856_()
    {
        // Rings listbox and callback
        this.list = new TransportRingsList();
        // Registered as a child so it receives input events.
        this.m_7787_(list);

        // Add text field for Rings address management
        addressField = new EditBox(f_96547_, (f_96543_ + 200) / 2 - 18, 60, 63, 10, null);
        // Restores the address last entered at this panel; the length cap comes from
        // ADDRESS_LENGTH, and addressFilter rejects disallowed text.
        addressField.m_94144_(panelBlockEntity.getEnteredAddress());
        addressField.m_93692_(false);
        addressField.m_94194_(true);
        addressField.m_94182_(false);
        addressField.m_94202_(-1);
        addressField.m_94205_(0xFFFF00);
        addressField.m_94190_(false);
        addressField.m_94199_(TransportRingsAddress.ADDRESS_LENGTH);
        addressField.m_94153_(addressFilter);
        this.m_7787_(addressField);
        this.m_264313_(addressField);

        // Sends the dial request, then re-evaluates the controls at once instead of waiting for
        // the next update.
        this.buttonDial = (Button) this.m_142416_(Button.m_253074_(Component.m_237115_("transport_rings_panel.buttonDial"), 
            buttonConsumer ->
            {
                handleDial();
                updateButtons();
            }
        ).m_252987_((f_96543_ + 200) / 2 - 20,  75, 30, 20).m_253136_());

        this.m_142416_(Button.m_253074_(CommonComponents.f_130655_, 
            buttonConsumer -> this.f_96541_.f_91074_.m_6915_()).m_252987_((this.f_96543_ + 200) / 2 - 30, 140, 50, 20).m_253136_());

        // Autoselect entry matching the entered address
        list.m_6987_(list.m_6702_().stream().filter((objIn) -> Objects.equals(objIn.address, addressField.m_94155_())).findFirst().orElse((TransportRingsList.RingEntry)null));

        // Sets the initial control state before the first frame.
        updateButtons();
    }

    @Override
    public void m_86600_()
    {
        // Re-evaluates the controls on every call of this hook, so changes in the rings' state
        // show without user input.
        updateButtons();
    }

    /**
     * Update enabled state of Buttons and EditBox
     */
    private void updateButtons()
    {
        if(this.panelBlockEntity.isLinkedToRings())
        {
            TransportRingsCenterBlockEntity centerBlockEntity = this.panelBlockEntity.getRingsBlockEntity();
            
            if(centerBlockEntity != null)
            {
                // Any error hides the dial button and empties the field locally; the cleared text
                // is not sent to the server here.
                if(centerBlockEntity.getErrorState() != TransportRingsCenterBlockEntity.ErrorState.NoError)
                {
                    this.buttonDial.f_93624_ = false;
                    this.addressField.m_94144_("");
                }
                else if(centerBlockEntity.isConnectedToOtherRings())
                {
                    // While connected, the field is locked and unfocused but stays active, so its
                    // text still shows. Once the rings enter RetractRings, the field is emptied.
                    this.addressField.m_94186_(false);
                    this.addressField.m_93692_(false);
                    this.buttonDial.f_93624_ = false;
                    this.addressField.f_93623_ = true;
                    if(centerBlockEntity.getTransportRingsState() == TransportRingsCenterBlockEntity.TransportRingsState.RetractRings)
                    {
                        this.addressField.m_94144_("");
                    }
                }
                else if(centerBlockEntity.getErrorState() == TransportRingsCenterBlockEntity.ErrorState.NoError)
                {
                    // Idle and without error, editing and focus return, and the dial button needs
                    // at least 4 characters: "ABC" keeps it hidden, "ABCD" shows it.
                    this.addressField.m_94186_(true);
                    this.addressField.m_93692_(true);
                    //Hide button when address is shorter than 4 characters
                    if(this.addressField.m_94155_().length() < 4)
                    {
                        this.buttonDial.f_93624_ = false;
                    }
                    else
                    {
                        this.buttonDial.f_93624_ = true;
                    }
                    this.addressField.f_93623_ = true;
                }
            }
            else
            {
                // A link whose center block entity is not loaded closes the screen.
                this.f_96541_.f_91074_.m_6915_();
            }
        }
        else
        {
            // An unlinked panel cannot dial or edit the address.
            this.buttonDial.f_93624_ = false;
            this.addressField.m_94186_(false);
        }
    }

    public void refreshList()
    {
        this.list.refreshList();
    }

    @Override
    public void m_7861_()
    {
        super.m_7861_();
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers)
    {
        // Escape key
        if(keyCode == 256) //Escape-Key
        {
            // Escape closes the screen and is consumed before any field sees it.
            this.m_7379_();
            return true;
        }

        // Handle Enter key
        if(keyCode == 257 || keyCode == 335) //Enter-Key
        {
            // Enter or keypad Enter (257, 335) requests a dial, and the key then still passes on
            // to the field and the base screen below.
            handleDial();
        }

        // Get length before keypress
        int addressFieldLength = this.addressField.m_94155_().length();

        // Handle Address edit field
        Boolean keyPressResult = false;
        // Keypress handled by the text edit field?
        if(this.addressField.m_7933_(keyCode, scanCode, modifiers) || this.addressField.m_94204_())
        {
            // The field took the key, so the base screen does not get it.
            keyPressResult = true;
        }
        else
        {
            // Edit field was not in use, allow other stuff to process keys.
            keyPressResult = super.m_7933_(keyCode, scanCode, modifiers);
        }

        // Handle updating the networked copy of address only if applicable keys are pressed
        // If backspace or delete key was pressed
        if((keyCode == 259 || keyCode == 261) && addressFieldLength > 0)
        {
            // Backspace (259) or Delete (261) pushes the new text only when the field was
            // non-empty before the press, so deleting in an empty field sends nothing.
            handleAddressChange();
            updateButtons();
        }
        else if(Screen.m_96630_(keyCode)) // ctrl-v : Paste
        {
            // A paste pushes the new address but does not call updateButtons, so the dial button
            // only changes the next time updateButtons runs.
            handleAddressChange();
        }
        
        // The address is sent before this result is returned, whichever widget handled the key.
        return keyPressResult;
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers)
    {
        // Let the focused widget handle the character first
        Boolean keyPressResult = super.m_5534_(codePoint, modifiers);
        
        // When the focused widget accepted the character, a lowercase letter is also typed into
        // the address field in uppercase: for 'a', the field additionally receives 'A'.
        if(keyPressResult)
        {
            // Character was processed; also type lowercase letters as uppercase into the address field
            if(Character.isLetter(codePoint) && Character.isLowerCase(codePoint))
            {
                codePoint = Character.toUpperCase(codePoint);
                addressField.m_5534_(codePoint, modifiers);
            }
            handleAddressChange();
            updateButtons();
        }else{
            // When no widget took the character, it is still written into the address field,
            // uppercased first, so typing reaches the field even without focus.
            if(Character.isLetter(codePoint) && Character.isLowerCase(codePoint))
            {
                codePoint = Character.toUpperCase(codePoint);
            }
            addressField.m_5534_(codePoint, modifiers); // Write the character to the address field
            handleAddressChange(); // Send the new address to the server
            updateButtons(); // Show or hide the dial button
        }

        // Every character is reported as handled.
        return true;
    }

    /**
     * Sends the panel's block position together with the field's current text.
     */
    private void handleAddressChange()
    {
        // Create address update packet
        ServerboundTransportRingsPanelSendAddressPacket updatePacket = new ServerboundTransportRingsPanelSendAddressPacket(
            this.panelBlockEntity.m_58899_(), addressField.m_94155_());
        // Send packet to server.
        PacketHandler.sendToServer(updatePacket);
    }

    private void handleDial()
    {
        // A dial request goes out only when the panel is linked, its center block entity is loaded
        // and that center is not already connected; every other case only logs.
        if(this.panelBlockEntity.isLinkedToRings())
        {

            TransportRingsCenterBlockEntity centerBlockEntity = this.panelBlockEntity.getRingsBlockEntity();
            if(centerBlockEntity == null)
            {
                LOGGER.error("Rings not loaded");
            }
            else if(!centerBlockEntity.isConnectedToOtherRings())
            {
                // The dial packet carries only the panel position; the address reaches the server
                // separately through handleAddressChange.
                ServerboundTransportRingsPanelSendDialPacket updatePacket = new ServerboundTransportRingsPanelSendDialPacket(this.panelBlockEntity.m_58899_());
                // Send packet to server.
                PacketHandler.sendToServer(updatePacket);
            }
            else
            {
                LOGGER.warn("Rings already connected, why are we trying to dial!");
            }
        }
        else
        {
            LOGGER.error("Panel not linked");
        }
    }

    @Override
    public void m_280273_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks)
    {
        super.m_280273_(guiGraphics, mouseX, mouseY, partialTicks);

        // The left panel starts 203 px left of centre and the right one 2 px right of it, each
        // 201x181: at width 480 they start at x 37 and 242.
        int i = (this.f_96543_ / 2) - 203;

        //Left
        guiGraphics.m_280218_(TRANSPORT_RINGS_PANEL_SCREEN, i, 2, 0, 0, 201, 181);

        // The top and bottom 10 px strips (texture rows 0 and 171) are drawn again over the left
        // panel's edges; the bottom one sits at y 173 = 2 + 181 - 10.
        RenderSystem.setShaderTexture(0, TRANSPORT_RINGS_PANEL_SCREEN);
        //Top
        guiGraphics.m_280218_(TRANSPORT_RINGS_PANEL_SCREEN, i, 2, 0, 0, 201, 10);
        //Bottom
        guiGraphics.m_280218_(TRANSPORT_RINGS_PANEL_SCREEN, i, 173, 0, 171, 201, 10);

        // Resets the shader colour to full white.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        //Right
        i = (this.f_96543_ / 2) + 2;
        guiGraphics.m_280218_(TRANSPORT_RINGS_PANEL_SCREEN, i, 2, 0, 0, 201, 181);

        //Draw title
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, (f_96543_ + 200) / 2, 20, -1);

        // The status line at y 40 shows, in order of priority, rings active, then an error, then
        // the entry prompt; an unlinked panel shows the no-rings text.
        if(this.panelBlockEntity.isLinkedToRings())
        {
            TransportRingsCenterBlockEntity centerBlockEntity = this.panelBlockEntity.getRingsBlockEntity();
            if (centerBlockEntity != null)
            {
                if(centerBlockEntity.isConnectedToOtherRings())
                {
                    guiGraphics.m_280653_(this.f_96547_, textRingsActive, (f_96543_ + 200) / 2, 40, -1);
                }
                else if(centerBlockEntity.getErrorState() != TransportRingsCenterBlockEntity.ErrorState.NoError)
                {
                    // The error text is a translation key supplied by the center block entity.
                    guiGraphics.m_280653_(this.f_96547_, Component.m_237115_(
                        centerBlockEntity.getErrorMessageUL()), (f_96543_ + 200) / 2, 40, 0xFF0000);
                }
                else
                {
                    guiGraphics.m_280653_(this.f_96547_, textEnterAddress, (f_96543_ + 200) / 2, 40, -1);
                }

                //Render address in the ancient font
                PoseStack ps = guiGraphics.m_280168_();
                // The push and pop keep any pose change confined to this draw; the address in the
                // ancient font mirrors the edit field's current text.
                ps.m_85836_();
                guiGraphics.m_280653_(f_96547_, SGFonts.applyFont(addressField.m_94155_(), SGFonts.FONT_ANCIENT_DIGITAL, false), (f_96543_ + 200) / 2 - 4, 113, 0xFF4707);
                ps.m_85849_();
            }
        }
        else
        {
            guiGraphics.m_280653_(this.f_96547_, textNoRings, (f_96543_ + 200) / 2, 40, -1);
        }

        //Render text edit field for Rings address
        addressField.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);

        // The list is drawn last, on top of the panel backgrounds.
        list.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }

    @OnlyIn(Dist.CLIENT)
    class TransportRingsList extends ObjectSelectionList<TransportRingsList.RingEntry>
    {
        /**
         * Address of the rings this panel is linked to, read once at construction; refreshList
         * disables the row carrying it. It stays empty when the panel is unlinked or the rings are
         * not loaded.
         */
        String cachedAddress = "";

        private TransportRingsList()
        {
            super(GuiTransportRingsPanelScreen.this.f_96541_, 188, 155, 15, 12);

            // Requests the address list for this panel's dimension, sent as the dimension key's
            // string, with the linked rings position; the list has no rows until refreshList runs.
            ServerboundTransportRingsPanelScreenRequestAddressListPacket addressListRequestPacket =
                new ServerboundTransportRingsPanelScreenRequestAddressListPacket(
                    GuiTransportRingsPanelScreen.this.panelBlockEntity.m_58904_().m_46472_().m_135782_().toString(),
                        GuiTransportRingsPanelScreen.this.panelBlockEntity.getRingsPos());
            PacketHandler.sendToServer(addressListRequestPacket);

            this.m_93488_(false);
            // Aligns the list with the left panel, one pixel inside its x of width / 2 - 203.
            this.m_264152_((GuiTransportRingsPanelScreen.this.f_96543_ / 2) - 202, 15);

            if(GuiTransportRingsPanelScreen.this.panelBlockEntity.isLinkedToRings())
            {
                TransportRingsCenterBlockEntity centerBlockEntity = GuiTransportRingsPanelScreen.this.panelBlockEntity.getRingsBlockEntity();
                if(centerBlockEntity != null)
                {
                    this.cachedAddress = centerBlockEntity.getAddress();
                }
            }
        }

        @Override
        public boolean m_93696_() { return GuiTransportRingsPanelScreen.this.m_7222_() == this; }

        @Override
        public void m_6987_(@Nullable TransportRingsList.RingEntry entryIn)
        {
            // Selecting a row loads its address into the field and pushes it to the server at
            // once; a null selection leaves the field untouched.
            super.m_6987_(entryIn);
            if(entryIn != null)
            {
                // Load the selected address into the address field
                GuiTransportRingsPanelScreen.this.addressField.m_94144_(entryIn.address);
                GuiTransportRingsPanelScreen.this.handleAddressChange();
            }
        }

        public void refreshList()
        {
            // Removes all rows, then adds one per cachedAddressList entry, sorted by name (the map
            // value): names "Beta" and "Alpha" list as Alpha, then Beta.
            this.m_93516_();
            GuiTransportRingsPanelScreen.this.cachedAddressList.entrySet().stream().sorted(Comparator.comparing(entry -> entry.getValue())).forEach((sortedEntry) ->
            {
                // Disable row if currently connected.
                Boolean disabled = cachedAddress.equals(sortedEntry.getKey());
                RingEntry entry = new RingEntry(sortedEntry.getKey(), sortedEntry.getValue(), disabled);
                this.m_7085_(entry);
            });
        }

        @Override
        public int m_5759_() { return 174; }

        @Override
        protected int m_5756_() { return GuiTransportRingsPanelScreen.this.f_96543_ / 2 - 19; }

        @OnlyIn(Dist.CLIENT)
        class RingEntry extends ObjectSelectionList.Entry<GuiTransportRingsPanelScreen.TransportRingsList.RingEntry>
        {
            private final String address;
            private final String name;
            private final Boolean disabled;

            private final int addressColorEnabled = 0xFFFF;
            private final int nameColorEnabled = 0xFFFFFF;
            /**
             * Disabled rows use these dimmer colours for address and name.
             */
            private final int addressColorDisabled = 0x7777;
            private final int nameColorDisabled = 0x777777;

            public RingEntry(String addressIn, String nameIn, Boolean disabledIn)
            {
                this.address = addressIn;
                this.name = nameIn;
                this.disabled = disabledIn;
            }

            @Override
            public void m_6311_(GuiGraphics guiGraphics, int entryNumber, int entryTop, int entryLeft, int entryRight, int entryHeight, int mouseX, int mouseY, boolean booleanIn, float partialTicks)
            {
                int addressColor = !disabled ? this.addressColorEnabled : this.addressColorDisabled;
                int nameColor = !disabled ? this.nameColorEnabled : this.nameColorDisabled;

                // The hover highlight is drawn only for enabled rows, from 1 px outside the entry
                // to 3 px short of the list's m_93520_ value.
                if(this.m_5953_(mouseX, mouseY) && !disabled)
                {
                    guiGraphics.m_280509_(entryLeft - 1, entryTop - 1, TransportRingsList.this.m_93520_() - 3, entryTop + entryHeight + 1, 0xFF777777);
                }

                // The address is drawn 2 px from the row's left edge and the name 32 px in, on the
                // same line.
                guiGraphics.m_280488_(GuiTransportRingsPanelScreen.this.f_96547_, this.address, entryLeft + 2, entryTop + 0, addressColor);
                guiGraphics.m_280488_(GuiTransportRingsPanelScreen.this.f_96547_, this.name, entryLeft + 32, entryTop + 0, nameColor);
            }

            @Override
            public boolean m_6375_(double mouseX, double mouseY, int button)
            {
                // Only the left mouse button (0) selects, and disabled rows ignore clicks, so the
                // linked rings' own row cannot be picked.
                if(button == 0 && !disabled)
                {
                    TransportRingsList.this.m_6987_(this);
                    return true;
                }
                else
                {
                    return false;
                }
            }

            @Override
            public Component m_142172_() { return Component.m_237110_("narrator.select", this.name); }
        }
    }
}
