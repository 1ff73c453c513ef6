// Stand-in for Minecraft 1.8.9's Entity.
package net.minecraft.entity;

/**
 * Minecraft's Entity is abstract and built with a World; this stub can be created empty.
 */
public class Entity {
}
