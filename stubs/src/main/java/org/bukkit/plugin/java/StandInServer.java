// Stand-in for the game server: enables each plug-in jar in <folder>/plugins once, as a server start does.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Map;
import java.util.logging.Logger;

import org.yaml.snakeyaml.Yaml;

public final class StandInServer {
	public static void main(String[] args) throws Exception {
		File folder = new File(args[0]);
		for(File jar : new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"))) {
			start(folder, new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader()));
		}
	}

	/** Reads plugin.yml through the loader, creates its main class and enables it. */
	public static void start(File folder, ClassLoader loader) throws Exception {
		URL description = loader.getResource("plugin.yml");
		if(description == null) {
			return;
		}
		Map<?, ?> values;
		try(InputStream in = description.openStream()) {
			values = new Yaml().load(in);
		}
		String name = (String) values.get("name");
		JavaPlugin plugin = loader.loadClass((String) values.get("main")).asSubclass(JavaPlugin.class)
				.getConstructor().newInstance();
		plugin.dataFolder = new File(folder, "plugins/" + name);
		plugin.logger = Logger.getLogger(name);
		plugin.onEnable();
	}
}
