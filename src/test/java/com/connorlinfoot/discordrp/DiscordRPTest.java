/*
 * Runs the mod by posting events on the shared event bus the way the client would. The mod, client
 * and bus are static and shared by every test, so startOnceAndDisconnect initialises the mod only
 * once, then resets state by posting a disconnect and installing a new player whose sent commands
 * are recorded in sent. chat returns whether the line was cancelled, that is, hidden from the
 * player. Tests that change the schedule unit, the debug flag or the API property restore them in
 * finally blocks so later tests see the defaults.
 */
package com.connorlinfoot.discordrp;

import com.connorlinfoot.discordrp.Servers.TheHive.WhereAmICommand;
import com.connorlinfoot.discordrp.Util.CommandProcessor;
import com.github.psnrigner.discordrpcjava.DiscordRichPresence;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.entity.Entity;
import net.minecraft.util.ChatComponentText;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.client.FMLClientHandler;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Drives the mod as Forge joins it, through events posted on MinecraftForge.EVENT_BUS.
 */
public class DiscordRPTest {
    static final List<String> sent = new ArrayList<>();
    static final Minecraft client = FMLClientHandler.instance().getClient();

    @Before
    public void startOnceAndDisconnect() {
        // init registers the mod on the static EVENT_BUS, so running it per test would add
        // duplicate listeners and handle each event more than once.
        if (DiscordRP.getInstance() == null) {
            new DiscordRP().init(new FMLInitializationEvent());
        }
        client.field_71439_g = new EntityPlayerSP() {
            @Override
            public void func_71165_d(String message) {
                sent.add(message);
            }
        };
        // Resets the server and commands left by the previous test.
        post(new FMLNetworkEvent.ClientDisconnectionFromServerEvent());
        sent.clear();
    }

    static void connect(String address, boolean joinWorld) {
        client.currentServerData = new ServerData(address);
        // false marks a remote connection, so onConnect matches the address against the known
        // servers.
        post(new FMLNetworkEvent.ClientConnectedToServerEvent(false));
        if (joinWorld) {
            post(new EntityJoinWorldEvent(client.field_71439_g));
        }
    }

    static boolean post(Event event) {
        return MinecraftForge.EVENT_BUS.post(event);
    }

    static boolean chat(String line) {
        return post(new ClientChatReceivedEvent(new ChatComponentText(line)));
    }

    static String presence() {
        DiscordRichPresence p = DiscordRP.getInstance().getPresence();
        return p.getDetails() + " / " + p.getState() + " / " + p.getLargeImageKey() + " " + p.getLargeImageText() + " / " + p.getSmallImageKey() + " " + p.getSmallImageText();
    }

    @Test
    public void whereAmIReplyOnTheHiveIsHiddenAndShownInDiscord() {
        connect("play.hivemc.com", false);
        // A join by any other entity must not trigger /whereami.
        post(new EntityJoinWorldEvent(new Entity()));
        assertTrue(sent.isEmpty());
        post(new EntityJoinWorldEvent(client.field_71439_g));
        assertEquals("[/whereami]", sent.toString());

        // True means the reply was hidden from the player, while BEDT12 is still parsed into
        // BedWars for the presence.
        assertTrue(chat("You are playing on BEDT12."));
        assertEquals("Playing on The Hive / BedWars / hive_bed BedWars / hive The Hive", presence());
    }

    @Test
    public void hubsGamesAndArcadeModes() {
        // Each case is the code in the reply and the expected presence as details / state / large
        // key and text / small key and text; a hub gives a null small key.
        String[][] cases = {
                {"HUB3", "Chilling on The Hive / HUB3 / hive The Hive / null The Hive"},
                {"SKY2", "Playing on The Hive / SkyWars / hive_sky SkyWars / hive The Hive"},
                {"SP3", "Playing on The Hive / Arcade - Splegg / hive_arcade Arcade / hive The Hive"},
        };
        for (String[] c : cases) {
            // Called by hand to reset state between cases inside one test.
            startOnceAndDisconnect();
            connect("play.hivemc.com", true);
            assertTrue(chat("You are playing on " + c[0] + "."));
            assertEquals(c[1], presence());
        }
    }

