// Stand-in for Minecraft 1.8.9's client: only the members the mod calls, and the server data
// that the example sets.
package net.minecraft.client;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.settings.GameSettings;

public class Minecraft {
    /**
     * The player, null until a world is joined.
     */
    public EntityPlayerSP field_71439_g;
    public GameSettings field_71474_y = new GameSettings();
    public ServerData currentServerData;

    public ServerData func_147104_D() {
        return currentServerData;
    }
}
