// Stand-in for Forge's RenderGameOverlayEvent: the text drawn on the left of the debug screen.
package net.minecraftforge.client.event;

import java.util.ArrayList;

import net.minecraftforge.fml.common.eventhandler.Event;

public class RenderGameOverlayEvent extends Event {
    public static class Text extends RenderGameOverlayEvent {
        public final ArrayList<String> left;

        /**
         * Forge's Text also carries the right-hand list and the parent event; this stub keeps only
         * the left.
         */
        public Text(ArrayList<String> left) {
            this.left = left;
        }
    }
}