    @Test
    public void unknownCodeIsReportedToTheApi() throws Exception {
        BlockingQueue<String> received = new ArrayBlockingQueue<>(1);
        // Port 0 lets the system pick a free port, which is read back for the property.
        HttpServer api = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        api.createContext("/", exchange -> {
            String body = new Scanner(exchange.getRequestBody(), "UTF-8").nextLine();
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
            received.add(exchange.getRequestMethod() + " " + body);
        });
        api.start();
        System.setProperty("discordrp.api", "http://127.0.0.1:" + api.getAddress().getPort() + "/");
        try {
            connect("play.hivemc.com", true);
            assertTrue(chat("You are playing on ZZZ1."));
            // poll waits because the report is sent on another thread; ZZZ1 is reported as
            // game=ZZZ, without the digit.
            assertEquals("POST server=HIVE&game=ZZZ", received.poll(10, TimeUnit.SECONDS));
        } finally {
            System.clearProperty("discordrp.api");
            api.stop(0);
        }
    }

    @Test
    public void chatIsLeftAloneUnlessAReplyIsAwaitedOnTheHive() {
        connect("play.hivemc.com", false);
        // Before a world join no /whereami has been sent, so even a matching reply is shown.
        assertFalse(chat("You are playing on HUB1."));

        post(new EntityJoinWorldEvent(client.field_71439_g));
        // Unrelated lines are shown even while a reply is awaited.
        assertFalse(chat("Welcome to The Hive!"));
        assertTrue(chat("You are playing on HUB1."));
        // Only the first reply is hidden; once answered, later ones are shown.
        assertFalse(chat("You are playing on HUB2."));

        startOnceAndDisconnect();
        // An address matching no Server: no /whereami is sent and nothing is hidden.
        connect("mc.example.net", true);
        assertTrue(sent.isEmpty());
        assertFalse(chat("You are playing on BEDT12."));
    }

    @Test
    public void disconnectForgetsTheServerAndTheAwaitedReply() {
        connect("play.hivemc.com", true);
        post(new FMLNetworkEvent.ClientDisconnectionFromServerEvent());
        // With only the start time set, the details are expected to be the empty string, not null.
        assertEquals("", DiscordRP.getInstance().getPresence().getDetails());

        connect("play.hivemc.com", false);
        // A new connect without a world join finds no reply awaited from before the disconnect.
        assertFalse(chat("You are playing on BEDT12."));
    }

    @Test
    public void ticksResendWhereAmIOnceTheScheduleHasPassed() throws InterruptedException {
        CommandProcessor whereAmI = DiscordRP.getInstance().getCommandManager().getByClass(WhereAmICommand.class);
        try {
            // Milliseconds make the schedule elapse within the 20 ms sleeps; seconds are restored
            // in finally.
            whereAmI.setScheduleUnit(TimeUnit.MILLISECONDS);
            connect("play.hivemc.com", false);
            Thread.sleep(20);
            post(new TickEvent.ClientTickEvent());
            // A tick sends nothing before the first world join.
            assertTrue(sent.isEmpty());

            post(new EntityJoinWorldEvent(client.field_71439_g));
            assertTrue(chat("You are playing on HUB1."));
            // Back to seconds so the resend is not due on this tick; the one /whereami so far came
            // from the join.
            whereAmI.setScheduleUnit(TimeUnit.SECONDS);
            post(new TickEvent.ClientTickEvent());
            assertEquals("[/whereami]", sent.toString());

            whereAmI.setScheduleUnit(TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            post(new TickEvent.ClientTickEvent());
            // With milliseconds again, the 20 ms sleep makes the resend due, and its reply is
            // hidden as well.
            assertEquals("[/whereami, /whereami]", sent.toString());
            assertTrue(chat("You are playing on HUB2."));

            startOnceAndDisconnect();
            connect("mc.example.net", true);
            Thread.sleep(20);
            post(new TickEvent.ClientTickEvent());
            // On an address matching no Server, ticks never send /whereami.
            assertTrue(sent.isEmpty());
        } finally {
            whereAmI.setScheduleUnit(TimeUnit.SECONDS);
        }
    }

    @Test
    public void debugScreenShowsTheHiveLines() {
        connect("play.hivemc.com", true);
        assertTrue(chat("You are playing on SP3."));
        ArrayList<String> left = new ArrayList<>();
        post(new RenderGameOverlayEvent.Text(left));
        // With the debug screen closed nothing is added, even on The Hive.
        assertTrue(left.isEmpty());

        client.field_71474_y.field_74330_P = true;
        try {
            post(new RenderGameOverlayEvent.Text(left));
            // Each value is prefixed with the white formatting code from EnumChatFormatting.
            assertEquals("[LegacyGameType: \u00a7fARCADE, Instance: \u00a7fSP3, Mode: \u00a7fSplegg]", left.toString());

            left.clear();
            startOnceAndDisconnect();
            post(new RenderGameOverlayEvent.Text(left));
            // After the disconnect there is no handler, so nothing is added even with the screen
            // open.
            assertTrue(left.isEmpty());
        } finally {
            client.field_71474_y.field_74330_P = false;
        }
    }
}
