/*
 * Registry of chat-command processors, grouped per server, and the single place that sends their
 * commands and routes the replies. runCommand on a processor calls addRunningCommand, which
 * records a reply deadline and the send time. While a command sits in the running map,
 * handleMessage hides matching chat lines and hands them to the processor. Scheduled repeats start
 * only after a first send, for example on a world change, because runDueCommands needs a recorded
 * last run.
 */
package com.connorlinfoot.discordrp.Util;

import com.connorlinfoot.discordrp.DiscordRP;
import com.connorlinfoot.discordrp.Servers.Server;

import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.client.event.ClientChatReceivedEvent;

public class CommandManager {
    /**
     * Singleton; each constructor call replaces it, and getInstance creates one lazily.
     */
    private static CommandManager instance;

    /**
     * Per server, processors keyed by command name.
     */
    private HashMap<Server, HashMap<String, CommandProcessor>> processors = new HashMap<>();
    /**
     * Command name mapped to a reply deadline in ms (send time plus timeout); an entry stays until
     * a reply is processed or resetAll runs, even after the deadline passes.
     */
    private HashMap<String, Long> runningCommands = new HashMap<>();
    /**
     * Maps each command name to the time in milliseconds when it was last sent.
     */
    private HashMap<String, Long> lastRuns = new HashMap<>();

    public static CommandManager getInstance() {
        if (instance == null) {
            return instance = new CommandManager();
        }
        return instance;
    }

    public CommandManager() {
        instance = this;
    }

    /**
     * The first processor registered for a command name is kept; later ones with the same name are
     * ignored.
     */
    public void addCommandProcessor(Server server, CommandProcessor commandProcessor) {
        if (!processors.containsKey(server))
            processors.put(server, new HashMap<>());

        HashMap<String, CommandProcessor> processors = this.processors.get(server);

        if (processors.containsKey(commandProcessor.getCommand())) {
            return;
        }

        processors.put(commandProcessor.getCommand(), commandProcessor);
    }

    public void handleMessage(String message, ClientChatReceivedEvent event) {
        if (DiscordRP.getInstance().getServer() == null) {
            return;
        }

        // If the current server has no processors, an empty map is used, so nothing runs.
        HashMap<String, CommandProcessor> processors = this.processors.getOrDefault(DiscordRP.getInstance().getServer(), new HashMap<>());

        if (!processors.isEmpty()) {
            processors.forEach((command, processor) -> {
                // This checks only that the entry is present and not its deadline, so a late reply
                // is still handled.
                if (runningCommands.containsKey(command)) {
                    if (processor.shouldProcess(message)) {
                        // The line is hidden as soon as it is recognised, even if process returns
                        // false and the command stays running.
                        event.setCanceled(true);

                        if (processor.process(message)) {
                            runningCommands.remove(command);
                        }
                    }
                }
            });
        }
    }

    public void onWorldChange() {
        if (DiscordRP.getInstance().getServer() == null) {
            return;
        }

        HashMap<String, CommandProcessor> processors = this.processors.getOrDefault(DiscordRP.getInstance().getServer(), new HashMap<>());

        processors.forEach((command, processor) -> {
            if (processor.runOnWorldChange()) {
                // runCommand itself skips the send while an earlier send is still within its
                // deadline.
                processor.runCommand();
            }
        });
    }

    /**
     * Also clears the last-run times, so scheduled commands stop until a new send happens.
     */
    public void resetAll() {
        this.processors.forEach((server, processors) -> {
            processors.forEach((command, processor) -> {
                processor.reset();
            });
        });

        runningCommands.clear();
        lastRuns.clear();
    }

    /**
     * Exact class match only, not subclasses; with several matches, HashMap order decides which
     * one is returned.
     */
    public CommandProcessor getByClass(Class clazz) {
        for (Map.Entry<Server, HashMap<String, CommandProcessor>> processors : this.processors.entrySet()) {
            for (Map.Entry<String, CommandProcessor> entry : processors.getValue().entrySet()) {
                if (entry.getValue().getClass() == clazz) {
                    return entry.getValue();
                }
            }
        }

        return null;
    }

    public HashMap<String, Long> getRunningCommands() {
        return runningCommands;
    }

    /**
     * A scheduled command is due once its schedule has passed since it last ran. One that has not
     * run since the player connected is not due.
     */
    public void runDueCommands() {
        if (DiscordRP.getInstance().getServer() == null) {
            return;
        }

        HashMap<String, CommandProcessor> processors = this.processors.getOrDefault(DiscordRP.getInstance().getServer(), new HashMap<>());

        processors.forEach((command, processor) -> {
            // Example: a schedule of 15 in SECONDS is 15000 ms, so a command last run at 100000 ms
            // becomes due at 115000 ms or later.
            if (processor.shouldSchedule() && lastRuns.containsKey(command) && System.currentTimeMillis() - lastRuns.get(command) >= processor.getScheduleUnit().toMillis(processor.getSchedule())) {
                processor.runCommand();
            }
        });
    }

    public void addRunningCommand(CommandProcessor command) {
        // Example: a send at 100000 ms with the default timeout of 5000 gives a deadline of 105000
        // ms.
        runningCommands.put(command.getCommand(), System.currentTimeMillis() + command.getTimeout());
        lastRuns.put(command.getCommand(), System.currentTimeMillis());
    }
}
