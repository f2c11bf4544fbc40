/* Stand-in for Minecraft 1.7.10 / Forge, not part of the mod: only what the mod calls. */
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class NBTTagCompound
{
	private final Map<String, Object> values = new HashMap<String, Object>();
	
	private Object get(String key, Object absent)
	{
		Object value = values.get(key);
		return value != null ? value : absent;
	}
	
	public int func_74762_e(String key)
	{
		// A key stored as a string throws ClassCastException here; Minecraft returns 0.
		return (Integer) get(key, 0);
	}
	
	public void func_74768_a(String key, int value)
	{
		values.put(key, value);
	}
	
	public boolean func_74767_n(String key)
	{
		return (Boolean) get(key, false);
	}
	
	public void func_74757_a(String key, boolean value)
	{
		values.put(key, value);
	}
	
	public String func_74779_i(String key)
	{
		return (String) get(key, "");
	}
	
	public void func_74778_a(String key, String value)
	{
		values.put(key, value);
	}
}
