/* The example, not part of the mod: plays the host's part (FML's start, a server and a client world) for the README. */
package host;

import java.lang.reflect.Method;

import com.veltator.randomadditions.RandomAdditions;
import com.veltator.randomadditions.common.energy.EnergyCable;
import com.veltator.randomadditions.common.energy.EnergyComponent;
import com.veltator.randomadditions.common.energy.EnergyCell;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.registry.GameRegistry;
import net.minecraft.block.Block;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.world.World;

public class ExampleHost
{
	/**
	 * Calls the mod's init handlers, as FML does.
	 */
	public static void startMod() throws Exception
	{
		RandomAdditions mod = new RandomAdditions();
		for(Method method : RandomAdditions.class.getMethods())
			if(method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0] == FMLInitializationEvent.class)
				method.invoke(mod, new FMLInitializationEvent());
	}
	
	/**
	 * Places a registered block. On a server the placer, turned to yaw, is told too; a client gets
	 * the rest from description packets.
	 */
	public static TileEntity place(World world, String name, int x, int y, int z, int meta, float yaw)
	{
		Block block = GameRegistry.findBlock("randomadditions", name);
		world.func_147465_d(x, y, z, block, meta, 3);
		if(!world.field_72995_K)
		{
			EntityLivingBase placer = new EntityLivingBase();
			placer.field_70177_z = yaw;
			block.func_149689_a(world, x, y, z, placer, null);
		}
		return world.func_147438_o(x, y, z);
	}
	
	/**
	 * Cell A at x 0 facing east, cables of the tier at x 1 to 3, cell B at x 4.
	 */
	public static void line(World world, int tier)
	{
		place(world, "cell", 0, 0, 0, 0, 90F);
		for(int x = 1; x <= 3; x++)
			place(world, "cable", x, 0, 0, tier, 0F);
		place(world, "cell", 4, 0, 0, 0, 90F);
	}
	
	/**
	 * Sends the description packet of every block the server marked to the client's tile entity.
	 */
	public static void sync(World server, World client)
	{
		for(ChunkCoordinates coord : server.markedBlocks)
		{
			S35PacketUpdateTileEntity packet = (S35PacketUpdateTileEntity) server.func_147438_o(coord.field_71574_a, coord.field_71572_b, coord.field_71573_c).func_145844_m();
			client.func_147438_o(packet.func_148856_c(), packet.func_148855_d(), packet.func_148854_e()).onDataPacket(null, packet);
		}
		server.markedBlocks.clear();
	}
	
	private static String describe(World world)
	{
		String line = "";
		for(int x = 0; x <= 4; x++)
		{
			TileEntity entity = world.func_147438_o(x, 0, 0);
			if(entity instanceof EnergyCell)
			{
				EnergyCell cell = (EnergyCell) entity;
				line += " cell " + cell.direction + " power " + cell.getPower() + " in " + cell.lastInput + " out " + cell.lastOutput + ";";
			}
			else
			{
				EnergyCable cable = (EnergyCable) entity;
				line += " cable flow " + (world.field_72995_K ? cable.transmitPower : cable.lastPower) + ";";
			}
		}
		return line;
	}
	
	/**
	 * A cell facing east, three tier-0 cables and a second cell, on a server and a client world.
	 */
	public static void main(String[] args) throws Exception
	{
		startMod();
		World server = new World(false);
		World client = new World(true);
		line(server, 0);
		line(client, 0);
		// The mod has no generator: this is the input.
		((EnergyComponent) server.func_147438_o(0, 0, 0)).setPower(1000);
		
		for(int tick = 1; tick <= 10; tick++)
		{
			server.func_72939_s();
			sync(server, client);
			System.out.println("tick " + tick + " server:" + describe(server));
			System.out.println("tick " + tick + " client:" + describe(client));
		}
		
		World reloaded = new World(false);
		for(int x = 0; x <= 4; x++)
		{
			NBTTagCompound nbt = new NBTTagCompound();
			server.func_147438_o(x, 0, 0).func_145841_b(nbt);
			TileEntity entity = TileEntity.func_145827_c(nbt);
			reloaded.func_147455_a(entity.field_145851_c, entity.field_145848_d, entity.field_145849_e, entity);
		}
		System.out.println("reloaded:" + describe(reloaded));
		for(int x = 1; x <= 3; x++)
		{
			boolean[] connect = ((EnergyCable) reloaded.func_147438_o(x, 0, 0)).connect;
			System.out.println("reloaded cable " + x + " links east/west: " + connect[0] + "/" + connect[1]);
		}
	}
}
