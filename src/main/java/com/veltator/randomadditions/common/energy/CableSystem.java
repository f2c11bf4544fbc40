package com.veltator.randomadditions.common.energy;

import java.util.ArrayList;

/**
 * One cable tier. The list is indexed by cable ID, which is the cable block's metadata.
 */
public class CableSystem
{
	public static ArrayList<CableSystem> systems = new ArrayList<CableSystem>();
	
	/**
	 * The most power a tick that a line of this tier carries. On a mixed line the lowest ID met
	 * counts.
	 */
	public int limit;
	/**
	 * Divides the spin speed in EnergyCable.getRotation.
	 */
	public float speedFactor;
	
	public CableSystem(int limit, float speedFactor)
	{
		this.limit = limit;
		this.speedFactor = speedFactor;
	}
}
