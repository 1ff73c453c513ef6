// Stand-in for Minecraft 1.8.9's GameSettings: whether the debug (F3) screen is open.
package net.minecraft.client.settings;

public class GameSettings {
    public boolean field_74330_P;
}
