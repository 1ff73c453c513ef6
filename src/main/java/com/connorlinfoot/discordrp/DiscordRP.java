/*
 * Tracks which known server the client is on and pushes a matching Discord rich presence built by
 * that server's ServerHandler. Forge calls init once; it starts the Discord connection, builds the
 * handlers and then registers this object on the event bus. After that, connect and disconnect
 * events set the shared server field and rebuild the presence, while world-join, chat and tick
 * events go to the CommandManager. updateDiscord and the debug-screen event both look up the
 * handler for the current server, so a null or unknown server gives no handler.
 */
package com.connorlinfoot.discordrp;

import com.connorlinfoot.discordrp.Servers.Server;
import com.connorlinfoot.discordrp.Servers.ServerHandler;
import com.connorlinfoot.discordrp.Servers.TheHive.TheHive;
import com.connorlinfoot.discordrp.Util.CommandManager;
import com.connorlinfoot.discordrp.Util.LinfootUpdater;
import com.github.psnrigner.discordrpcjava.DiscordRichPresence;
import com.github.psnrigner.discordrpcjava.DiscordRpc;

import java.util.HashMap;

import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.client.FMLClientHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;

/**
 * The mod Forge loads. It follows which server the player is on and hands that server's presence
 * to Discord.
 */
@Mod(modid = "discordrp", version = "1.0")
public class DiscordRP {
    /**
     * Set in init, so getInstance returns null until the mod has been initialised; the tests rely
     * on that to initialise only once.
     */
    private static DiscordRP instance;

    private final DiscordRpc discordRpc = new DiscordRpc();
    /**
     * Only servers with an entry here get presence fields or debug lines; a lookup with a null
     * server returns null, since no null key is ever put.
     */
    private final HashMap<Server, ServerHandler> serverHandlers = new HashMap<>();
    private CommandManager commandManager;
    private LinfootUpdater linfootUpdater;
    /**
     * Null in single player, on an address that matches no Server, and after a disconnect.
     */
    private Server server = null;
    /**
     * Milliseconds; reset on every connect but not on disconnect, and sent to Discord in seconds
     * as the start timestamp.
     */
    private long offsetTime = System.currentTimeMillis();
    private DiscordRichPresence presence;

    public static DiscordRP getInstance() {
        return instance;
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        instance = this;
        commandManager = new CommandManager();
        linfootUpdater = new LinfootUpdater();
        discordRpc.init(System.getProperty("discordrp.appId"), null, false);

        // Each handler is created once: TheHive registers its commands in its constructor.
        serverHandlers.put(Server.HIVE, new TheHive());

        // Registered last, so no event arrives before commandManager and the handler map exist.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onConnect(FMLNetworkEvent.ClientConnectedToServerEvent event) {
        // Cleared first so a local world, or an address matching no Server, keeps no server from
        // the last connection.
        server = null;
        if (!event.isLocal) {
            // Lower-cased so the suffix test ignores case, e.g. PLAY.HiveMC.com becomes
            // play.hivemc.com, which ends with hivemc.com.
            String address = FMLClientHandler.instance().getClient().func_147104_D().field_78845_b.toLowerCase();
            for (Server known : Server.values()) {
                // A suffix match, so play.hivemc.com counts; there is no break, so if several
                // entries matched, the last in declaration order would win.
                if (address.endsWith(known.getAddress())) {
                    server = known;
                }
            }
        }
        // The elapsed time shown in Discord restarts with every connection, local ones included.
        resetOffsetTime();
        updateDiscord();
    }

    @SubscribeEvent
    public void onDisconnect(FMLNetworkEvent.ClientDisconnectionFromServerEvent event) {
        server = null;
        // The tests show that after this, a reconnect without a world join no longer hides a
        // /whereami reply.
        commandManager.resetAll();
        // Sends a presence with only the start time; offsetTime stays until the next connect.
        updateDiscord();
    }

    @SubscribeEvent
    public void onJoinWorld(EntityJoinWorldEvent event) {
        // Only the client's own player counts; other entities joining the world are ignored.
        if (event.entity == FMLClientHandler.instance().getClient().field_71439_g) {
            commandManager.onWorldChange();
        }
    }

    @SubscribeEvent
    public void onChat(ClientChatReceivedEvent event) {
        // The event itself is passed so the CommandManager can cancel it, which hides a reply it
        // was waiting for.
        commandManager.handleMessage(event.message.func_150260_c(), event);
    }

    @SubscribeEvent
    public void onTick(TickEvent.ClientTickEvent event) {
        commandManager.runDueCommands();
    }

    @SubscribeEvent
    public void onDebugText(RenderGameOverlayEvent.Text event) {
        ServerHandler handler = serverHandlers.get(server);
        // Lines are added only while the debug screen is open and the current server has a
        // handler.
        if (FMLClientHandler.instance().getClient().field_71474_y.field_74330_P && handler != null) {
            event.left.addAll(handler.getDebug());
        }
    }

    /**
     * Off a known server the presence carries only the start time.
     */
    public void updateDiscord() {
        // A new presence every time, so no field from the previous server carries over.
        DiscordRichPresence presence = new DiscordRichPresence();
        ServerHandler handler = serverHandlers.get(server);
        if (handler != null) {
            presence.setDetails(handler.getDetails());
            presence.setState(handler.getState());
            presence.setLargeImageKey(handler.getLargeImage());
            presence.setLargeImageText(handler.getLargeImageText());
            presence.setSmallImageKey(handler.getSmallImage());
            presence.setSmallImageText(handler.getSmallImageText());
        }
        // Milliseconds become whole seconds, e.g. 90500 ms gives 90.
        presence.setStartTimestamp(offsetTime / 1000);
        // Kept for getPresence before being sent.
        this.presence = presence;
        discordRpc.updatePresence(presence);
    }

    public void resetOffsetTime() {
        offsetTime = System.currentTimeMillis();
    }

    public Server getServer() {
        return server;
    }

    public CommandManager getCommandManager() {
        return commandManager;
    }

    public LinfootUpdater getLinfootUpdater() {
        return linfootUpdater;
    }

    /**
     * The presence last handed to Discord.
     */
    public DiscordRichPresence getPresence() {
        return presence;
    }
}
