/*
 * Sends the sender a fixed legend of Minecraft chat formatting codes. Each literal code, such as
 * &1 or &k, is printed beside a label styled by the matching ChatColors method, so players can see
 * what a code looks like before typing it.
 */
package me.talsanix.llama.commands;

import me.talsanix.llama.API.ChatColors;
import me.talsanix.llama.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class color implements CommandExecutor {

    public ChatColors c = new ChatColors();
    
    public color(Main plugin) {
    }

    public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {

        // CommandLabel is the label the sender typed, so only "color" in any case matches. Any
        // other label returns false, which Bukkit answers with the command's usage text.
        if (CommandLabel.equalsIgnoreCase("COLOR")) {
            sender.sendMessage(c.yellow() + "M" + c.yellow() + "i" + c.green() + "n" + c.yellow() + "e" + c.red() + "c" + c.green() + "r" + c.yellow() + "a" + c.red() + "f" + c.green() + "t" + c.yellow() + " c" + c.red() + "o" + c.green() + "l" + c.yellow() + "o" + c.red() + "r" + c.green() + "s" + c.white() + ":");
            sender.sendMessage(" ");
            // No translation step is applied to this string here, so the & codes are shown as a
            // player would type them.
            sender.sendMessage(c.green() + "Example: " + c.yellow() + "&2These &eare &kMagic &6colors!");
            sender.sendMessage(" ");
            sender.sendMessage(c.darkblue() + "&1 Dark Blue " + c.darkgreen() + "&2 Dark Green " + c.darkaqua() + "&3 Dark Aqua");
            sender.sendMessage(c.darkred() + "&4 Dark Red " + c.darkpurple() + "&5 Dark Purple " + c.gold() + "&6 Gold " + c.gray() + "&7 Gray");
            sender.sendMessage(c.darkgray() + "&8 Dark Gray " + c.blue() + "&9 Blue " + c.green() + "&a Green " + c.aqua() + "&b Aqua");
            sender.sendMessage(c.red() + "&c Red " + c.lightpurple() + "&d Light Purple " + c.yellow() + "&e Yellow " + c.white() + "&f White");
            sender.sendMessage(c.green() + "&l " + c.bold() + "bold     " + c.green() + "&n " + c.underline() + "underline");
            sender.sendMessage(c.green() + "&k " + c.magic() + "magic      " + c.green() + "&m " + c.strikethrough() + "strikethrough");
            return true;
        }
        return false;
    }
}
