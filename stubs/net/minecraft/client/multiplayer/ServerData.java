// Stand-in for Minecraft 1.8.9's ServerData: the address the player typed.
package net.minecraft.client.multiplayer;

public class ServerData {
    public String field_78845_b;

    /**
     * Minecraft's ServerData constructor also takes a name and a LAN flag; this stub takes only
     * the address.
     */
    public ServerData(String address) {
        this.field_78845_b = address;
    }
}
