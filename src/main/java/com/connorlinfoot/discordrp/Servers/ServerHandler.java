/*
 * Base for per-server describers: DiscordRP keeps one per Server and on each presence update
 * copies the six string getters into the Discord presence, while getDebug supplies lines for the
 * debug screen.
 */
package com.connorlinfoot.discordrp.Servers;

import java.util.List;

/**
 * Describes where the player is on one server, as Discord presence fields and debug lines.
 */
public abstract class ServerHandler {
    private final Server server;

    public ServerHandler(Server server) {
        this.server = server;
    }

    public Server getServer() {
        return server;
    }

    public abstract List<String> getDebug();

    public abstract String getDetails();

    public abstract String getState();

    public abstract String getLargeImage();

    public abstract String getLargeImageText();

    public abstract String getSmallImage();

    public abstract String getSmallImageText();
}
