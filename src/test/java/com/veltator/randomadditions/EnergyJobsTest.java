/*
 * Checks each job of the energy system through ExampleHost, with the mod's real init run once for
 * the class and a new World for each test. Many tests use ExampleHost.line: cell A at x 0 facing
 * east, cables at x 1 to 3, cell B at x 4. Expected values come from the real tier limits and cell
 * numbers.
 */
package com.veltator.randomadditions;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import com.veltator.randomadditions.common.block.BlockCable;
import com.veltator.randomadditions.common.block.BlockEnergyCell;
import com.veltator.randomadditions.common.energy.CableSystem;
import com.veltator.randomadditions.common.energy.EnergyCable;
import com.veltator.randomadditions.common.energy.EnergyCell;

import cpw.mods.fml.common.registry.GameRegistry;
import host.ExampleHost;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

/**
 * One test a job of the energy system, each from the mod's init and blocks placed in the stand-in
 * world. Yaw 90 faces a cell east; connect is indexed east, west, up, down, north, south.
 */
public class EnergyJobsTest
{
	/**
	 * Init appends to the static CableSystem.systems, so a second run in one JVM would add two
	 * more tiers and fail the size check.
	 */
	@BeforeClass
	public static void start() throws Exception
	{
		ExampleHost.startMod();
	}
	
	private static EnergyCell cell(World world, int x, int y, int z, float yaw)
	{
		return (EnergyCell) ExampleHost.place(world, "cell", x, y, z, 0, yaw);
	}
	
	private static EnergyCable cable(World world, int x, int y, int z, int tier)
	{
		return (EnergyCable) ExampleHost.place(world, "cable", x, y, z, tier, 0F);
	}
	
	private static TileEntity at(World world, int x, int y, int z)
	{
		return world.func_147438_o(x, y, z);
	}
	
	@Test
	public void initFillsTiersAndRegistersBlocksAndTileEntities()
	{
		assertEquals(2, CableSystem.systems.size());
		assertEquals(40, CableSystem.systems.get(0).limit);
		assertEquals(160, CableSystem.systems.get(1).limit);
		assertEquals(2F, CableSystem.systems.get(1).speedFactor, 0F);
		assertTrue(GameRegistry.findBlock("randomadditions", "cable") instanceof BlockCable);
		assertTrue(GameRegistry.findBlock("randomadditions", "cell") instanceof BlockEnergyCell);
		// An NBT compound holding only the id must rebuild an EnergyCable; the absent x, y and z
		// read as 0.
		NBTTagCompound nbt = new NBTTagCompound();
		nbt.func_74778_a("id", "EnergyCable");
		assertTrue(TileEntity.func_145827_c(nbt) instanceof EnergyCable);
	}
	
	@Test
	public void cablesLinkOnPlacementRelinkOnNeighbourChangeAndRefuseASecondFaceOfOneMachine()
	{
		// Only a server world calls the block hooks on placing, and those hooks set the cable
		// links.
		World world = new World(false);
		ExampleHost.line(world, 0);
		EnergyCable middle = (EnergyCable) at(world, 2, 0, 0);
		assertArrayEquals(new boolean[] {true, true, false, false, false, false}, ((EnergyCable) at(world, 1, 0, 0)).connect);
		assertArrayEquals(new boolean[] {true, true, false, false, false, false}, ((EnergyCable) at(world, 3, 0, 0)).connect);
		cell(world, 2, 1, 0, 90F);
		assertTrue(middle.connect[2]);
		
		// Cell at z 5 with one cable east of it and one south of it; a cable joining the two
		// would reach the cell through its east and its south face.
		cell(world, 0, 0, 5, 90F);
		EnergyCable east = cable(world, 1, 0, 5, 0);
		EnergyCable south = cable(world, 0, 0, 6, 0);
		EnergyCable corner = cable(world, 1, 0, 6, 0);
		// Index 4 is north and 5 is south: the corner and the east cable link each other. The
		// west-east link between the corner and the south cable stays off on both sides.
		assertTrue(corner.connect[4] && east.connect[5]);
		assertFalse(corner.connect[1] || south.connect[0]);
	}
	
