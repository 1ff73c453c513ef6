// Stand-in for Minecraft 1.8.9's EnumChatFormatting: only the colour the mod uses.
package net.minecraft.util;

public enum EnumChatFormatting {
    WHITE('f');

    private final char code;

    EnumChatFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
