/*
 * Checks that ViaUtils reads the target version picked in ViaFabricPlus and hands it to a server
 * list entry in three cases: with the newer API, with only the older API, and with ViaFabricPlus
 * missing. The last two tests get ViaUtils through loadWithout, whose loader hides some classes.
 * Those tests therefore reach ViaUtils and its types by reflection, because that loader's classes
 * are distinct from the test's own.
 */
package net.jalnovel.fastserverpings.pipeline.utils;

import static org.junit.Assert.*;

import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;

import com.viaversion.viafabricplus.ViaFabricPlus;
import com.viaversion.viaversion.api.protocol.version.ProtocolVersion;
import net.minecraft.client.multiplayer.ServerData;
import org.junit.Test;

public class ViaUtilsTest {
	@Test
	public void readsAndHandsOnThePickedVersion() throws Throwable {
		final ProtocolVersion version = new ProtocolVersion(47);
		ViaFabricPlus.targetVersion = version;
		assertSame(version, ViaUtils.targetVersion());
		assertEquals(47, ViaUtils.targetProtocol());
		final ServerData entry = new ServerData();
		ViaUtils.setTranslatingVersion(entry);
		assertSame(version, entry.translatingVersion);
	}

	@Test
	public void fallsBackToTheOlderApi() throws Exception {
		// Only the newer API interface is hidden, and the assert below still expects the version
		// set here to come back.
		final Class<?> utils = loadWithout("com.viaversion.viafabricplus.api.ViaFabricPlusAPI");
		final ClassLoader loader = utils.getClassLoader();
		final Object version = loader.loadClass(ProtocolVersion.class.getName())
				.getConstructor(int.class).newInstance(47);
		// This sets the static field on that loader's copy of ViaFabricPlus, not on the copy that
		// the first test writes.
		loader.loadClass(ViaFabricPlus.class.getName()).getField("targetVersion").set(null, version);
		assertSame(version, utils.getMethod("targetVersion").invoke(null));
	}

	@Test
	public void worksWithoutViaFabricPlus() throws Exception {
		final Class<?> utils = loadWithout("com.viaversion.");
		final Object entry = utils.getClassLoader().loadClass(ServerData.class.getName())
				.getConstructor().newInstance();
		utils.getMethod("setTranslatingVersion", entry.getClass()).invoke(null, entry);
		try {
			utils.getMethod("targetVersion").invoke(null);
			fail();
		} catch (final InvocationTargetException e) {
			// Reflection wraps whatever targetVersion throws, so the exception is checked through
			// getCause.
			assertTrue(e.getCause() instanceof IllegalStateException);
			assertEquals("ViaFabricPlus is not present", e.getCause().getMessage());
		}
	}

	/** Loads ViaUtils afresh, so it resolves its handles again, where the hidden classes are missing. */
	private static Class<?> loadWithout(final String hidden) throws Exception {
		final URL classes = ViaUtils.class.getProtectionDomain().getCodeSource().getLocation();
		// With a null parent, only bootstrap classes are delegated, so every other class is read
		// afresh from that location unless its name starts with hidden.
		return Class.forName(ViaUtils.class.getName(), true, new URLClassLoader(new URL[] {classes}, null) {
			@Override
			protected Class<?> findClass(final String name) throws ClassNotFoundException {
				if (name.startsWith(hidden)) throw new ClassNotFoundException(name);
				return super.findClass(name);
			}
		});
	}
}
