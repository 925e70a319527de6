// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> defaults = new LinkedHashMap<>(), values = new LinkedHashMap<>();
	private boolean copyDefaults;
	public FileConfiguration(URL defaultsFile, File file) throws IOException {
		if (defaultsFile != null) defaults.putAll(read(defaultsFile));
		if (file.exists()) values.putAll(read(file.toURI().toURL()));
	}
	private static Map<String, Object> read(URL url) throws IOException {
		try (InputStream in = url.openStream()) {
			Map<String, Object> map = new Yaml().load(in);
			return map == null ? Map.of() : map;
		}
	}
	public FileConfiguration options() {
		return this;
	}
	public void copyDefaults(boolean value) {
		copyDefaults = value;
	}
	/**
	 * Keys are matched literally at top level, so a dotted path finds nothing here, unlike Bukkit,
	 * which walks nested sections.
	 */
	public String getString(String key) {
		Object value = values.containsKey(key) ? values.get(key) : defaults.get(key);
		return value == null ? null : String.valueOf(value);
	}
	public void save(File file) throws IOException {
		Map<String, Object> map = new LinkedHashMap<>(copyDefaults ? defaults : Map.of());
		map.putAll(values);
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (FileWriter out = new FileWriter(file)) {
			new Yaml(options).dump(map, out);
		}
	}
}
