/*
 * Sends /whereami every 15 seconds and on each world change, then recognises the reply line "You
 * are playing on X." and passes X to TheHive.setInstance.
 */
package com.connorlinfoot.discordrp.Servers.TheHive;

import com.connorlinfoot.discordrp.Util.CommandProcessor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WhereAmICommand extends CommandProcessor {
    private final TheHive hive;
    /**
     * The lazy group stops at the first period: "You are playing on BEDS12." yields "BEDS12".
     */
    private final Pattern pattern = Pattern.compile("You are playing on (.*?)\\.");

    public WhereAmICommand(TheHive hive) {
        super("whereami");
        this.hive = hive;
        setSchedule(15);
    }

    @Override
    public boolean process(String data) {
        Matcher matcher = pattern.matcher(data);

        if (matcher.find()) {
            hive.setInstance(matcher.group(1));
        }

        // Returns true even without a match, so any line that passes shouldProcess ends the wait
        // for a reply.
        return true;
    }

    @Override
    public boolean runOnWorldChange() {
        return true;
    }

    @Override
    public boolean shouldProcess(String message) {
        // This check ignores case while the pattern does not, so a line can be hidden from chat
        // here yet set nothing.
        if (message.toLowerCase().contains("you are playing on")) {
            return true;
        }
        return false;
    }

    @Override
    public void reset() {
    }
}
