// The example, playing the Minecraft client's part: it starts the mod as Forge would, connects to
// the address given, joins a world and reads the server's chat from standard input.
package net.minecraft.client.main;

import com.connorlinfoot.discordrp.DiscordRP;
import com.github.psnrigner.discordrpcjava.DiscordRichPresence;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.util.ChatComponentText;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.client.FMLClientHandler;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;

public class Main {
    public static void main(String[] args) throws IOException {
        DiscordRP mod = new DiscordRP();
        mod.init(new FMLInitializationEvent());

        Minecraft client = FMLClientHandler.instance().getClient();
        client.currentServerData = new ServerData(args[0]);
        MinecraftForge.EVENT_BUS.post(new FMLNetworkEvent.ClientConnectedToServerEvent(false));
        client.field_71439_g = new EntityPlayerSP();
        MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(client.field_71439_g));

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            boolean hidden = MinecraftForge.EVENT_BUS.post(new ClientChatReceivedEvent(new ChatComponentText(line)));
            // One tick is posted per input line, so due commands run once per line here rather
            // than twenty times a second as in the game.
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent());
            DiscordRichPresence presence = mod.getPresence();
            System.out.println((hidden ? "hidden: " : "shown: ") + line);
            System.out.println("presence: " + presence.getDetails() + " / " + presence.getState() + " / " + presence.getLargeImageKey());
        }
        // Ends Discord's connection thread too, as quitting Minecraft does.
        System.exit(0);
    }
}
