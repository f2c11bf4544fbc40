/* Stand-in for Minecraft 1.7.10 / Forge, not part of the mod: only what the mod calls. */
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class Block
{
	protected Block(Material material)
	{
	}
	
	public void func_149726_b(World world, int x, int y, int z)
	{
	}
	
	public void func_149695_a(World world, int x, int y, int z, Block block)
	{
	}
	
	public void func_149689_a(World world, int x, int y, int z, EntityLivingBase placer, ItemStack stack)
	{
	}
}
