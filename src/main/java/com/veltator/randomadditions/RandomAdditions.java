/*
 * Sets the mod up when FML fires the init event: it fills the cable tier list, creates the cable
 * and cell blocks, and registers both blocks and their two tile entity classes.
 */
package com.veltator.randomadditions;

import com.veltator.randomadditions.common.block.BlockCable;
import com.veltator.randomadditions.common.block.BlockEnergyCell;
import com.veltator.randomadditions.common.energy.CableSystem;
import com.veltator.randomadditions.common.energy.EnergyCable;
import com.veltator.randomadditions.common.energy.EnergyCell;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.registry.GameRegistry;
import net.minecraft.item.ItemBlockWithMetadata;

@Mod(modid = "randomadditions")
public class RandomAdditions
{
	public static BlockCable cable;
	public static BlockEnergyCell cell;
	
	@Mod.EventHandler
	public void init(FMLInitializationEvent event)
	{
		// Lowest tier first: the index is the cable ID, which is the cable block's metadata.
		CableSystem.systems.add(new CableSystem(40, 1F));
		// Tier 1 carries 160 a tick, four times tier 0, and its speed factor 2 halves the spin.
		CableSystem.systems.add(new CableSystem(160, 2F));
		
		cable = new BlockCable();
		cell = new BlockEnergyCell();
		// The cable's item places its tier as metadata.
		GameRegistry.registerBlock(cable, ItemBlockWithMetadata.class, "cable", cable);
		GameRegistry.registerBlock(cell, "cell");
		
		// These ids are saved as each tile entity's "id" and looked up on load, so renaming one
		// loses that tile entity in older saves.
		GameRegistry.registerTileEntity(EnergyCable.class, "EnergyCable");
		GameRegistry.registerTileEntity(EnergyCell.class, "EnergyCell");
	}
}
