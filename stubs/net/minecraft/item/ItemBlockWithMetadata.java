/* Stand-in for Minecraft 1.7.10 / Forge, not part of the mod: only what the mod calls. */
package net.minecraft.item;

public class ItemBlockWithMetadata extends ItemBlock
{
}
