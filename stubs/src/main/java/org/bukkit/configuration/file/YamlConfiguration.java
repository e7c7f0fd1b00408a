// Stand-in for the game server API's YAML configuration: top-level keys only, parsed by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
	private Map<?, ?> values;

	public void load(File file) throws IOException {
		try(Reader in = new FileReader(file, StandardCharsets.UTF_8)) {
			Object loaded = new Yaml().load(in);
			if(!(loaded instanceof Map)) {
				throw new IOException("Not a YAML mapping: " + file);
			}
			values = (Map<?, ?>) loaded;
		}
	}

	public String getString(String path) {
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path, boolean def) {
		Object value = values.get(path);
		return value instanceof Boolean ? (Boolean) value : def;
	}
}
