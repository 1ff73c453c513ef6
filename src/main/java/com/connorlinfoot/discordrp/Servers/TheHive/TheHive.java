/*
 * Tracks where the player is on The Hive and turns that into Discord presence text and image keys.
 * The whereami processor registered in the constructor feeds each reported instance name to
 * setInstance. That method strips trailing digits, derives the arcade sub-mode and the game type,
 * and then asks DiscordRP to refresh, which reads the getters below. Hub types (HUB and
 * PREMIUM_HUB) are shown as idle with the plain logo, while every other type is shown as playing
 * with a per-game image.
 */
package com.connorlinfoot.discordrp.Servers.TheHive;

import com.connorlinfoot.discordrp.DiscordRP;
import com.connorlinfoot.discordrp.Servers.Server;
import com.connorlinfoot.discordrp.Servers.ServerHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.EnumChatFormatting;

public class TheHive extends ServerHandler {
    /**
     * Starts as HUB until the first whereami reply arrives.
     */
    private GameType gameType = GameType.HUB;
    /**
     * Starts empty rather than null so the first comparison in setInstance works.
     */
    private String instance = "";
    /**
     * Null means the current code has no sub-mode.
     */
    private String mode = null;

    public TheHive() {
        super(Server.HIVE);

        // CommandManager ignores a second processor with the same command name for the same
        // server.
        DiscordRP.getInstance().getCommandManager().addCommandProcessor(getServer(), new WhereAmICommand(this));
    }

    public void setGameType(GameType gameType) {
        this.gameType = gameType;
        DiscordRP.getInstance().updateDiscord();
    }

    public GameType getGameType() {
        return gameType;
    }

    public void setInstance(String instance) {
        // Resets the elapsed-time offset only when the instance really changes (ignoring case), so
        // repeated replies for the same instance keep the timer running.
        if (!instance.equalsIgnoreCase(this.instance)) DiscordRP.getInstance().resetOffsetTime();
        this.instance = instance;
        // Strips only trailing digits: "BEDS12" becomes "BEDS" (BEDWARS), and "MM2" becomes "MM"
        // (ARCADE with mode MusicMasters).
        String game = instance.replaceAll("\\d*$", "").toUpperCase();
        // The mode must be set before setGameType, because setGameType triggers the Discord
        // refresh that reads getMode.
        parseMode(game);

        setGameType(GameType.parse(game));
    }

    /**
     * Any code not listed leaves mode null, which clears the sub-mode from the previous instance.
     */
    public void parseMode(String game) {
        String mode = null;

        switch (game.toUpperCase()) {
            case "MM": // MusicMasters (Arcade)
                mode = "MusicMasters";
                break;
            case "EF": // ElectricFloor (Arcade)
                mode = "ElectricFloor";
                break;
            case "BD": // BatteryDash (Arcade)
                mode = "BatteryDash";
                break;
            case "OITC": // One in the Chamber
                mode = "One in the Chamber";
                break;
            case "SP": // Splegg (Arcade)
                mode = "Splegg";
                break;
            case "DRAW": // Draw It! (Arcade)
                mode = "Draw It";
                break;
            case "HB": // The HeroBrine (Arcade)
                mode = "The Herobrine";
                break;
            case "SPL": // Sploop! (Arcade)
                mode = "Sploop";
                break;
            case "HERO": // Heroes!
                mode = "Heroes";
                break;
            case "SLAP": // Slaparoo (Arcade)
                mode = "Slaparoo";
                break;
            case "RR": // RestaurantRush (Arcade)
                mode = "RestaurantRush";
                break;
            case "CR": // Cranked (Arcade)
                mode = "Cranked";
                break;
        }

        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }

    public String getInstance() {
        return instance;
    }

    @Override
    public List<String> getDebug() {
        List<String> debug = new ArrayList<>();

        debug.add("LegacyGameType: " + EnumChatFormatting.WHITE + getGameType().name());
        debug.add("Instance: " + EnumChatFormatting.WHITE + getInstance());
        // Prints "null" when there is no mode.
        debug.add("Mode: " + EnumChatFormatting.WHITE + getMode());

        return debug;
    }

    @Override
    public String getDetails() {
        return getGameType() == GameType.HUB || getGameType() == GameType.PREMIUM_HUB ? "Chilling on The Hive" : "Playing on The Hive";
    }

    @Override
    public String getState() {
        if (getGameType() == GameType.HUB || getGameType() == GameType.PREMIUM_HUB) {
            // For hubs the raw instance name is shown, for example "HUB3".
            return getInstance();
        }
        // For example, "SP1" gives "Arcade - Splegg", while "BEDS1" gives just "BedWars".
        return getGameType().getNiceName() + ((getMode() == null || getMode().isEmpty()) ? "" : " - " + getMode());
    }

    @Override
    public String getLargeImage() {
        // For example, BEDWARS gives "hive_bed", and UNKNOWN gives "hive_unknown".
        return getGameType() == GameType.HUB || getGameType() == GameType.PREMIUM_HUB ? "hive" : "hive_" + getGameType().getKey().toLowerCase();
    }

    @Override
    public String getLargeImageText() {
        return getGameType() == GameType.HUB || getGameType() == GameType.PREMIUM_HUB ? getServer().getNiceName() : getGameType().getNiceName();
    }

    @Override
    public String getSmallImage() {
        // No small image for hubs, since the large image is already the Hive logo.
        return getGameType() == GameType.HUB || getGameType() == GameType.PREMIUM_HUB ? null : "hive";
    }

    @Override
    public String getSmallImageText() {
        return getServer().getNiceName();
    }
}
