/*
 * Pairs a machine found by a cable search with the last step into it and with the source side
 * ordinal that providePower sets.
 */
package com.veltator.randomadditions.common.energy;

import net.minecraftforge.common.util.ForgeDirection;

public class SearchResult
{
	
	public int Blockdirection;
	
	public ForgeDirection direction;
	public EnergyComponent machine;
	
	public SearchResult(EnergyComponent machine, ForgeDirection direction)
	{
		this.machine = machine;
		this.direction = direction;
	}
}
