/*
 * Links energy components through chains of cable blocks and records how much power crossed each
 * cable. Each cable keeps six connect flags. canConnect, updateConnection and updateConnections
 * set them, refuse a link that would let one machine be reached by two different routes, and
 * mirror each change onto neighbouring cables. The static getMachines search walks connected
 * cables breadth first from a start block and returns every EnergyComponent it touches. It leaves
 * the crossed cables and the smallest cable ID seen in the static lastCables and cableLevel.
 * Components add delivered power to transmitPower, and func_145845_h turns that into lastPower and
 * clears it.
 */
package com.veltator.randomadditions.common.energy;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.Arrays;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

public class EnergyCable extends TileEntity{
	
	
	/**
	 * Indexed by getConnectIndex, not by ForgeDirection ordinal: 0/1 are east/west, 2/3 up/down
	 * and 4/5 north/south, so each opposite pair shares an axis.
	 */
	public boolean[] connect = new boolean[6];
	
	/**
	 * Power added by components during the current cycle. On the server func_145845_h clears it;
	 * on the client it is overwritten by the value from the last packet.
	 */
	public int transmitPower;
	/**
	 * Server snapshot of transmitPower from the previous cycle, and the value sent to clients as
	 * "transpower".
	 */
	public int lastPower;
	
	/**
	 * Both are written by every directional getMachines call and must be read straight after it,
	 * because the next search overwrites them.
	 */
	public static ArrayList<EnergyCable> lastCables;
	public static int cableLevel;
	
	/**
	 * Uses field_145847_g unless it is -1, otherwise reads func_72805_g from the world at this
	 * block. The result indexes CableSystem.systems for limit and speedFactor.
	 */
	public int getCableID()
	{
		return field_145847_g != -1 ? field_145847_g : field_145850_b.func_72805_g(field_145851_c, field_145848_d, field_145849_e);
	}
	
	public CableSystem getCableSystem()
	{
		return CableSystem.systems.get(getCableID());
	}
	
	@Override
	@SideOnly(Side.CLIENT)
	public double func_145833_n() 
	{
		return 100000D;
	}
	
	/**
	 * On the server, publishes the power that passed since the last run. Example: two components
	 * each add 15, so transmitPower is 30. If lastPower was 20, it becomes 30 and the block is
	 * marked through func_147471_g, then transmitPower restarts at 0.
	 */
	@Override
	public void func_145845_h() 
	{
		if(!field_145850_b.field_72995_K)
		{
			if(lastPower != transmitPower)
			{
				lastPower = transmitPower;
				field_145850_b.func_147471_g(field_145851_c, field_145848_d, field_145849_e);
			}
			
			transmitPower = 0;
		}
	}
	
	/**
	 * Only the six connect flags are stored, as connect0 to connect5 in connect-index order, so
	 * power values start at zero after a load.
	 */
	@Override
	public void func_145839_a(NBTTagCompound nbt) 
	{
		super.func_145839_a(nbt);
		
		for(int i = 0; i < connect.length; i++)
			connect[i] = nbt.func_74767_n("connect" + i);
	}
	
	@Override
	public void func_145841_b(NBTTagCompound nbt)
	{
		super.func_145841_b(nbt);
		
		for(int i = 0; i < connect.length; i++)
			nbt.func_74757_a("connect" + i, connect[i]);
	}
	
	/**
	 * Clients receive lastPower, the finished snapshot, not the transmitPower still being built up
	 * this cycle.
	 */
	@Override
	public Packet func_145844_m() 
	{
		NBTTagCompound nbt = new NBTTagCompound();
		nbt.func_74768_a("transpower", lastPower);
		
		for(int i = 0; i < connect.length; i++)
			nbt.func_74757_a("connect" + i, connect[i]);
		
		return new S35PacketUpdateTileEntity(field_145851_c, field_145848_d, field_145849_e, field_145847_g, nbt);
	}
	
	@SideOnly(Side.CLIENT)
	public double getRotation(double nanoTime)
	{
		// The angle grows linearly with time and power. With transmitPower 10 and speedFactor 1,
		// one second (1e9 ns) gives 1e9 / 3e7 × 1 ≈ 33.3.
		return nanoTime / 30000000D * ((float)transmitPower / 10F) / getCableSystem().speedFactor;
	}
	
