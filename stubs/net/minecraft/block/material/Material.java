/* Stand-in for Minecraft 1.7.10 / Forge, not part of the mod: only what the mod calls. */
package net.minecraft.block.material;

public class Material
{
	public static final Material field_151573_f = new Material();
}
