/* Stand-in for Minecraft 1.7.10 / Forge, not part of the mod: only what the mod calls. */
package net.minecraft.world;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ChunkCoordinates;

public class World
{
	public final boolean field_72995_K;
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
