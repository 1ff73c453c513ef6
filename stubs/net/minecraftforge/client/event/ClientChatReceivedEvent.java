// Stand-in for Forge's ClientChatReceivedEvent: a chat line from the server, hidden when
// cancelled.
package net.minecraftforge.client.event;

import net.minecraft.util.IChatComponent;
import net.minecraftforge.fml.common.eventhandler.Event;

public class ClientChatReceivedEvent extends Event {
    public IChatComponent message;

    /**
     * Forge's constructor also takes the chat type byte; this stub keeps only the message.
     */
    public ClientChatReceivedEvent(IChatComponent message) {
        this.message = message;
    }
}
