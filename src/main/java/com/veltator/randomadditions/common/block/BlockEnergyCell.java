/*
 * Energy cell block: it creates an EnergyCell tile entity and, when a living entity places it,
 * sets the cell's direction from the placer's yaw through FACINGS.
 */
package com.veltator.randomadditions.common.block;

import com.veltator.randomadditions.common.energy.EnergyCell;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

public class BlockEnergyCell extends BlockContainer{
	
	/**
	 * Indexed by the placer's yaw in quarter turns.
	 */
	private static final ForgeDirection[] FACINGS = {ForgeDirection.NORTH, ForgeDirection.EAST, ForgeDirection.SOUTH, ForgeDirection.WEST};
	
	public BlockEnergyCell()
	{
		super(Material.field_151573_f);
	}
	
	@Override
	public TileEntity func_149915_a(World world, int metadata)
	{
		return new EnergyCell();
	}
	
	/**
	 * Turns the cell's facing towards the player who places it.
	 */
	@Override
	public void func_149689_a(World world, int x, int y, int z, EntityLivingBase placer, ItemStack stack)
	{
		// Degrees become quarter turns, rounded to the nearest, and & 3 wraps them: yaw 90 gives
		// floor(1.5) = 1, EAST; yaw -90 gives floor(-0.5) = -1, and & 3 gives 3, WEST; yaw 350
		// gives floor(4.39) = 4, and & 3 gives 0, NORTH.
		int facing = MathHelper.func_76128_c(placer.field_70177_z * 4F / 360F + 0.5D) & 3;
		((EnergyCell) world.func_147438_o(x, y, z)).direction = FACINGS[facing];
	}
}
