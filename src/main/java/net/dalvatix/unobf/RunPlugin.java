package net.dalvatix.unobf;

import net.dalvatix.install.InstallManager;

import org.bukkit.plugin.java.JavaPlugin;

public class RunPlugin extends JavaPlugin {
	@Override
	public void onEnable() {
		new InstallManager(this).install();
	}
}
