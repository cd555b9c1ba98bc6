// Stand-in for Bukkit's YAML configuration: dotted paths over nested sections, read and written by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {

	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private boolean copyDefaults;

	public static YamlConfiguration loadConfiguration(File file){
		YamlConfiguration config = new YamlConfiguration();
		try(Reader in = new FileReader(file)){
			config.read("", new Yaml().load(in));
		}catch(IOException e){
			e.printStackTrace();
		}
		return config;
	}

	private void read(String path, Object node){
		if(node instanceof Map){
			for(Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()){
				read(path.isEmpty() ? ""+e.getKey() : path+"."+e.getKey(), e.getValue());
			}
		}else if(node != null){
			values.put(path, node);
		}
	}

	public int getInt(String path){
		// A value that is not a number gives 0 here, while Bukkit falls back to the default.
		Object value = values.containsKey(path) ? values.get(path) : defaults.get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public void set(String path, Object value){
		// Null is stored as a value, while Bukkit's set with null removes the path.
		values.put(path, value);
	}

	public void addDefault(String path, Object value){
		defaults.put(path, value);
	}

	// The options live on the configuration itself here.
	public YamlConfiguration options(){
		return this;
	}

	public YamlConfiguration copyDefaults(boolean copyDefaults){
		this.copyDefaults = copyDefaults;
		return this;
	}

	@SuppressWarnings("unchecked")
	public void save(File file) throws IOException {
		Map<String, Object> all = new LinkedHashMap<>(copyDefaults ? defaults : new HashMap<String, Object>());
		all.putAll(values);
		Map<String, Object> root = new LinkedHashMap<>();
		for(Map.Entry<String, Object> e : all.entrySet()){
			Map<String, Object> section = root;
			String[] keys = e.getKey().split("\\.");
			for(int i = 0; i < keys.length-1; i++){
				section = (Map<String, Object>) section.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
			}
			section.put(keys[keys.length-1], e.getValue());
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(Writer out = new FileWriter(file)){
			new Yaml(options).dump(root, out);
		}
	}

}
