/* Stand-in for Minecraft 1.7.10 / Forge, not part of the mod: only what the mod calls. */
package net.minecraft.world;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.block.ITileEntityProvider;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ChunkCoordinates;
import net.minecraftforge.common.util.ForgeDirection;

public class World
{
	public final boolean field_72995_K;
	private final Map<ChunkCoordinates, Block> blocks = new HashMap<ChunkCoordinates, Block>();
	private final Map<ChunkCoordinates, Integer> metadata = new HashMap<ChunkCoordinates, Integer>();
	private final Map<ChunkCoordinates, TileEntity> tileEntities = new LinkedHashMap<ChunkCoordinates, TileEntity>();
	/** Positions marked by func_147471_g, whose description packets the host sends next. */
	public final Set<ChunkCoordinates> markedBlocks = new LinkedHashSet<ChunkCoordinates>();
	/** Positions marked by func_147458_c for re-render. */
	public final Set<ChunkCoordinates> renderUpdates = new LinkedHashSet<ChunkCoordinates>();
	
	public World(boolean isRemote)
	{
		field_72995_K = isRemote;
	}
	
	/**
	 * Keeps block and metadata and creates the block's tile entity. On a server the block is told
	 * it was added, then its six neighbours that it changed.
	 */
	public boolean func_147465_d(int x, int y, int z, Block block, int meta, int flags)
	{
		blocks.put(new ChunkCoordinates(x, y, z), block);
		metadata.put(new ChunkCoordinates(x, y, z), meta);
		if(block instanceof ITileEntityProvider)
			func_147455_a(x, y, z, ((ITileEntityProvider) block).func_149915_a(this, meta));
		if(!field_72995_K)
		{
			block.func_149726_b(this, x, y, z);
			for(ForgeDirection side : ForgeDirection.VALID_DIRECTIONS)
			{
				Block neighbour = func_147439_a(x + side.offsetX, y + side.offsetY, z + side.offsetZ);
				if(neighbour != null)
					neighbour.func_149695_a(this, x + side.offsetX, y + side.offsetY, z + side.offsetZ, block);
			}
		}
		return true;
	}
	
	public Block func_147439_a(int x, int y, int z)
	{
		return blocks.get(new ChunkCoordinates(x, y, z));
	}
	
	public void func_147455_a(int x, int y, int z, TileEntity entity)
	{
		entity.field_145850_b = this;
		entity.field_145851_c = x;
		entity.field_145848_d = y;
		entity.field_145849_e = z;
		tileEntities.put(new ChunkCoordinates(x, y, z), entity);
	}
	
	/**
	 * Ticks every tile entity in the order placed.
	 */
	public void func_72939_s()
	{
		for(TileEntity entity : tileEntities.values())
			entity.func_145845_h();
	}
	
	public TileEntity func_147438_o(int x, int y, int z)
	{
		return tileEntities.get(new ChunkCoordinates(x, y, z));
	}
	
	public int func_72805_g(int x, int y, int z)
	{
		Integer meta = metadata.get(new ChunkCoordinates(x, y, z));
		return meta != null ? meta : 0;
	}
	
	public void func_147471_g(int x, int y, int z)
	{
		markedBlocks.add(new ChunkCoordinates(x, y, z));
	}
	
	public void func_147458_c(int minX, int minY, int minZ, int maxX, int maxY, int maxZ)
	{
		for(int x = minX; x <= maxX; x++)
			for(int y = minY; y <= maxY; y++)
				for(int z = minZ; z <= maxZ; z++)
					renderUpdates.add(new ChunkCoordinates(x, y, z));
	}
}
