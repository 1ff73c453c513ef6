/*
 * Reports a game code that was not recognised by POSTing a form-encoded body on a new thread per
 * call. The property is read on every call, so setting or clearing it takes effect at once.
 */
package com.connorlinfoot.discordrp.Util;

import com.connorlinfoot.discordrp.Servers.Server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Reports to the mod's API, whose address is the system property "discordrp.api". Nothing is sent
 * while it is unset.
 */
public class LinfootUpdater {
    public void informAPIGameTypeParseFailure(Server server, String game) {
        String api = System.getProperty("discordrp.api");
        if (api == null) {
            return;
        }

        // Sent off the game thread, so a slow API never stalls the client.
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(api).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    // Only the game is URL-encoded; the enum name needs none. E.g. HIVE and ZZZ
                    // give server=HIVE&game=ZZZ.
                    out.write(("server=" + server.name() + "&game=" + URLEncoder.encode(game, "UTF-8")).getBytes(StandardCharsets.UTF_8));
                }
                // Asking for the response code makes HttpURLConnection send the buffered request;
                // the code itself is ignored.
                connection.getResponseCode();
                connection.disconnect();
            } catch (IOException e) {
                // Failures are only logged; the caller is never told.
                System.err.println("DiscordRP: could not report game type " + game + ": " + e);
            }
        }, "DiscordRP API").start();
    }
}
