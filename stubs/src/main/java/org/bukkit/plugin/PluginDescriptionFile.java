// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> map;
	public PluginDescriptionFile(InputStream in) {
		// Does no required-field check, whereas Bukkit rejects a plugin.yml lacking name, version
		// or main.
		map = new Yaml().load(in);
	}
	public String getName() {
		return (String) map.get("name");
	}
	public String getVersion() {
		return String.valueOf(map.get("version"));
	}
	public String getMain() {
		return (String) map.get("main");
	}
	@SuppressWarnings("unchecked")
	public Map<String, Object> getCommands() {
		return (Map<String, Object>) map.getOrDefault("commands", Map.of());
	}
}
