/* Stand-in for Minecraft 1.7.10 / Forge, not part of the mod: only what the mod calls. */
package net.minecraft.entity;

public class EntityLivingBase
{
	public float field_70177_z;
}
