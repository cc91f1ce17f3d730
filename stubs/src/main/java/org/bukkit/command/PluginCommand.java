/* Stand-in for the Bukkit 1.8.8 API (stubs/): a command declared in plugin.yml, run by its executor. */
package org.bukkit.command;

public final class PluginCommand extends Command {

	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String name, String usage) {
		super(name);
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/**
	 * An executor that returns false, or a command with none, sends the usage from plugin.yml with
	 * &lt;command&gt; replaced by the label typed.
	 */
	@Override
	public boolean execute(CommandSender sender, String commandLabel, String[] args) {
		if (executor != null && executor.onCommand(sender, this, commandLabel, args)) {
			return true;
		}
		for (String line : usage.replace("<command>", commandLabel).split("\n")) {
			sender.sendMessage(line);
		}
		return false;
	}
}
