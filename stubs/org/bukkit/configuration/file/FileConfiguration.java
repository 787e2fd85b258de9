// Stand-in for the Bukkit API's FileConfiguration: a YAML file read and written with SnakeYAML, over bundled defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	final File file;
	final Map<String, Object> values = new LinkedHashMap<>(), defaults = new LinkedHashMap<>();
	boolean copyDefaults;

	public FileConfiguration(File file, InputStream bundledDefaults) {
		this.file = file;
		try {
			if (file.exists()) {
				read(values, Files.newInputStream(file.toPath()));
			}
			read(defaults, bundledDefaults);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	static void read(Map<String, Object> into, InputStream in) throws IOException {
		try (InputStream i = in) {
			Map<String, Object> yaml = new Yaml().load(i);
			if (yaml != null) {
				into.putAll(yaml);
			}
		}
	}

	public FileConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean copy) {
		copyDefaults = copy;
	}

	/**
	 * Reads top-level keys only; Bukkit's configuration treats dots in a path as nested sections.
	 */
	Object get(String path) {
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0.0;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object o : (List<?>) value) {
				list.add(String.valueOf(o));
			}
		}
		return list;
	}

	public void set(String path, Object value) {
		// A null value is stored and hides the default; Bukkit removes the key on null instead.
		values.put(path, value);
	}

	public void save() {
		Map<String, Object> out = new LinkedHashMap<>(copyDefaults ? defaults : values);
		out.putAll(values);
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer w = Files.newBufferedWriter(file.toPath())) {
			new Yaml(options).dump(out, w);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
