/*
 * Base for a chat command that is sent on the player's behalf and whose reply is read back from
 * chat. Subclasses decide which lines are replies (shouldProcess), parse them (process) and clear
 * their state (reset). Scheduling and timeout settings are read by CommandManager, and runCommand
 * records the send there before issuing it.
 */
package com.connorlinfoot.discordrp.Util;

import java.util.concurrent.TimeUnit;

import net.minecraftforge.fml.client.FMLClientHandler;

public abstract class CommandProcessor {
    private final String command;
    private TimeUnit scheduleUnit = TimeUnit.SECONDS;
    /**
     * Zero or less disables repeats; it counts in scheduleUnit.
     */
    private int schedule = 0;
    /**
     * Milliseconds to wait for a reply before the command may be sent again.
     */
    private int timeout = 5000;

    public CommandProcessor(String command) {
        this.command = command;
    }

    public void setScheduleUnit(TimeUnit scheduleUnit) {
        this.scheduleUnit = scheduleUnit;
    }

    public TimeUnit getScheduleUnit() {
        return scheduleUnit;
    }

    public void setSchedule(int schedule) {
        this.schedule = schedule;
    }

    public boolean shouldSchedule() {
        return schedule > 0;
    }

    public int getSchedule() {
        return schedule;
    }

    /**
     * Returning true marks the command as finished and removes it from the running map.
     */
    public abstract boolean process(String data);

    public abstract boolean shouldProcess(String message);

    public abstract void reset();

    public String getCommand() {
        return command;
    }

    public boolean runOnWorldChange() {
        return false;
    }

    public int getTimeout() {
        return timeout;
    }

    public void runCommand() {
        // Skips only while the previous deadline is still in the future; an expired entry does not
        // block a new send.
        if (CommandManager.getInstance().getRunningCommands().containsKey(getCommand()) && CommandManager.getInstance().getRunningCommands().get(getCommand()) > System.currentTimeMillis()) {
            return;
        }

        CommandManager.getInstance().addRunningCommand(this);

        // Sends the command name with a leading slash, for example "/whereami".
        FMLClientHandler.instance().getClient().field_71439_g.func_71165_d("/" + getCommand());
    }
}
