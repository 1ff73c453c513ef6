/*
 * Lists the known servers, each with a display name and an address suffix that DiscordRP.onConnect
 * compares with the end of the lower-cased address the player typed.
 */
package com.connorlinfoot.discordrp.Servers;

/**
 * The servers the mod knows, each recognised by the end of the address the player typed.
 */
public enum Server {
    HIVE("The Hive", "hivemc.com");

    private final String niceName;
    private final String address;

    Server(String niceName, String address) {
        this.niceName = niceName;
        this.address = address;
    }

    public String getNiceName() {
        return niceName;
    }

    public String getAddress() {
        return address;
    }
}