	@Test
	public void powerFlowsAlongTheLineCappedByTheTierLimit()
	{
		World world = new World(false);
		ExampleHost.line(world, 0);
		EnergyCell a = (EnergyCell) at(world, 0, 0, 0);
		EnergyCell b = (EnergyCell) at(world, 4, 0, 0);
		// A offers 50 and B takes 50, so tier 0's limit of 40 caps the move: 1000 - 40 = 960.
		a.setPower(1000);
		world.func_72939_s();
		assertEquals(960, a.getPower());
		assertEquals(40, b.getPower());
		assertEquals(40, a.lastOutput);
		assertEquals(40, b.lastInput);
		for(int x = 1; x <= 3; x++)
			assertEquals(40, ((EnergyCable) at(world, x, 0, 0)).lastPower);
	}
	
	@Test
	public void providerNeverHandsOutMoreThanItsOutputAndReceiversStopAtStorage()
	{
		World world = new World(false);
		ExampleHost.line(world, 1);
		EnergyCell c = cell(world, 2, 1, 0, 90F);
		// Facing up, away from the cable, c only takes in from it. That makes it a second
		// receiver, with 15 of room below 1000.
		c.direction = ForgeDirection.UP;
		c.setPower(985);
		EnergyCell a = (EnergyCell) at(world, 0, 0, 0);
		a.setPower(1000);
		world.func_72939_s();
		// A hands out only its 50 although tier 1 allows 160: 15 fill c and the other 35 reach B.
		assertEquals(1000, c.getPower());
		assertEquals(35, ((EnergyCell) at(world, 4, 0, 0)).getPower());
		assertEquals(50, a.lastOutput);
	}
	
	@Test
	public void receiverTakesNoMoreThanItsMaxInputATickFromTwoProviders()
	{
		World world = new World(false);
		EnergyCell x = cell(world, 0, 0, 0, 90F);
		// Yaw 270 faces y west, so x and y both hand out towards the receiver, which faces north.
		EnergyCell y = cell(world, 2, 0, 0, 270F);
		EnergyCell receiver = cell(world, 1, 0, 0, 0F);
		x.setPower(1000);
		y.setPower(1000);
		world.func_72939_s();
		// y hands out 0, so all 50 came from x, which was placed and so ticks before y.
		assertEquals(50, receiver.getPower());
		assertEquals(50, receiver.lastInput);
		assertEquals(0, y.lastOutput);
	}
	
	@Test
	public void providerThatRanDryPublishesNoOutput()
	{
		World world = new World(false);
		EnergyCell a = cell(world, 0, 0, 0, 90F);
		EnergyCell b = cell(world, 1, 0, 0, 90F);
		a.setPower(120);
		// The ticks move 50, 50 and 20; the fourth moves nothing, so lastOutput falls to 0 rather
		// than keeping the earlier 20.
		for(int tick = 0; tick < 4; tick++)
			world.func_72939_s();
		assertEquals(120, b.getPower());
		assertEquals(0, a.lastOutput);
	}
	
	@Test
	public void drawingPowerFromASideDrainsWhatThatSideMayHandOut()
	{
		EnergyCell a = cell(new World(false), 0, 0, 0, 90F);
		a.setPower(120);
		// East is a's facing, so drawing there takes its 50 output and leaves 70; west cannot
		// provide and drains nothing.
		assertEquals(50, a.getPower(ForgeDirection.EAST));
		assertEquals(0, a.getPower(ForgeDirection.WEST));
		assertEquals(70, a.getPower());
	}
	
	@Test
	public void networkQueriesAskEachMachineAboutItsFaceTowardsTheCable()
	{
		World world = new World(false);
		ExampleHost.line(world, 0);
		EnergyCell c = cell(world, 2, 1, 0, 90F);
		c.direction = ForgeDirection.UP;
		((EnergyCell) at(world, 0, 0, 0)).setPower(1000);
		EnergyCable middle = (EnergyCable) at(world, 2, 0, 0);
		assertEquals(3, middle.getMachines().size());
		// A's face towards the cable is its facing and cannot take in, so only B and c count, at
		// 50 each.
		assertEquals(100, middle.getMaxPowerNeedded());
		// Only A's east face can hand out; B's west face and c's down face cannot.
		assertEquals(50, EnergyCable.getMaxPower(world, new ChunkCoordinates(2, 0, 0)));
		assertEquals(40, middle.getMaxTransmitPower());
		assertSame(CableSystem.systems.get(1), cable(world, 9, 9, 9, 1).getCableSystem());
	}
	
