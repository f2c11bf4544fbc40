/*
 * Base for blocks that store power and exchange it over cable networks. Each server cycle,
 * func_145845_h publishes how much arrived through recievePower since the last run and resets that
 * counter. It then calls providePower, which searches each output side with
 * EnergyCable.getMachines and hands power to receivers. Each delivery is capped by stock, maximum
 * output, the receiver's request and cable capacity. Subclasses define storage size, per-side
 * abilities and the input and output maxima.
 */
package com.veltator.randomadditions.common.energy;

import java.util.ArrayList;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.common.util.ForgeDirection;

public abstract class EnergyComponent extends TileEntity{
	
	private int currentPower = 0;
	private int usedInput = 0;
	
	/**
	 * lastInput and lastOutput are the values clients receive in the packet.
	 */
	public int lastInput = 0;
	public int lastOutput = 0;
	/**
	 * Value of lastOutput when the block was last marked; a change between cycles triggers another
	 * mark.
	 */
	public int previousOutput;
	
	/**
	 * When true, every setPower call, including loads and packets, marks the block once it has a
	 * world; a load from saved chunk data comes before the world is set.
	 */
	public boolean container = false;	//Will update entity on change
	
	public int getUsedInput()
	{
		return usedInput;
	}
	
	public int getPower()
	{
		return currentPower;
	}
	
	public void setPower(int power)
	{
		currentPower = power;
		
		if(container && field_145850_b != null)
			field_145850_b.func_147471_g(field_145851_c, field_145848_d, field_145849_e);
	}
	
	@Override
	public void func_145839_a(NBTTagCompound nbt)
	{
		super.func_145839_a(nbt);
		setPower(nbt.func_74762_e("power"));
	}
	
	@Override
	public void func_145841_b(NBTTagCompound nbt) 
	{
		super.func_145841_b(nbt);
		nbt.func_74768_a("power", getPower());
	}
	
	@Override
	public Packet func_145844_m() 
	{
		NBTTagCompound nbt = new NBTTagCompound();
		nbt.func_74768_a("power", getPower());
		nbt.func_74768_a("input", lastInput);
		nbt.func_74768_a("output", lastOutput);
		return new S35PacketUpdateTileEntity(field_145851_c, field_145848_d, field_145849_e, 0, nbt);
	}

