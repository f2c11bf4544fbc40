package com.veltator.randomadditions.common.energy;

import net.minecraftforge.common.util.ForgeDirection;

/**
 * Stores power. Hands it out only through its facing and takes it in through the other five
 * sides.
 */
public class EnergyCell extends RotationBlock{
	
	@Override
	public int getInteralStorage()
	{
		return 1000;
	}
	
	@Override
	public boolean canProvidePower()
	{
		return true;
	}
	
	@Override
	public boolean canProvidePower(ForgeDirection side)
	{
		return side == direction;
	}
	
	@Override
	public boolean canRecievePower(ForgeDirection side)
	{
		return side != direction;
	}
	
	@Override
	public int getMaxInput()
	{
		return 50;
	}
	
	@Override
	public int getMaxOutput()
	{
		return 50;
	}
	
	@Override
	public int getRotation()
	{
		return getIndex(direction);
	}
}
