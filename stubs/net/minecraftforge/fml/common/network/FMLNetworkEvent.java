// Stand-in for Forge's FMLNetworkEvent: the client's two connection events.
package net.minecraftforge.fml.common.network;

import net.minecraftforge.fml.common.eventhandler.Event;

public class FMLNetworkEvent extends Event {
    public static class ClientConnectedToServerEvent extends FMLNetworkEvent {
        /**
         * True for a single-player world.
         */
        public final boolean isLocal;

        /**
         * Forge builds this event from the network manager and connection type, keeping both.
         */
        public ClientConnectedToServerEvent(boolean isLocal) {
            this.isLocal = isLocal;
        }
    }

    public static class ClientDisconnectionFromServerEvent extends FMLNetworkEvent {
    }
}
