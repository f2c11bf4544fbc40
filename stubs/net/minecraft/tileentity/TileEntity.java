/* Stand-in for Minecraft 1.7.10 / Forge, not part of the mod: only what the mod calls. */
package net.minecraft.tileentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.world.World;

public class TileEntity
{
	private static final Map<String, Class<? extends TileEntity>> idToClass = new HashMap<String, Class<? extends TileEntity>>();
	private static final Map<Class<? extends TileEntity>, String> classToId = new HashMap<Class<? extends TileEntity>, String>();
	
	public World field_145850_b;
	public int field_145851_c;
	public int field_145848_d;
	public int field_145849_e;
	public int field_145847_g = -1;
	
	public static void func_145826_a(Class<? extends TileEntity> type, String id)
	{
		idToClass.put(id, type);
		classToId.put(type, id);
	}
	
	/**
	 * A new instance of the class saved under "id", read from nbt; null for an unknown id.
	 */
	public static TileEntity func_145827_c(NBTTagCompound nbt)
	{
		Class<? extends TileEntity> type = idToClass.get(nbt.func_74779_i("id"));
		if(type == null)
			return null;
		try
		{
			// A class that cannot be created throws here; Minecraft logs it and returns null.
			TileEntity entity = type.newInstance();
			entity.func_145839_a(nbt);
			return entity;
		}
		catch(ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}
	
	public void func_145845_h()
	{
	}
	
	public void func_145839_a(NBTTagCompound nbt)
	{
		field_145851_c = nbt.func_74762_e("x");
		field_145848_d = nbt.func_74762_e("y");
		field_145849_e = nbt.func_74762_e("z");
	}
	
	public void func_145841_b(NBTTagCompound nbt)
	{
		// An unregistered class stores a null id here; Minecraft throws for the missing mapping.
		nbt.func_74778_a("id", classToId.get(getClass()));
		nbt.func_74768_a("x", field_145851_c);
		nbt.func_74768_a("y", field_145848_d);
		nbt.func_74768_a("z", field_145849_e);
	}
	
	public Packet func_145844_m()
	{
		return null;
	}
	
	public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity pkt)
	{
	}
	
	public double func_145833_n()
	{
		return 4096D;
	}
}
