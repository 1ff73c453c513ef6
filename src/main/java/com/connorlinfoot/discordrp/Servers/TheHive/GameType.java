/*
 * Turns a Hive game code or name into a game type that carries a short key and a display name. The
 * parse method tries the constant name, then each key and display name ignoring case, then a table
 * of variant codes that share a base game. Input that none of these match yields UNKNOWN and is
 * reported to the updater together with the raw text.
 */
package com.connorlinfoot.discordrp.Servers.TheHive;

import com.connorlinfoot.discordrp.DiscordRP;
import com.connorlinfoot.discordrp.Servers.Server;

public enum GameType {
    HUB("HUB", "Hub"), PREMIUM_HUB("PREMHUB", "Premium Hub"),

    BEDWARS("BED", "BedWars"),
    MURDER_IN_MINEVILLE("MIMV", "Murder in Mineville"),
    HIDE_AND_SEEK("HIDE", "Hide and Seek"),
    TROUBLE_IN_MINEVILLE("TIMV", "Trouble in Mineville"),
    SKYWARS("SKY", "SkyWars"),
    SKYGIANTS("GNT", "SkyGiants"),
    GRAVITY("GRAV", "Gravity"),
    DEATHRUN("DR", "DeathRun"),
    SURVIVAL_GAMES("SG", "Survival Games"),
    SURVIVAL_GAMES_2("SGN", "Survival Games 2.0"),
    BLOCKPARTY("BP", "Block Party"),
    CAI("CAI", "Cowboys and Indians"),
    THE_LAB("LAB", "The Lab"),
    ARCADE("ARCADE", "Arcade"),
    UNKNOWN("UNKNOWN", "Unknown");

    /**
     * Short code as it appears in instance names; TheHive also lowercases it into image names.
     */
    private final String key;
    private final String niceName;

    GameType(String key, String niceName) {
        this.key = key;
        this.niceName = niceName;
    }

    public String getKey() {
        return key;
    }

    public String getNiceName() {
        return niceName;
    }

    /**
     * Example traces: "bedwars" matches the constant BEDWARS directly, "sky" matches SKYWARS by
     * key, and "SKYT" reaches the variant table.
     */
    public static GameType parse(String game) {
        GameType gameType = GameType.UNKNOWN;

        try {
            // valueOf is case-sensitive and throws IllegalArgumentException for an unknown name,
            // so the input is uppercased first and every later lookup runs in the catch block.
            gameType = GameType.valueOf(game.toUpperCase());
        } catch (Exception e) {
            // The first constant in declaration order whose key or display name matches wins.
            for (GameType type : GameType.values()) {
                if (game.equalsIgnoreCase(type.getKey()) || game.equalsIgnoreCase(type.getNiceName())) {
                    gameType = type;
                    break;
                }
            }

            // Map variant game codes to their base game type
            switch (game.toUpperCase()) {
                // Variant codes are not keys of any constant, so this table is the only way they
                // resolve.
                case "SKYD":
                case "SKYT":
                    gameType = GameType.SKYWARS;
                    break;
                case "GNTM":
                    gameType = GameType.SKYGIANTS;
                    break;
                case "BEDS":
                case "BEDD":
                case "BEDT":
                    gameType = GameType.BEDWARS;
                    break;
                case "MM": // MusicMasters (Arcade)
                case "EF": // ElectricFloor (Arcade)
                case "BD": // BatteryDash (Arcade)
                case "OITC": // One in the Chamber
                case "SP": // Splegg (Arcade)
                case "DRAW": // Draw It! (Arcade)
                case "HB": // The HeroBrine (Arcade)
                case "SPL": // Sploop! (Arcade)
                case "HERO": // Heroes!
                case "SLAP": // Slaparoo (Arcade)
                case "RR": // RestaurantRush (Arcade)
                case "CR": // Cranked (Arcade)
                    gameType = GameType.ARCADE;
                    break;
            }
            // Reports only failed lookups; a direct constant match such as "unknown" returns
            // UNKNOWN without a report.
            if (gameType == UNKNOWN)
                DiscordRP.getInstance().getLinfootUpdater().informAPIGameTypeParseFailure(Server.HIVE, game);
        }

        return gameType;
    }
}
