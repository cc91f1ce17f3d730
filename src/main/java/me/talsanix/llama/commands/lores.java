/*
 * Toggles and reports the rare-ore alert flags under the "RareOres" config section for senders
 * with llama.ores. With no argument it flips RareOres.broadcast. With one of eight recognized
 * names it flips RareOres.<name>, "status" prints all nine flags, and anything else prints usage.
 * Each toggle reads the flag, writes its opposite, then calls saveConfig and reloadConfig in that
 * order before replying. Only args[0] is read, and any further arguments are ignored.
 */
package me.talsanix.llama.commands;

import me.talsanix.llama.API.ChatColors;
import me.talsanix.llama.API.GetSetConfig;
import me.talsanix.llama.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class lores implements CommandExecutor{
	
	private GetSetConfig config;
	public ChatColors c;
	
	public lores(Main instance) {
		this.config = new GetSetConfig(instance);
		this.c = new ChatColors();
	}

	public  boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {
		
		if(CommandLabel.equalsIgnoreCase("lores")){
			
			if(!sender.hasPermission("llama.ores")) {
				sender.sendMessage(c.red() + "You do not have access to that command.");
				return true;}

			
			if (args.length == 0) {
				
				
				boolean broadcast = false;
				
				// The false default is always replaced by the value read here before it is used.
				broadcast = this.config.getConfigBoolean("RareOres.broadcast");
				
				
				// This branch and the !broadcast branch below cover both values, so a call with no
				// arguments always returns from one of them.
				if(broadcast) {
					
	    			this.config.setConfigBoolean("RareOres.broadcast", false);
	    			this.config.saveConfig();
	    			this.config.reloadConfig();
	    		
	    			sender.sendMessage(c.green()+"Rare ore mining broadcasting is "
	    	    			+c.red()+"OFF");
				
					return true;}
				
				if(!broadcast) {
					
					this.config.setConfigBoolean("RareOres.broadcast", true);
	    			this.config.saveConfig();
	    			this.config.reloadConfig();
	    		
	    			sender.sendMessage(c.green()+"Rare ore mining broadcasting is "
	    	    			+c.yellow()+"ON");
				
					return true;}
				
			}
			
			if (args.length >= 1) {
			
				// Matching ignores case, but the config key is built from the lowercased argument,
				// so /lores Diamond and /lores diamond toggle the same RareOres.diamond flag; the
				// reply echoes the argument as typed.
				if(args[0].equalsIgnoreCase("staffonly")
				|| args[0].equalsIgnoreCase("diamond")
				|| args[0].equalsIgnoreCase("emerald")
				|| args[0].equalsIgnoreCase("redstone")
				|| args[0].equalsIgnoreCase("lapis")
				|| args[0].equalsIgnoreCase("gold")
				|| args[0].equalsIgnoreCase("iron")
				|| args[0].equalsIgnoreCase("coal")){
					
					boolean what = false;
							
					// For example, /lores GOLD reads and then writes RareOres.gold.
					what = this.config.getConfigBoolean("RareOres."+args[0].toLowerCase());
					
					
		    		// Together with the what branch below, this covers both values, so a
		    		// recognized name always returns here and never reaches the status or usage
		    		// lines.
		    		if(!what) {
		    			this.config.setConfigBoolean("RareOres."+args[0].toLowerCase(), true);
		    			this.config.saveConfig();
		    			this.config.reloadConfig();
		    		
		    			sender.sendMessage(c.green()+"Rare ore mining: "+c.yellow()
		    			+args[0]+" on");
		    		
		    			return true;
		    		}
		    		
		    		if(what) {
		    			this.config.setConfigBoolean("RareOres."+args[0].toLowerCase(), false);
		    			this.config.saveConfig();
		    			this.config.reloadConfig();
		    			
		    			sender.sendMessage(c.green()+"Rare ore mining : "
		    		+c.red()+args[0]+" off");
		    		
		    			return true;
		    		}
				}
				
				// The status keyword does not overlap with the ore names, so checking it after
				// them changes nothing.
				if (args[0].equalsIgnoreCase("status")
					){
	    					    			
	    			// Each flag is filled from its own RareOres key and printed as true or false
	    			// after a label tinted in the ore's color.
	    			Boolean broadcast=false;
	    			Boolean staffonly = false;
	    			Boolean diamond = false;
	    			Boolean emerald = false;
	    			Boolean redstone = false;
	    			Boolean lapis = false;
	    			Boolean gold = false;
	    			Boolean iron = false;
	    			Boolean coal = false;

	    			broadcast = this.config.getConfigBoolean("RareOres."+"broadcast");
	    			staffonly = this.config.getConfigBoolean("RareOres."+"staffonly");
	    			diamond = this.config.getConfigBoolean("RareOres."+"diamond");
	    			emerald = this.config.getConfigBoolean("RareOres."+"emerald");
	    			redstone = this.config.getConfigBoolean("RareOres."+"redstone");
	    			lapis = this.config.getConfigBoolean("RareOres."+"lapis");
	    			gold = this.config.getConfigBoolean("RareOres."+"gold");
	    			iron = this.config.getConfigBoolean("RareOres."+"iron");
	    			coal = this.config.getConfigBoolean("RareOres."+"coal");
	    			
	    			sender.sendMessage(c.green() + "Status of Rare Ore Alerts");
	    			sender.sendMessage(c.yellow()+"Broadcast: " +c.white()+ broadcast);
	    			sender.sendMessage(c.yellow()+"Staff Only: " +c.white()+ staffonly);
	    			sender.sendMessage(c.aqua() +"Diamond: "+c.white() + diamond);
	    			sender.sendMessage(c.green()+"Emerald: "+c.white() + emerald);
	    			sender.sendMessage(c.red()+"Redstone: "+c.white() + redstone);
	    			sender.sendMessage(c.blue() +"Lapis: "+c.white() +lapis);
	    			sender.sendMessage(c.gold() +"Gold: "+c.white() +gold);
	    			sender.sendMessage(c.gray()+"Iron: "+c.white()+ iron);
	    			sender.sendMessage(c.darkgray()+"Coal: "+c.white() + coal);
	    			
					return true;}

				
				// Reached for any first argument that is neither a recognized name nor "status",
				// including "broadcast".
				sender.sendMessage(c.green() + "Usage: " + c.yellow() +
						"/lores - Toggle broadcast on or off");
				sender.sendMessage(c.green() + "Usage: " + c.yellow() +
						"/lores staffonly - Toggle staff only or all players broadcast");
				sender.sendMessage(c.green() + "Usage: " + c.yellow() +
						"/lores <ore name> - Toggle individual ores from being broadcast");
				sender.sendMessage(c.green() + "Usage: " + c.yellow() +
						"/lores status - Get the sttus of ore alerts.");
				sender.sendMessage(c.green() + "Valid ore names: " + c.yellow() +
						"diamond, emerald, redstone, lapis, gold, iron, coal");
    			
    			return true;
			}
		   
		}

		// Reachable only when the label is not "lores", because every path for that label returns
		// earlier.
		return false;
	
	}
}