	@Override
	public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity pkt) 
	{
		// The server's snapshot lands in transmitPower here, and that is the field getRotation
		// reads on the client.
		transmitPower = pkt.func_148857_g().func_74762_e("transpower");
		
		for(int i = 0; i < connect.length; i++)
			connect[i] = pkt.func_148857_g().func_74767_n("connect" + i);
		
		field_145850_b.func_147458_c(field_145851_c, field_145848_d, field_145849_e, field_145851_c, field_145848_d, field_145849_e);
	}
	
	public int getMaxTransmitPower()
	{
		return getCableSystem().limit;
	}
	
	/**
	 * False only for a straight run, where every connected side lies on one axis and both ends of
	 * that axis are connected. East and west only give connectX and bothX, with no two-axis pair,
	 * so the result is false. East alone leaves bothX false, so the result is true; no connections
	 * also give true.
	 */
	public boolean needRotationBlock()
	{
		boolean connectX = connect[0] | connect[1]; 
		boolean connectY = connect[2] | connect[3];
		boolean connectZ = connect[4] | connect[5];
		
		boolean bothX = connect[0] && connect[1];
		boolean bothY = connect[2] && connect[3];
		boolean bothZ = connect[4] && connect[5];
		
		return (connectX && connectY) | (connectX && connectZ) | (connectY && connectZ) | !(bothX | bothY | bothZ);
	}
	
	public boolean areConnectionsValid()
	{
		ArrayList<SearchResult> machines = getMachines();
		
		for(int i = 0; i < machines.size(); i++)
		{
			for(int j = 0; j < machines.size(); j++)
			{
				if(i != j && areTileEntitiesEqual(machines.get(i).machine, machines.get(j).machine))
					Arrays.fill(connect, false);
			}
		}
		return true;
	}
	
	/**
	 * Decides and records whether this cable links toward direction, and may rewire the neighbour
	 * as well.
	 */
	public boolean canConnect(ForgeDirection direction)
	{
		if(!areConnectionsValid())
		{
			updateConnection(direction, false);
			return false;
		}
		
		ChunkCoordinates coord = applyDirection(direction);
		TileEntity entity = field_145850_b.func_147438_o(coord.field_71574_a, coord.field_71572_b, coord.field_71573_c);
		
		if(entity instanceof EnergyCable)
		{
			ArrayList<SearchResult> oldMachines = getMachines();
			ArrayList<SearchResult> newMachines = getMachines(field_145850_b, coord);
			for(int i = 0; i < oldMachines.size(); i++)
			{
				for(int j = 0; j < newMachines.size(); j++)
				{
					// A machine reachable both from this cable and from the neighbour, by a
					// different final step, would gain a second route if the two joined, so the
					// link is refused.
					if(areTileEntitiesEqual(oldMachines.get(i).machine, newMachines.get(j).machine) && oldMachines.get(i).direction != newMachines.get(j).direction)
					{
						// If the neighbour still links back, it is cleared and rebuilt on every
						// side except the one facing this cable, so its network is re-evaluated
						// without this link.
						if(((EnergyCable) entity).connect[getConnectIndex(direction.getOpposite())])
						{
							Arrays.fill(((EnergyCable) entity).connect, false);
							((EnergyCable) entity).updateConnections(direction.getOpposite());
						}
						updateConnection(direction, false);
						return false;
					}
				}
			}
			
			// updateConnection also sets the neighbour's matching flag, so both cables agree.
			updateConnection(direction, true);
			return true;
		}
		else if(entity instanceof EnergyComponent)
		{
			// A component that can provide or receive on the face toward this cable takes
			// priority. The cable drops all links, first claims every side facing such a
			// component, then retries each remaining side, which may join or refuse neighbouring
			// cables.
			if(isEnergyComponentValid((EnergyComponent) entity, direction.getOpposite()))
			{
				Arrays.fill(connect, false);
				for(int i = 0; i < 6; i++)
				{
					ChunkCoordinates newCoord = applyDirection(ForgeDirection.getOrientation(i));
					TileEntity tileEntity = field_145850_b.func_147438_o(newCoord.field_71574_a, newCoord.field_71572_b, newCoord.field_71573_c);
					
					if(tileEntity instanceof EnergyComponent && isEnergyComponentValid((EnergyComponent) tileEntity, ForgeDirection.getOrientation(i).getOpposite()))
						connect[getConnectIndex(ForgeDirection.getOrientation(i))] = true;
				}
				
				for(int i = 0; i < 6; i++)
				{
					if(!connect[getConnectIndex(ForgeDirection.getOrientation(i))])
						canConnect(ForgeDirection.getOrientation(i));
				}
				
				return connect[getConnectIndex(direction)];
			}
			return false;
		}
		else
		{
			// Any other tile entity, or none, leaves this side unlinked.
			updateConnection(direction, false);
			return false;
		}
		
	}
	
	public static boolean isEnergyComponentValid(EnergyComponent component, ForgeDirection direction)
	{
		return component.canProvidePower(direction) || component.canRecievePower(direction);
	}
	
	/**
	 * Sets one side and keeps a neighbouring cable's opposite flag matching. Linking resets the
	 * neighbour to only the back link, then has it re-check its other five sides; unlinking just
	 * clears the neighbour's back flag. Nothing is done when the neighbour's flag already matches.
	 */
	public void updateConnection(ForgeDirection direction, boolean value)
	{
		connect[getConnectIndex(direction)] = value;
		ChunkCoordinates coord = applyDirection(direction);
		TileEntity tileEntity = field_145850_b.func_147438_o(coord.field_71574_a, coord.field_71572_b, coord.field_71573_c);
		if(tileEntity instanceof EnergyCable && ((EnergyCable) tileEntity).connect[getConnectIndex(direction.getOpposite())] != connect[getConnectIndex(direction)])
		{
			if(connect[getConnectIndex(direction)])
			{
				Arrays.fill(((EnergyCable) tileEntity).connect, false);
				((EnergyCable) tileEntity).connect[getConnectIndex(direction.getOpposite())] = connect[getConnectIndex(direction)];
				((EnergyCable) tileEntity).updateConnections(direction.getOpposite());
			}
			else
				((EnergyCable) tileEntity).connect[getConnectIndex(direction.getOpposite())] = false;
		}
	}
	
	public void updateConnections()
	{
		updateConnections(null);
	}
	
	/**
	 * A null direction re-checks all six sides; any other direction skips only that side, so a
	 * neighbour does not re-check the cable that just linked to it. The block is marked after
	 * either case.
	 */
	public void updateConnections(ForgeDirection direction /* null == all */)
	{
		for(int i = 0; i < 6; i++)
			if(direction == null | direction != ForgeDirection.getOrientation(i))
				canConnect(ForgeDirection.getOrientation(i));
			
		field_145850_b.func_147471_g(field_145851_c, field_145848_d, field_145849_e);
	}
	
	/**
	 * UNKNOWN, the only other ForgeDirection value, prints a message and falls back to index 0.
	 */
	public static int getConnectIndex(ForgeDirection direction)
	{
		switch (direction) {
		case EAST:
			return 0;
		case WEST:
			return 1;
		case UP:
			return 2;
		case DOWN:
			return 3;
		case NORTH:
			return 4;
		case SOUTH:
			return 5;
		default:
			System.out.println("Invalid Connect: " + direction.flag);
			
		}
		return 0;
	}
	
	public int getMaxPowerNeedded()
	{
		// Sums what every reachable machine can still take, per the face it is entered from: the
		// opposite of the step into it.
		ArrayList<SearchResult> machines = getMachines();
		
		int power = 0;
		
		for(int i = 0; i < machines.size(); i++)
			power += EnergyComponent.getInput(machines.get(i));
		
		return power;
	}
	
	/**
	 * Works on a copy of this block's position, so the tile entity's own coordinates stay
	 * unchanged.
	 */
	public ChunkCoordinates applyDirection(ForgeDirection direction)
	{
		ChunkCoordinates coord = new ChunkCoordinates(field_145851_c, field_145848_d, field_145849_e);
		applyDirection(direction, coord);
		return coord;
	}
	
	/**
	 * Spare capacity of a cable this cycle, negative once it has carried more than limit. Limit
	 * 100 with 40 already passed gives 60.
	 */
	public static int getCablePower(EnergyCable cable, int limit)
	{
		return limit - cable.transmitPower;
	}
	
	/**
	 * Adds up what each reachable provider can give from its face toward the search, the face
	 * opposite the last step into it.
	 */
	public static int getMaxPower(World world, ChunkCoordinates coord)
	{
		ArrayList<SearchResult> machines = getMachines(world, coord);
		
		int power = 0;
		
		for(int i = 0; i < machines.size(); i++)
		{
			if(machines.get(i).machine.canProvidePower(machines.get(i).direction.getOpposite()))
				power += machines.get(i).machine.getMaxProvideablePower(machines.get(i).direction.getOpposite());
		}
		return power;
	}
	
	public ArrayList<SearchResult> getMachines()
	{
		return getMachines(field_145850_b, field_145851_c, field_145848_d, field_145849_e);
	}
	
	public static ArrayList<SearchResult> getMachines(World world, ChunkCoordinates coord)
	{
		return getMachines(world, coord.field_71574_a, coord.field_71572_b, coord.field_71573_c);
	}
	
	/**
	 * Runs the directional search from each of the six sides and merges the results by position. A
	 * machine found from several sides keeps the SearchResult of the first side in ordinal order.
	 * Afterwards lastCables and cableLevel hold only the last side's search.
	 */
	public static ArrayList<SearchResult> getMachines(World world, int x, int y, int z)
	{
		ArrayList<SearchResult> machines = new ArrayList<SearchResult>();
		
		for(int i = 0; i < 6; i++)
		{
			ArrayList<SearchResult> newmachines = getMachines(world, x, y, z, ForgeDirection.getOrientation(i));
			for(int j = 0; j < newmachines.size(); j++)
			{
				boolean contains = false;
				for(int k = 0; k < machines.size(); k++)
				{
					if(areTileEntitiesEqual(newmachines.get(j).machine, machines.get(k).machine))
						contains = true;
				}
				if(!contains)
					machines.add(newmachines.get(j));
			}
		}
		return machines;
	}
	
	/**
	 * Breadth-first search with coords as the queue and doneCoords as the visited list. Example: a
	 * start cable with a machine just east and startDirection EAST reaches the machine in one step
	 * with direction EAST, so the machine is addressed on its WEST face.
	 */
	public static ArrayList<SearchResult> getMachines(World world, int x, int y, int z, ForgeDirection startDirection)
	{
		ArrayList<SearchResult> machines = new ArrayList<SearchResult>();
		ArrayList<ChunkCoordinates> doneCoords = new ArrayList<ChunkCoordinates>();
		ArrayList<ChunkCoordinates> coords = new ArrayList<ChunkCoordinates>();
		
		lastCables = new ArrayList<EnergyCable>();
		
		ChunkCoordinates start = new ChunkCoordinates(x, y, z);
		
		coords.add(start);
		
		// Starts at the highest system index. If CableSystem.systems is empty this is -1, and the
		// first cable found replaces it.
		cableLevel = CableSystem.systems.size() -1;
		
		while(coords.size() > 0)
		{
			TileEntity tileEntity = world.func_147438_o(coords.get(0).field_71574_a, coords.get(0).field_71572_b, coords.get(0).field_71573_c);
			
			for(int i = 0; i < 6; i++)
			{
				ForgeDirection direction = ForgeDirection.getOrientation(i);
				
				// The first pass, from start, steps only in startDirection. Later passes step out
				// of cables only through sides whose connect flag is set, and the start block is
				// held to the same rule when it is a cable.
				if((doneCoords.size() > 0 || startDirection == direction) && (!(tileEntity instanceof EnergyCable) || ((EnergyCable) tileEntity).connect[getConnectIndex(direction)]))
				{
					ChunkCoordinates newCoord = new ChunkCoordinates(coords.get(0));
					applyDirection(direction, newCoord);
					
					// The start block is never queued again or reported, so a component searching
					// from itself is not counted as its own receiver.
					if(!newCoord.equals(start))
					{
						TileEntity entity = world.func_147438_o(newCoord.field_71574_a, newCoord.field_71572_b, newCoord.field_71573_c);
						
						// Only cables are queued, so the search never passes through a machine.
						// Queue and visited checks compare coordinates.
						if(entity instanceof EnergyCable && !coords.contains(newCoord) && !doneCoords.contains(newCoord))
						{
							coords.add(newCoord);
							int newCableLevel = ((EnergyCable) entity).getCableID();
							if(newCableLevel < cableLevel || cableLevel == -1)
								cableLevel = newCableLevel;
							lastCables.add((EnergyCable) entity);
						}
						// Machines are not merged here: one reached from two cables is listed
						// twice, once for each final step.
						if(entity instanceof EnergyComponent)
							machines.add(new SearchResult((EnergyComponent)entity, direction));
					}	
				}
			}
			
			doneCoords.add(coords.get(0));
			coords.remove(0);
		}
		
		return machines;
	}
	
	/**
	 * Compares block position only; the worlds are not compared.
	 */
	public static boolean areTileEntitiesEqual(TileEntity first, TileEntity second)
	{
		return first.field_145851_c == second.field_145851_c && first.field_145848_d == second.field_145848_d && first.field_145849_e == second.field_145849_e;
	}
	
	/**
	 * Changes coord in place, and UNKNOWN leaves it unchanged. North is -z and south is +z.
	 */
	public static void applyDirection(ForgeDirection direction, ChunkCoordinates coord)
	{
		switch(direction)
		{
			case EAST:
				coord.field_71574_a++;
				break;
			case WEST:
				coord.field_71574_a--;
				break;
			case UP:
				coord.field_71572_b++;
				break;
			case DOWN:
				coord.field_71572_b--;
				break;
			case NORTH:
				coord.field_71573_c--;
				break;
			case SOUTH:
				coord.field_71573_c++;
				break;
			case UNKNOWN:
				break;
		}
	}
	
}
