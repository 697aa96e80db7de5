// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private String header;
    /**
     * Starts false, so the header is written only after copyHeader(true); Bukkit's option starts
     * true.
     */
    private boolean copyHeader;
    private boolean copyDefaults;

    /** The options live on the configuration itself in this stand-in. */
    public FileConfiguration options() {
        return this;
    }

    public void header(String value) {
        header = value;
    }

    public void copyHeader(boolean value) {
        copyHeader = value;
    }

    public void copyDefaults(boolean value) {
        copyDefaults = value;
    }

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    private Object get(String path) {
        // Paths are flat top-level keys here, while Bukkit also follows dotted paths into nested
        // sections.
        return values.containsKey(path) ? values.get(path) : defaults.get(path);
    }

    public String getString(String path) {
        return get(path) == null ? null : get(path).toString();
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public int getInt(String path) {
        return get(path) instanceof Number ? ((Number) get(path)).intValue() : 0;
    }

    public List<String> getStringList(String path) {
        return get(path) instanceof List ? ((List<?>) get(path)).stream().map(String::valueOf).collect(Collectors.toList()) : new ArrayList<>();
    }

    public void load(File file) {
        try {
            // A missing file leaves the values empty, whereas Bukkit's load(File) throws
            // FileNotFoundException.
            Map<String, Object> read = file.exists() ? new Yaml().load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : null;
            if (read != null) {
                values.putAll(read);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes the header as comment lines, then the values; copyDefaults adds each absent default. */
    public void save(File file) {
        if (copyDefaults) {
            defaults.forEach(values::putIfAbsent);
        }
        StringBuilder text = new StringBuilder();
        for (String line : copyHeader && header != null ? header.split("\n") : new String[0]) {
            text.append("# ").append(line).append('\n');
        }
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), text.append(new Yaml(options).dump(values)).toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

}
