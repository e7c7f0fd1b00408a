// Stand-in for the game server API's plug-in base class; StandInServer fills its fields.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

public abstract class JavaPlugin {
	File dataFolder;
	Logger logger;

	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		return logger;
	}

	public void onEnable() {}
}
