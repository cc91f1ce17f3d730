/*
 * Reports JVM memory figures and the server's ticks per second to a sender holding llama.lag. The
 * TPS value comes from the static TPS.tps field, is passed through Round.roundThis and is capped
 * at 20 before display. Memory sizes are formatted by readableFileSize.
 */
package me.talsanix.llama.commands;

import java.text.DecimalFormat;

import me.talsanix.llama.API.ChatColors;
import me.talsanix.llama.API.Round;
import me.talsanix.llama.API.TPS;
import me.talsanix.llama.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class llag implements CommandExecutor {

    public ChatColors c;
    
    public llag(Main plugin) {
        
        this.c = new ChatColors();
        
    }
    
    DecimalFormat df = new DecimalFormat("#.#");

    /**
     * Picks the largest 1024-based unit not above the size from log10(size)/log10(1024). For 1536
     * bytes that is 1.058, cast to 1, and 1536/1024 = 1.5 gives "1.5 KB". Zero and negative sizes
     * print "0".
     */
    public static String readableFileSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }
    
    public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {    
            
            /* Ensure sender has permission */
            if (!sender.hasPermission("llama.lag")) {
                sender.sendMessage(c.red() + "You do not have access to that command.");
                return true;
            }
            
            if ((cmd.getName().equalsIgnoreCase("llag")) && (args.length == 0)) {

                double tps = TPS.tps;
                tps = Round.roundThis(tps, 2);
                
                if (tps > 20) { tps = 20; }
                
                sender.sendMessage(c.green() + "Server RAM and TicksPerSecond:" + c.yellow() + 
                        "\nTotal memory: " + c.white() + readableFileSize(Runtime.getRuntime().maxMemory()) + 
                        c.yellow() + "\nAllocated memory: " + c.white() + readableFileSize(Runtime.getRuntime().totalMemory()) + 
                        c.yellow() + "\nFree memory: " + c.white() + readableFileSize(Runtime.getRuntime().freeMemory()) + 
                        c.yellow() + "\nTPS: " + c.green() + tps);
                return true;
            }
            
            // Any arguments after /llag reach this usage line, and true is still returned.
            sender.sendMessage(c.green() + "Usage: " + c.yellow() + "/llag");

        return true;
    }
}
