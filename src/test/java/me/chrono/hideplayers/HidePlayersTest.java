/*
 * Each test begins with config.yml deleted, standard output and error captured in one buffer, and
 * a Server built over target/, which loads and enables every jar found there. check feeds
 * '|'-separated lines to Server.run in order and compares everything printed meanwhile with the
 * expected text, so any stray line makes it fail. edit rewrites config.yml in place; a test then
 * either calls restart to enable the plug-in again with a new Server, or sends /hp reload. Because
 * start deletes the file, each edit relies on the enable in restart having written it again.
 */
package me.chrono.hideplayers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

/** Drives the packaged plug-in in target/ through the stand-in server's console lines. */
public class HidePlayersTest {

    /**
     * What inv prints for the visible toggle item: slot 8, LIME_DYE, amount 1, then its display
     * name.
     */
    private static final String VISIBLE = "8 LIME_DYE 1 Players: \u00a7aVisible\n";
    /**
     * Server names each plug-in's data folder under target/ after the name in its plugin.yml, so
     * this path holds only while that name is HidePlayers.
     */
    private static final Path CONFIG = Paths.get("target/HidePlayers/config.yml");

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    @Before
    public void start() throws Exception {
        Files.deleteIfExists(CONFIG);
        // Autoflush, plus sending stderr into the same buffer, puts stack traces printed by
        // failing event handlers into check's comparison.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        System.setErr(System.out);
        restart();
    }

    private void check(String lines, String expected) throws Exception {
        out.reset();
        // The bar is escaped because split takes a regex, and a bare | would split between every
        // character.
        for (String line : lines.split("\\|")) {
            server.run(line);
        }
        assertEquals(expected, out.toString("UTF-8"));
    }

    private String edit(String from, String to) throws Exception {
        // Replaces every occurrence and changes nothing when from is absent, so a mistyped key
        // leaves the test running on the old value.
        String text = new String(Files.readAllBytes(CONFIG), "UTF-8").replace(from, to);
        Files.write(CONFIG, text.getBytes("UTF-8"));
        return text;
    }

    private void restart() throws Exception {
        out.reset();
        // Resetting first keeps only this Server's enable output; the previous Server's plug-ins
        // get no onDisable call.
        server = new Server(new File("target"));
    }

    @Test
    public void enableWritesDefaultsAndKeepsSetValues() throws Exception {
        edit("can-drop-item: false", "can-drop-item: true");
        restart();
        assertTrue(out.toString("UTF-8").endsWith("v1.0.0 by Wrenfield enabled.\n"));
        String text = new String(Files.readAllBytes(CONFIG), "UTF-8");
        assertTrue(text.startsWith("# #####") && text.contains("can-drop-item: true"));
        // Counts lines that start with a lowercase letter, that is, unindented keys: n keys split
        // the text into n+1 pieces. The header comes first, so the first key also follows a
        // newline.
        assertEquals(10, text.split("\n[a-z]").length - 1);
    }

    @Test
    public void helpListsOnlyPermittedLinesAndCommandsNeedPermission() throws Exception {
        String denied = "bob> \u00a7cYou do not have the permission to use this command.\n";
        // bob joined without op, so every unset node is false and all three commands are refused.
        check("join bob|bob /hp|bob /hp get|bob /hp reload", denied + denied + denied);
        // Only the get line is listed, matching the single help node granted.
        check("bob perm hideplayers.help.get|bob /hp help", "bob> \u00a77[\u00a7aHidePlayers\u00a77]\u00a7d v1.1.0 by Wrenfield\n"
                + "bob> \u00a7aUsage: \nbob> /hp get to get a compass.\n");
    }

    @Test
    public void getGivesOneVisibleItemOnlyInListedWorlds() throws Exception {
        edit("get-dye-on-join: true", "get-dye-on-join: false");
        // With slot -1 the item still shows in slot 8, and the second get adds no second one.
        edit("slot: 8", "slot: -1");
        restart();
        check("join alice op|alice /hp get|alice /hp get|alice inv", VISIBLE);
        edit("in-worlds: false", "in-worlds: true");
        restart();
        // With in-worlds on, lobby is not an allowed world, so get gives nothing and inv prints
        // nothing.
        check("join bob op|bob world lobby|bob /hp get|bob inv", "");
    }

    @Test
    public void reloadAppliesEditedConfig() throws Exception {
        check("join alice op", "");
        edit("&a", "&e");
        check("alice /hp reload|alice /hp get|alice inv", "alice> Config reloaded\n8 LIME_DYE 1 Players: \u00a7eVisible\n");
    }

