// Bukkit API stand-in.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
    GRAY('7'), GREEN('a'), LIGHT_PURPLE('d'), RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    /** Turns altColorChar before a colour or format code into the section sign. */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return textToTranslate.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

}
