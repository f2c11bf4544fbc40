/* Stand-in for Minecraft 1.7.10 / Forge, not part of the mod: only what the mod calls. */
package cpw.mods.fml.common.registry;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.item.ItemBlock;
import net.minecraft.tileentity.TileEntity;

public class GameRegistry
{
	private static final Map<String, Block> blocks = new HashMap<String, Block>();
	
	public static Block registerBlock(Block block, String name)
	{
		blocks.put(name, block);
		return block;
	}
	
	public static Block registerBlock(Block block, Class<? extends ItemBlock> itemclass, String name, Object... itemCtorArgs)
	{
		// Ignores the item class, which Forge would instantiate and register.
		return registerBlock(block, name);
	}
	
	public static void registerTileEntity(Class<? extends TileEntity> tileEntityClass, String id)
	{
		TileEntity.func_145826_a(tileEntityClass, id);
	}
	
	public static Block findBlock(String modId, String name)
	{
		return blocks.get(name);
	}
}
