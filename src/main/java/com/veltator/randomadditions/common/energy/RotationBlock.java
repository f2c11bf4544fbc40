/*
 * Adds a facing direction to an energy component and carries it in saved data and update packets
 * as "rotation", its position in ForgeDirection.VALID_DIRECTIONS. Subclasses supply getRotation.
 */
package com.veltator.randomadditions.common.energy;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraftforge.common.util.ForgeDirection;

public abstract class RotationBlock extends EnergyComponent{

	public ForgeDirection direction = ForgeDirection.EAST;
	
	@Override
	public Packet func_145844_m() {
		// Appends to the tag of the S35PacketUpdateTileEntity built by EnergyComponent rather than
		// building a new packet.
		S35PacketUpdateTileEntity packet = (S35PacketUpdateTileEntity) super.func_145844_m();
		packet.func_148857_g().func_74768_a("rotation", getIndex(direction));
		return packet;
	}
	
	@Override
	public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity pkt) {
		super.onDataPacket(net, pkt);
		direction = ForgeDirection.getOrientation(pkt.func_148857_g().func_74762_e("rotation"));
		field_145850_b.func_147458_c(field_145851_c, field_145848_d, field_145849_e, field_145851_c, field_145848_d, field_145849_e);
	}
	
	@Override
	public void func_145839_a(NBTTagCompound nbt) {
		super.func_145839_a(nbt);
		direction = ForgeDirection.getOrientation(nbt.func_74762_e("rotation"));
	}
	
	@Override
	public void func_145841_b(NBTTagCompound nbt) {
		super.func_145841_b(nbt);
		nbt.func_74768_a("rotation", getIndex(direction));
	}
	
	/**
	 * Returns -1 for UNKNOWN, and reading -1 back through getOrientation yields UNKNOWN.
	 */
	public static int getIndex(ForgeDirection direction)
	{
		for(int i = 0; i < ForgeDirection.VALID_DIRECTIONS.length; i++)
			if(ForgeDirection.VALID_DIRECTIONS[i] == direction)
				return i;
		return -1;
	}
	
	public abstract int getRotation();

}