	@Override
	public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity pkt) 
	{
		setPower(pkt.func_148857_g().func_74762_e("power"));
		lastInput = pkt.func_148857_g().func_74762_e("input");
		lastOutput = pkt.func_148857_g().func_74762_e("output");
	}
	
	public abstract int getInteralStorage();
	
	/**
	 * Removes the power as well as reporting it. With 50 stored, max output 20 and an allowed
	 * side, it returns 20 and leaves 30.
	 */
	public int getPower(ForgeDirection direction)
	{
		int power = getMaxProvideablePower(direction);
		setPower(getPower() - power);
		return power;
	}
	
	/**
	 * Asks the receiver about its face opposite the search's last step, the face pointing back
	 * along the cable.
	 */
	public static int getInput(SearchResult result)
	{
		return result.machine.getMaxRecieveablePower(result.direction.getOpposite());
	}
	
	/**
	 * Each receiver, in discovery order, gets the smallest of its request, the power still stored,
	 * what is left of output and the spare capacity of the cables on its side.
	 */
	public void providePower()
	{
		lastOutput = 0;
		if(canProvidePower() && getPower() > 0)
		{
			ArrayList<SearchResult> machines = new ArrayList<SearchResult>();
			
			ArrayList<CableResult> cables = new ArrayList<CableResult>();
			
			for(int i = 0; i < 6; i++)
			{
				ForgeDirection direction = ForgeDirection.getOrientation(i);
				if(!canProvidePower(direction))
					continue;
				// Each side gets its own search. lastCables and cableLevel are copied into a
				// CableResult before the next search replaces them. Blockdirection tags each
				// machine with the same side ordinal, so getResultByID always finds its snapshot
				// here.
				ArrayList<SearchResult> newmachines = EnergyCable.getMachines(field_145850_b, field_145851_c, field_145848_d, field_145849_e, direction);
				
				for(int j = 0; j < newmachines.size(); j++)
				{
					newmachines.get(j).Blockdirection = i;
					machines.add(newmachines.get(j));
				}
				
				cables.add(new CableResult(EnergyCable.lastCables, EnergyCable.cableLevel, i));
			}
			
			
			int power = 0;
			
			ArrayList<SearchResult> recieveMachines = new ArrayList<SearchResult>();
			
			for(int i = 0; i < machines.size(); i++)
			{
				if(machines.get(i).machine.canRecievePower(machines.get(i).direction.getOpposite()))
				{
					recieveMachines.add(machines.get(i));
					power += getInput(machines.get(i));
				}
			}
			
			int output = getMaxProvideablePower();
			int providedPower = 0;
			
			for(int i = 0; i < recieveMachines.size(); i++)
			{
				if(providedPower < output)
				{
					// Example: 30 stored, max output 20, a request of 50, and a first cable with
					// limit 100 and 90 already passed. The 50 drops to 30 by stock, to 20 by
					// output, then to 10 by cable, so 10 is delivered.
					CableResult result = CableResult.getResultByID(cables, recieveMachines.get(i).Blockdirection);
					int input = getInput(recieveMachines.get(i));
					if(getPower()-providedPower < input)
						input = getPower()-providedPower;
					if(input > output - providedPower)
						input = output - providedPower;
					if(result.cables.size() > 0)
					{
						// Capacity is judged from the first cable reached on that side, against
						// the limit of the cableLevel system.
						int cablePower = EnergyCable.getCablePower(result.cables.get(0), CableSystem.systems.get(result.cableLevel).limit);
						if(input > cablePower)
							input = cablePower;
					}
					
					recieveMachines.get(i).machine.recievePower(recieveMachines.get(i).direction.getOpposite(), input);
					providedPower += input;
					// Every cable crossed on that side records the full delivery, which the
					// cable's own cycle turns into lastPower.
					for(int j = 0; j < result.cables.size(); j++)
						result.cables.get(j).transmitPower += input;
				}
			}
			
			// Stock is reduced once, at the end; inside the loop getPower() minus providedPower
			// stands for what is left.
			setPower(getPower() - providedPower);
			lastOutput = providedPower;
		}
	}
	
	/**
	 * usedInput grows by the full offered amount, which lowers this cycle's later requests from
	 * getMaxRecieveablePower. Example: storage 100, 90 stored, 20 offered gives 100 − 110 = −10 <
	 * 20, so power is set to 100.
	 */
	public void recievePower(ForgeDirection direction, int power)
	{
		usedInput+=power;
		if(canRecievePower(direction) && getInteralStorage() >= getPower()+power)
			setPower(getPower() + power);
		else if(getInteralStorage() - (getPower() + power) < power)
			setPower(getInteralStorage());
	}
	
	/**
	 * Remaining input for this cycle, cut to free space. Max input 40 with 10 used gives 30. With
	 * storage 100 and 80 stored that does not fit, and free space 20 < 30, so it returns 20.
	 */
	public int getMaxRecieveablePower(ForgeDirection direction)
	{
		int input = getMaxInput();
		input -= usedInput;
		if(canRecievePower(direction) && getInteralStorage() >= getPower()+input)
			return input;
		else if(getInteralStorage() - getPower() < input)
			return getInteralStorage() - getPower();
		return 0;
	}
	
	/**
	 * Runs only when field_72995_K is false. lastInput is refreshed before usedInput is cleared,
	 * so it holds what arrived since the previous run.
	 */
	@Override
	public void func_145845_h() 
	{
		
		if(!field_145850_b.field_72995_K)
		{
			if(usedInput != lastInput)
			{
				lastInput = usedInput;
				field_145850_b.func_147471_g(field_145851_c, field_145848_d, field_145849_e);
			}
			
			if(usedInput > 0)
			{
				usedInput = 0;
			}
			
			providePower();
			if(lastOutput != previousOutput)
			{
				previousOutput = lastOutput;
				field_145850_b.func_147471_g(field_145851_c, field_145848_d, field_145849_e);
			}
		}
		
	}
	
	public abstract boolean canProvidePower();
	
	public abstract boolean canProvidePower(ForgeDirection direction);
	
	public abstract boolean canRecievePower(ForgeDirection direction);
	
	public abstract int getMaxInput();
	
	public abstract int getMaxOutput();
	
	/**
	 * The smaller of stored power and maximum output, without checking any side.
	 */
	public int getMaxProvideablePower()
	{
		int output = getMaxOutput();
		if(getPower() >= output)
			return output;
		else if(output > 0)
			return getPower();
		return 0;
	}
	
	public int getMaxProvideablePower(ForgeDirection direction)
	{
		int output = getMaxOutput();
		if(canProvidePower(direction))
		{
			if(getPower() >= output)
				return output;
			else
				return getPower();
		}
		return 0;
	}
	
	/**
	 * Same rule as getMaxRecieveablePower, applied to a given amount and without subtracting
	 * usedInput.
	 */
	protected int getRecievePower(ForgeDirection direction, int power)
	{
		if(canRecievePower(direction) && getInteralStorage() >= getPower()+power)
			return power;
		else if(getInteralStorage() - getPower() < power)
			return getInteralStorage() - getPower();
		return 0;
	}
	
	/**
	 * Per-side snapshot of the cables one search crossed and the cableLevel it found. direction
	 * holds that side's ForgeDirection ordinal.
	 */
	public static class CableResult
	{
		public ArrayList<EnergyCable> cables;
		public int cableLevel;
		public int direction;
		
		public CableResult(ArrayList<EnergyCable> cables, int cableLevel, int direction)
		{
			this.cables = cables;
			this.cableLevel = cableLevel;
			this.direction = direction;
		}
		
		/**
		 * Returns null when no snapshot has that side ordinal.
		 */
		public static CableResult getResultByID(ArrayList<CableResult> results, int id)
		{
			for(int i = 0; i < results.size(); i++)
				if(results.get(i).direction == id)
					return results.get(i);
			return null;
		}
	}
}
