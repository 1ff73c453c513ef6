// Stand-in for Minecraft 1.8.9's client player: prints what it would send to the server.
package net.minecraft.client.entity;

import net.minecraft.entity.Entity;

public class EntityPlayerSP extends Entity {
    /**
     * Sends a chat line or command to the server.
     */
    public void func_71165_d(String message) {
        System.out.println("sent: " + message);
    }
}
