/*
 * Cable block: it builds an EnergyCable tile entity for every tier and makes that cable update its
 * connections when the block is added and whenever a neighbour changes.
 */
package com.veltator.randomadditions.common.block;

import com.veltator.randomadditions.common.energy.EnergyCable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

/**
 * The cable block. Its metadata is the cable ID, the tier in CableSystem.systems.
 */
public class BlockCable extends BlockContainer{
	
	public BlockCable()
	{
		super(Material.field_151573_f);
	}
	
	@Override
	public TileEntity func_149915_a(World world, int metadata)
	{
		return new EnergyCable();
	}
	
	/**
	 * Both hooks cast without a check, so an EnergyCable must already sit at x, y, z when they
	 * run.
	 */
	@Override
	public void func_149726_b(World world, int x, int y, int z)
	{
		((EnergyCable) world.func_147438_o(x, y, z)).updateConnections();
	}
	
	@Override
	public void func_149695_a(World world, int x, int y, int z, Block block)
	{
		((EnergyCable) world.func_147438_o(x, y, z)).updateConnections();
	}
}
