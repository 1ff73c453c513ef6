// Stand-in for Minecraft 1.8.9's IChatComponent: only the members the mod calls.
package net.minecraft.util;

public interface IChatComponent {
    /**
     * The text without formatting.
     */
    String func_150260_c();
}
