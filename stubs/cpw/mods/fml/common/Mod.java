/* Stand-in for Minecraft 1.7.10 / Forge, not part of the mod: only what the mod calls. */
package cpw.mods.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Mod
{
	String modid();
	
	@Retention(RetentionPolicy.RUNTIME)
	public @interface EventHandler
	{
	}
}
