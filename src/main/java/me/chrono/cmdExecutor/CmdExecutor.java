/*
 * Gives each player a toggle item that, when right-clicked, hides every other online player from
 * them or shows them again, and keeps that item in place across joins, respawns and world changes.
 * The command shows a usage text filtered by permission, hands out the visible item, or reloads
 * the config. Tab completion offers the same subcommands. A click goes through hidePlayers or
 * showPlayers, which update the hiders set that onPlayerJoin reads to hide newcomers, then swaps
 * the held item via configureDye and starts a name countdown. The quit, death and world-change
 * handlers strip the item, and onDrop keeps it from being dropped.
 */
package me.chrono.cmdExecutor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Handles the /hp command, its tab completion and every player event that hands out, swaps or
 * strips the toggle item. It keeps only the players who hid others: settings are read from the
 * plugin config when needed, so a reload applies on the next event.
 */
public class CmdExecutor implements CommandExecutor, Listener, TabExecutor {

    /**
     * Supplies the config, and is the owner passed to hidePlayer, showPlayer and the scheduler.
     */
    Plugin pl;
    /**
     * Players who currently hide others. Entries are added by hidePlayers and removed by
     * showPlayers and on quit.
     */
    Set<Player> hiders = new HashSet<>();
    public CmdExecutor(Plugin plugin) {
        pl = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Non-player senders, such as the console, get no reply at all.
        if(sender instanceof Player) {
            Player player = (Player) sender;

            // Bare /hp or /hp help. The help lines depend on separate hideplayers.help.*
            // permissions, not on the ones the subcommands check.
            if (args.length == 0 || args[0].equals("help")) {
                boolean anyListed = false;
                String toSend = ChatColor.GRAY + "[" + ChatColor.GREEN + "HidePlayers" + ChatColor.GRAY + "]" + ChatColor.LIGHT_PURPLE + " v1.1.0 by Wrenfield\n" + ChatColor.GREEN + "Usage: ";
                if (player.hasPermission("hideplayers.help.get")) {
                    toSend += "\n/hp get to get a compass.";
                    anyListed = true;
                }
                if (player.hasPermission("hideplayers.help.reload")) {
                    toSend += "\n/hp reload to reload the config file.";
                    anyListed = true;
                }
                // With neither help permission, the header alone would list nothing, so a denial
                // is sent instead.
                if (anyListed) {
                    player.sendMessage(toSend);
                } else {
                    player.sendMessage(ChatColor.RED + "You do not have the permission to use this command.");
                }
            } else {
                if (args[0].equals("get")) {
                    if (player.hasPermission("hideplayers.get")) {
                        // Ends silently only when the world restriction is switched on and the
                        // current world is not listed; with the switch off, any world works.
                        if (!pl.getConfig().getStringList("get-item-worlds").contains(player.getWorld().getName()) && pl.getConfig().getBoolean("only-allow-command-hp_get-in-worlds")) {
                            return true;
                        }
                        // Always hands out the visible variant, whatever state the player is in.
                        giveDye(player, Material.getMaterial(pl.getConfig().getString("item-player-visible").toUpperCase()));
                    } else {
                        player.sendMessage(ChatColor.RED + "You do not have the permission to use this command.");
                    }
                } else if (args[0].equals("reload")) {
                    if (player.hasPermission("hideplayers.reload")) {
                        // The reply goes out before reloadConfig runs. Subcommands other than get
                        // and reload fall through with no reply.
                        player.sendMessage("Config reloaded");
                        pl.reloadConfig();
                    } else {
                        player.sendMessage(ChatColor.RED + "You do not have the permission to use this command.");
                    }
                }
            }
        }
        // Returning true in every case means Bukkit never prints the command's usage text.
        return true;
    }

    @EventHandler
    private void onPlayerJoin(PlayerJoinEvent e) {
        Player player = e.getPlayer();
        // Hides the joining player from every current hider, so their hidden view stays complete;
        // the joiner's own view is not changed.
        for (Player hider : hiders) {
            hider.hidePlayer(pl, player);
        }
        if (pl.getConfig().getBoolean("get-dye-on-join")) {
            giveDye(player, Material.getMaterial(pl.getConfig().getString("item-player-visible").toUpperCase()));
        }
    }

    /**
     * Places the item unless an identical stack is already in the inventory. setItem overwrites
     * whatever is in the slot. A negative slot setting falls back to slot 8, the last hotbar slot.
     */
    private void giveDye(Player player, Material material) {
        ItemStack dye = configureDye(material);
        if (!(player.getInventory().contains(dye))) {
            // The slot index comes straight from the config; 0 to 8 are the hotbar slots.
            if (pl.getConfig().getInt("get-item-on-join-slot") >= 0) {
                player.getInventory().setItem(pl.getConfig().getInt("get-item-on-join-slot"), dye);
            } else {
                player.getInventory().setItem(8, dye);
            }
        }
    }