    @Test
    public void tabCompletesPermittedFirstArgument() throws Exception {
        // A trailing space yields an empty last argument. So 'hp ' offers each permitted choice,
        // 'hp re' filters by prefix, and a second argument gets none; bob, holding only
        // hideplayers.get, sees just get.
        check("join alice op|join bob|bob perm hideplayers.get|alice tab hp |alice tab hp re|alice tab hp get |bob tab hp ",
                "[get, reload]\n[reload]\n[]\n[get]\n");
    }

    @Test
    public void consoleGetsNoReply() throws Exception {
        // The console holds every permission, yet both lines print nothing.
        check("/hp|/hp get", "");
    }

    @Test
    public void joinGivesVisibleItemUnlessDisabled() throws Exception {
        check("join alice|alice inv", VISIBLE);
        edit("get-dye-on-join: true", "get-dye-on-join: false");
        restart();
        check("join bob|bob inv", "");
    }

    @Test
    public void rightClickTogglesWithCountdownForPermittedHolders() throws Exception {
        String hidden = "8 GRAY_DYE 1 Players: \u00a7cHidden\n";
        // bob lacks permission, so his click passes uncancelled and changes nothing. alice's
        // cancelled click hides bob and turns her item gray, and carol, who joins afterwards, is
        // hidden from her too.
        check("join alice op|join bob|alice slot 8|bob slot 8|bob right|alice right|alice sees|bob sees|alice inv|join carol|alice sees",
                "bob clicked\nalice's click is cancelled\nalice sees []\nbob sees [alice]\n" + hidden + "alice sees []\n");
        // A click within the cooldown is not cancelled and puts the wait message in the item name;
        // 100 more ticks restore the name.
        check("wait 1|alice right|alice inv", "alice clicked\n8 GRAY_DYE 1 Please wait 5 seconds before use again.\n");
        check("wait 100|alice inv", hidden);
        check("alice right|alice sees|alice inv", "alice's click is cancelled\nalice sees [bob, carol]\n" + VISIBLE);
        // A lime dye without the display name, held in slot 0, is not taken as the toggle item.
        check("alice give lime_dye|alice slot 0|alice right|alice sees", "alice clicked\nalice sees [bob, carol]\n");
        edit("slot: 8", "slot: 0");
        // After slot becomes 0 and a reload, the named item in slot 8 still toggles, and the plain
        // dye in slot 0 keeps no name.
        check("alice /hp reload|wait 101|alice slot 8|alice right|wait 1|alice inv", "alice> Config reloaded\nalice's click is cancelled\n"
                + "0 LIME_DYE 1\n8 GRAY_DYE 1 Please wait 5 seconds before use again.\n");
    }

    @Test
    public void dropKeepsToggleItemUnlessAllowed() throws Exception {
        // The named item in slot 8 stays, while the plain lime dye in slot 0 is dropped.
        check("join alice|alice give lime_dye|alice slot 8|alice drop|alice slot 0|alice drop|alice inv",
                "alice could not drop LIME_DYE\nalice dropped LIME_DYE\n" + VISIBLE);
        edit("can-drop-item: false", "can-drop-item: true");
        restart();
        check("join alice|alice slot 8|alice drop", "alice dropped LIME_DYE\n");
    }

    @Test
    public void worldChangeGivesOrRemovesVisibleItem() throws Exception {
        // Entering lobby removes both lime dyes, named and plain, and keeps the gray one; entering
        // world_nether brings the visible item back.
        check("join alice|alice give lime_dye|alice give gray_dye|alice world lobby|alice inv", "1 GRAY_DYE 1\n");
        check("alice world world_nether|alice inv", "1 GRAY_DYE 1\n" + VISIBLE);
    }

    @Test
    public void quitEmptiesToggleMaterialsOnly() throws Exception {
        // After quitting and rejoining, the gray dye is gone, the compass is kept and the visible
        // item is in slot 8.
        check("join alice|alice give gray_dye|alice give compass|alice quit|join alice|alice inv", "1 COMPASS 1\n" + VISIBLE);
    }

    @Test
    public void deathDropsLeaveOutToggleMaterialsUnlessAllowed() throws Exception {
        // Both dyes are left out of the drops by default.
        check("join alice|alice give gray_dye|alice give compass|alice die", "alice drops [COMPASS 1]\n");
        edit("drop-dye-on-death: false", "drop-dye-on-death: true");
        restart();
        // With drop-dye-on-death on, the named item is dropped.
        check("join alice|alice die", "alice drops [LIME_DYE 1 Players: \u00a7aVisible]\n");
    }

    @Test
    public void respawnGivesVisibleItem() throws Exception {
        // The death drops nothing, and respawn puts the visible item back in slot 8.
        check("join alice|alice die|alice respawn|alice inv", "alice drops []\n" + VISIBLE);
    }

}