	@Test
	public void savedTileEntitiesLoadBackThroughTheirId()
	{
		World world = new World(false);
		EnergyCell a = cell(world, 0, 0, 0, 270F);
		a.setPower(300);
		cable(world, -1, 0, 0, 0);
		NBTTagCompound cellNbt = new NBTTagCompound();
		NBTTagCompound cableNbt = new NBTTagCompound();
		a.func_145841_b(cellNbt);
		at(world, -1, 0, 0).func_145841_b(cableNbt);
		EnergyCell cellBack = (EnergyCell) TileEntity.func_145827_c(cellNbt);
		EnergyCable cableBack = (EnergyCable) TileEntity.func_145827_c(cableNbt);
		assertEquals(300, cellBack.getPower());
		assertEquals(ForgeDirection.WEST, cellBack.direction);
		assertEquals(-1, cableBack.field_145851_c);
		// cableBack has no world, so its east link can only have come from the NBT.
		assertArrayEquals(new boolean[] {true, false, false, false, false, false}, cableBack.connect);
		// A component with container set reads its power before the host gives it a world.
		EnergyCell containerBack = new EnergyCell();
		containerBack.container = true;
		containerBack.func_145839_a(cellNbt);
		assertEquals(300, containerBack.getPower());
	}
	
	@Test
	public void descriptionPacketsCarryPowerFlowLinksAndFacingToTheClient()
	{
		World server = new World(false);
		World client = new World(true);
		ExampleHost.line(server, 0);
		// A client world runs no block hooks and reads no placer yaw, so its links and facings
		// must come from the packets.
		ExampleHost.line(client, 0);
		((EnergyCell) at(server, 4, 0, 0)).direction = ForgeDirection.NORTH;
		((EnergyCell) at(server, 0, 0, 0)).setPower(1000);
		server.func_72939_s();
		ExampleHost.sync(server, client);
		EnergyCell a = (EnergyCell) at(client, 0, 0, 0);
		EnergyCell b = (EnergyCell) at(client, 4, 0, 0);
		EnergyCable middle = (EnergyCable) at(client, 2, 0, 0);
		assertEquals(960, a.getPower());
		assertEquals(40, a.lastOutput);
		assertEquals(40, b.lastInput);
		// NORTH was set only on the server, so this shows the facing travels. B's west face still
		// took in, so the flow stayed 40.
		assertEquals(ForgeDirection.NORTH, b.direction);
		assertEquals(40, middle.transmitPower);
		assertArrayEquals(((EnergyCable) at(server, 2, 0, 0)).connect, middle.connect);
		assertTrue(client.renderUpdates.contains(new ChunkCoordinates(2, 0, 0)));
		assertTrue(client.renderUpdates.contains(new ChunkCoordinates(4, 0, 0)));
	}
	
	@Test
	public void cableAnimationFollowsFlowTierAndShape()
	{
		World world = new World(false);
		ExampleHost.line(world, 0);
		cell(world, 0, 0, 9, 90F);
		EnergyCable end = cable(world, 1, 0, 9, 1);
		end.transmitPower = 20;
		// Tier 1's speed factor of 2 divides the spin; a flow of 20 is expected to give 10 here.
		assertEquals(10D, end.getRotation(3e8), 1e-9);
		// With a single link, west to the cell, this cable needs the rotation block; the line's
		// middle cable, linked straight through, does not.
		assertTrue(end.needRotationBlock());
		assertFalse(((EnergyCable) at(world, 2, 0, 0)).needRotationBlock());
		assertEquals(100000D, end.func_145833_n(), 0D);
	}
	
	@Test
	public void placedCellFacesThePlayer()
	{
		World world = new World(false);
		ForgeDirection[] facings = {ForgeDirection.NORTH, ForgeDirection.EAST, ForgeDirection.SOUTH, ForgeDirection.WEST};
		// Yaw q times 90 gives floor(q + 0.5) = q, which is the FACINGS index.
		for(int quarter = 0; quarter < 4; quarter++)
			assertEquals(facings[quarter], cell(world, quarter, 0, 0, quarter * 90F).direction);
	}
}
