// Bukkit API stand-in, and the stand-in server that loads plugins/ and lets its console act as
// players (README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Server {

    final Map<String, Player> players = new LinkedHashMap<>();
    /** Everyone who joined once: one who joins again keeps their inventory. */
    private final Map<String, Player> known = new HashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final List<BukkitRunnable> tasks = new ArrayList<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    final PluginManager pluginManager = new PluginManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
            try {
                server.run(line);
            } catch (RuntimeException e) {
                System.out.println("Cannot run " + line + ": " + e);
            }
        }
        for (JavaPlugin plugin : server.plugins) {
            plugin.onDisable();
        }
    }

    /** Loads and enables each plug-in jar in the folder. */
    @SuppressWarnings("unchecked")
    public Server(File folder) throws Exception {
        // Each new Server replaces the one that Bukkit's static methods use, whereas Bukkit's own
        // setServer refuses to replace a server once it is set.
        Bukkit.server = this;
        for (File jar : folder.listFiles((dir, name) -> name.endsWith(".jar"))) {
            URLClassLoader loader = new URLClassLoader(new URL[]{jar.toURI().toURL()}, getClass().getClassLoader());
            Map<String, Object> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
            Map<String, Object> declared = (Map<String, Object>) description.getOrDefault("commands", new HashMap<>());
            // Only command names are read from plugin.yml; aliases and per-command permissions
            // given there are not applied as Bukkit does.
            for (String command : declared.keySet()) {
                commands.put(command, new Command());
            }
            JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
            plugin.init(this, new File(folder, (String) description.get("name")));
            plugin.onEnable();
            plugins.add(plugin);
        }
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public Command getPluginCommand(String name) {
        return commands.get(name);
    }

    public void schedule(BukkitRunnable task) {
        tasks.add(task);
    }

    public void run(String line) {
        String[] words = line.split(" ");
        Player player = players.get(words[0]);
        String verb = words.length > 1 ? words[1] : "";
        PlayerInventory inventory = player == null ? null : player.getInventory();
        if (line.startsWith("/")) {
            command(console, line.substring(1), false);
        } else if (words[0].equals("join")) {
            // A returning name gets back the same Player object, keeping its inventory, its
            // permissions and the op flag from its first join; Bukkit makes a new Player on each
            // login.
            players.put(words[1], known.computeIfAbsent(words[1], name -> new Player(name, line.endsWith(" op"))));
            pluginManager.callEvent(new PlayerJoinEvent(players.get(words[1])));
        } else if (words[0].equals("wait")) {
            for (int tick = Integer.parseInt(words[1]); tick > 0; tick--) {
                tasks.removeIf(task -> !task.tick());
            }
        } else if (verb.startsWith("/")) {
            command(player, line.substring(words[0].length() + 2), false);
        } else if (verb.equals("tab")) {
            command(player, line.substring(words[0].length() + 5), true);
        } else if (verb.equals("perm")) {
            player.setPermission(words[2], !line.endsWith(" false"));
        } else if (verb.equals("give")) {
            int empty = 0;
            while (inventory.getItem(empty) != null) {
                empty++;
            }
            inventory.setItem(empty, new ItemStack(Material.valueOf(words[2].toUpperCase()), words.length > 3 ? Integer.parseInt(words[3]) : 1));
        } else if (verb.equals("slot")) {
            inventory.setHeldItemSlot(Integer.parseInt(words[2]));
        } else if (verb.equals("right")) {
            PlayerInteractEvent click = new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR);
            pluginManager.callEvent(click);
            System.out.println(words[0] + (click.isCancelled() ? "'s click is cancelled" : " clicked"));
        } else if (verb.equals("drop")) {
            PlayerDropItemEvent drop = new PlayerDropItemEvent(player, new Item(inventory.getItemInMainHand()));
            pluginManager.callEvent(drop);
            if (!drop.isCancelled()) {
                inventory.setItem(inventory.getHeldItemSlot(), null);
            }
            System.out.println(words[0] + (drop.isCancelled() ? " could not drop " : " dropped ") + drop.getItemDrop().getItemStack().getType());
        } else if (verb.equals("world")) {
            player.setWorld(new World(words[2]));
            pluginManager.callEvent(new PlayerChangedWorldEvent(player));
        } else if (verb.equals("die")) {
            List<ItemStack> drops = new ArrayList<>();
            // Slots are emptied before the death event, so listeners find an empty inventory;
            // Bukkit clears it only after the event.
            for (int slot = 0; slot < inventory.getSize(); slot++) {
                if (inventory.getItem(slot) != null) {
                    drops.add(inventory.getItem(slot));
                }
                inventory.setItem(slot, null);
            }
            pluginManager.callEvent(new PlayerDeathEvent(player, drops));
            System.out.println(words[0] + " drops " + drops);
        } else if (verb.equals("respawn")) {
            pluginManager.callEvent(new PlayerRespawnEvent(player));
        } else if (verb.equals("quit")) {
            pluginManager.callEvent(new PlayerQuitEvent(player));
            players.remove(words[0]);
        } else if (verb.equals("inv")) {
            for (int slot = 0; slot < inventory.getSize(); slot++) {
                if (inventory.getItem(slot) != null) {
                    System.out.println(slot + " " + inventory.getItem(slot));
                }
            }
        } else if (verb.equals("sees")) {
            System.out.println(words[0] + " sees " + players.values().stream()
                    .filter(other -> other != player && player.canSee(other)).map(Player::getName).collect(Collectors.toList()));
        } else {
            System.out.println("Lines: join NAME [op], NAME /COMMAND, /COMMAND, NAME tab LINE, NAME perm NODE [false], NAME give MATERIAL [N],"
                    + " NAME slot N, NAME world WORLD, NAME right|drop|die|respawn|quit|inv|sees, wait TICKS, stop");
        }
    }

    /** Runs a typed command through its executor or, with tab, prints its completions. */
    private void command(CommandSender sender, String line, boolean tab) {
        String[] parts = line.split(" ", tab ? -1 : 0);
        Command command = commands.get(parts[0]);
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        if (command == null) {
            System.out.println("Unknown command: " + parts[0]);
        } else if (!tab) {
            // The boolean result is ignored, so false never brings the usage message that Bukkit
            // sends.
            command.getExecutor().onCommand(sender, command, parts[0], args);
        } else if (command.getExecutor() instanceof TabExecutor) {
            System.out.println(((TabExecutor) command.getExecutor()).onTabComplete(sender, command, parts[0], args));
        }
    }

}