    @EventHandler
    private void onPlayerDisconnect(PlayerQuitEvent e) {
        Player player = e.getPlayer();
        // Keeps onPlayerJoin from calling hidePlayer for a player who is no longer online.
        hiders.remove(player);
        Material visibleMaterial = Material.getMaterial(pl.getConfig().getString("item-player-visible").toUpperCase());
        Material hiddenMaterial = Material.getMaterial(pl.getConfig().getString("item-player-hidden").toUpperCase());
        // Walks every slot, including empty ones, which come back null and are skipped.
        Iterator<ItemStack> iterator = player.getInventory().iterator();
        while (iterator.hasNext()) {
            ItemStack stack = iterator.next();
            if (stack == null) {
                continue;
            }
            // Matches by material only, so any stack of either configured material is emptied,
            // whether or not it carries the item's name.
            if (stack.getType().equals(visibleMaterial) || stack.getType().equals(hiddenMaterial)) {
                stack.setAmount(0);
            }
        }
    }

    /**
     * Builds a one-item stack and names it after whichever configured material it matches; a
     * material that matches neither keeps its default name. If both settings name the same
     * material, the visible name wins because it is checked first.
     */
    private ItemStack configureDye(Material material) {
        ItemStack dye = new ItemStack(material);
        ItemMeta dyeMeta = dye.getItemMeta();
        if (material == Material.getMaterial(pl.getConfig().getString("item-player-visible").toUpperCase())) {
            dyeMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("green-dye-name")));
        } else if (material == Material.getMaterial(pl.getConfig().getString("item-player-hidden").toUpperCase())) {
            dyeMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("gray-dye-name")));
        }
        dye.setItemMeta(dyeMeta);
        return dye;
    }

    private void hidePlayers(Player currentPlayer) {
        if (currentPlayer.hasPermission("hideplayers.use")) {
            hiders.add(currentPlayer);
            for (Player p : Bukkit.getOnlinePlayers()) {
                if (p == currentPlayer) {
                    continue;
                }
                currentPlayer.hidePlayer(pl, p);
            }
        }
    }

    private void showPlayers(Player currentPlayer) {
        if (currentPlayer.hasPermission("hideplayers.use")) {
            hiders.remove(currentPlayer);
            for (Player p : Bukkit.getOnlinePlayers()) {
                if (p == currentPlayer) {
                    continue;
                }
                currentPlayer.showPlayer(pl, p);
            }
        }
    }

    /**
     * Counts down on the item name in the held slot, where the click swapped the item. The timer
     * starts at once and repeats every 20 ticks (one second at the normal tick rate). It shows 5,
     * 4, 3, 2, 1, and on the sixth run restores the name for the given material and then cancels.
     */
    private void waitFiveSeconds(Player player, Material material) {
        // A one-element array lets the anonymous runnable change the counter, since captured
        // locals must be effectively final.
        final int[] time = {5};
        // the dye sits in the held slot the click swapped it into
        final int slot = player.getInventory().getHeldItemSlot();
        new BukkitRunnable() {
            // The stack and its meta are fetched once, when the task is built, right after onClick
            // put the new item in the hand; each run writes to these same objects.
            ItemStack dye = player.getInventory().getItem(slot);
            ItemMeta dyeMeta = dye.getItemMeta();

            @Override
            public void run() {
                if (time[0] == 0) {
                    if (material == Material.getMaterial(pl.getConfig().getString("item-player-visible").toUpperCase())) {
                        dyeMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("green-dye-name")));
                    } else if (material == Material.getMaterial(pl.getConfig().getString("item-player-hidden").toUpperCase())) {
                        dyeMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("gray-dye-name")));
                    }
                    dye.setItemMeta(dyeMeta);

                    this.cancel();
                    return;
                }

                // While this text is the item's name, it matches neither configured name, so
                // onClick ignores the item and onDrop does not protect it until the name is
                // restored.
                dyeMeta.setDisplayName("Please wait " + time[0] + " seconds before use again.");
                dye.setItemMeta(dyeMeta);
                // Writing the number before decrementing shows 5 first; after five runs the
                // counter is 0, and the next run restores the name.
                time[0] = time[0] - 1;
            }
        }.runTaskTimer(pl, 0L, 20L);
    }

    @EventHandler
    public void onDrop(PlayerDropItemEvent event) {
        ItemStack dye =  event.getItemDrop().getItemStack();
        // When drops are allowed, no check is made and any item drops.
        if (!pl.getConfig().getBoolean("can-drop-item")) {
            // Blocks the drop only when the material is one of the two configured items and its
            // display name equals one of the translated configured names. Other items of the
            // same material drop normally.
            if ((dye.getType() == Material.getMaterial(pl.getConfig().getString("item-player-visible").toUpperCase()) || dye.getType() == Material.getMaterial(pl.getConfig().getString("item-player-hidden").toUpperCase())) && dye.hasItemMeta() && (ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("green-dye-name")).equals(dye.getItemMeta().getDisplayName()) || ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("gray-dye-name")).equals(dye.getItemMeta().getDisplayName()))) {
                event.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onChangeWorld(PlayerChangedWorldEvent e) {
        Player player = e.getPlayer();

        // Entering a listed world gives the visible item. Moving to an unlisted world removes only
        // stacks of the visible material, so an item in the hidden state stays in the inventory.
        if (pl.getConfig().getStringList("get-item-worlds").contains(player.getWorld().getName())) {
            giveDye(player, Material.getMaterial(pl.getConfig().getString("item-player-visible").toUpperCase()));
        } else {
            player.getInventory().remove(Material.getMaterial(pl.getConfig().getString("item-player-visible").toUpperCase()));
        }
    }

    @EventHandler
    public void onClick(PlayerInteractEvent event) {
        // Only right clicks, in the air or on a block, toggle; left clicks pass through untouched.
        if (event.getAction() == Action.RIGHT_CLICK_BLOCK || event.getAction() == Action.RIGHT_CLICK_AIR) {
            Player player = event.getPlayer();
            if (player.hasPermission("hideplayers.use")) {
                try {
                    // Both lookups read the main hand only, so the item does nothing when held in
                    // the off hand.
                    if (player.getInventory().getItemInMainHand().getType() == Material.getMaterial(pl.getConfig().getString("item-player-visible").toUpperCase()) || player.getInventory().getItemInMainHand().getType() == Material.getMaterial(pl.getConfig().getString("item-player-hidden").toUpperCase())) {
                        // The held name must equal the translated configured name, so an item
                        // renamed to anything else does nothing. The visible item hides other
                        // players and becomes the hidden item; the hidden item does the reverse.
                        if (ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("green-dye-name")).equals(player.getInventory().getItemInMainHand().getItemMeta().getDisplayName())) {
                            hidePlayers(player);
                            player.getInventory().setItemInMainHand(configureDye(Material.getMaterial(pl.getConfig().getString("item-player-hidden").toUpperCase())));
                            // Cancelling keeps the click from also performing the item's normal
                            // use.
                            event.setCancelled(true);
                            // The countdown is given the new material, so the name it restores at
                            // the end matches the item now held.
                            waitFiveSeconds(player, Material.getMaterial(pl.getConfig().getString("item-player-hidden").toUpperCase()));
                            return;
                        } else if (ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("gray-dye-name")).equals(player.getInventory().getItemInMainHand().getItemMeta().getDisplayName())) {
                            showPlayers(player);
                            player.getInventory().setItemInMainHand(configureDye(Material.getMaterial(pl.getConfig().getString("item-player-visible").toUpperCase())));
                            event.setCancelled(true);
                            waitFiveSeconds(player, Material.getMaterial(pl.getConfig().getString("item-player-visible").toUpperCase()));
                            return;
                        }
                    }
                } catch (Exception e) {
                    // Any exception while checking or swapping is printed, and the click goes on
                    // uncancelled.
                    e.printStackTrace();
                }
            }
        }
    }

    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent event) {
        Player player = event.getPlayer();
        // Grants the item on every respawn, ignoring get-dye-on-join and the world list; giveDye
        // still skips it if an identical item is present.
        giveDye(player, Material.getMaterial(pl.getConfig().getString("item-player-visible").toUpperCase()));
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        // With the setting off, both materials are removed from the death drops by material alone,
        // whatever their names, so the item is not left on the ground.
        if (!pl.getConfig().getBoolean("drop-dye-on-death")) {
            List<ItemStack> drops = event.getDrops();

            drops.removeIf(stack -> stack.getType().equals(Material.getMaterial(pl.getConfig().getString("item-player-visible").toUpperCase())));

            drops.removeIf(stack -> stack.getType().equals(Material.getMaterial(pl.getConfig().getString("item-player-hidden").toUpperCase())));
        }
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        List<String> ret = new ArrayList<>();

        // Only the first argument gets suggestions; any later argument gets an empty list.
        switch(args.length){
            //autocomplete
            case 1:
                if (sender.hasPermission("hideplayers.get")) {
                    ret.add("get");
                }
                if (sender.hasPermission("hideplayers.reload")) {
                    ret.add("reload");
                }
                // For example, typing "r" with both permissions keeps only "reload", and an empty
                // first argument keeps both.
                return getMatchedAsType(args[0], ret);

            default:
                return ret;
        }
    }

    //returns the values that start with the typed string
    List<String> getMatchedAsType(String typed, List<String> values){
        List<String> ret = new ArrayList<>();

        //this is just a simple string comparison using values in the switch case above.
        for(String element : values){
            // The match is case-sensitive, so typing "G" matches neither "get" nor "reload".
            if(element.startsWith(typed)){ //if the element starts with what was typed, add it
                ret.add(element);
            }
        }

        return ret;
    }

}
