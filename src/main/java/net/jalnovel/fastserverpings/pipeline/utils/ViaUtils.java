/*
 * Looks up ViaFabricPlus and ViaVersion members by reflection through method handles, so the code
 * compiles and runs without either library. All three handles are resolved once in the static
 * initializer, and each finder returns null on any failure. Handle types are widened to Object so
 * callers can use invokeExact without the ProtocolVersion class. The two getters throw
 * IllegalStateException when a handle is missing, while the setter quietly does nothing.
 */
package net.jalnovel.fastserverpings.pipeline.utils;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import net.minecraft.client.multiplayer.ServerData;

import org.jetbrains.annotations.NotNull;

public class ViaUtils {
	private static final MethodHandle TARGET_VERSION, PROTOCOL, TRANSLATING_VERSION;

	static {
		TARGET_VERSION = findTargetVersion();
		PROTOCOL = findProtocol();
		TRANSLATING_VERSION = findTranslatingVersionSetter();
	}

	private static MethodHandle findTranslatingVersionSetter() {
		try {
			final Class<?> protocolVersion =
					Class.forName("com.viaversion.viaversion.api.protocol.version.ProtocolVersion");
			// asType widens the ProtocolVersion parameter to Object so invokeExact can pass an
			// Object; a non-ProtocolVersion argument fails with ClassCastException when invoked.
			return MethodHandles.lookup()
					.findVirtual(ServerData.class, "viaFabricPlus$setTranslatingVersion",
							MethodType.methodType(void.class, protocolVersion))
					.asType(MethodType.methodType(void.class, ServerData.class, Object.class));
		} catch (final Throwable ignored) {
			return null;
		}
	}

	private static MethodHandle findTargetVersion() {
		try {
			final Class<?> via = Class.forName("com.viaversion.viafabricplus.ViaFabricPlus");
			final Class<?> protocolVersion =
					Class.forName("com.viaversion.viaversion.api.protocol.version.ProtocolVersion");
			final MethodHandles.Lookup lookup = MethodHandles.publicLookup();
			MethodHandle impl, target;
			try {
				final Class<?> api = Class.forName("com.viaversion.viafabricplus.api.ViaFabricPlusAPI");
				// The api() accessor is tried first; if any of these classes or methods is
				// missing, the getImpl() path below is used instead.
				impl = lookup.findStatic(via, "api", MethodType.methodType(api));
				target = lookup.findVirtual(api, "targetVersion", MethodType.methodType(protocolVersion));
			} catch (final Throwable ignored) {
				// fall back to the ViaFabricPlusBase API
				final Class<?> base = Class.forName("com.viaversion.viafabricplus.api.ViaFabricPlusBase");
				impl = lookup.findStatic(via, "getImpl", MethodType.methodType(base));
				target = lookup.findVirtual(base, "getTargetVersion", MethodType.methodType(protocolVersion));
			}
			// Feeds the static accessor's result into the getter, giving one no-argument handle
			// typed ()Object to match the cast in targetVersion.
			return MethodHandles.filterReturnValue(impl, target).asType(MethodType.methodType(Object.class));
		} catch (final Throwable ignored) {
			return null;
		}
	}

	private static MethodHandle findProtocol() {
		try {
			final Class<?> protocolVersion =
					Class.forName("com.viaversion.viaversion.api.protocol.version.ProtocolVersion");
			return MethodHandles.publicLookup()
					.findVirtual(protocolVersion, "getVersion", MethodType.methodType(int.class))
					.asType(MethodType.methodType(int.class, Object.class));
		} catch (final Throwable ignored) {
			return null;
		}
	}

	@NotNull
	public static Object targetVersion() throws Throwable {
		if (TARGET_VERSION == null) throw new IllegalStateException("ViaFabricPlus is not present");
		// The Object cast is needed because invokeExact requires the call-site type to equal
		// ()Object exactly.
		return (Object) TARGET_VERSION.invokeExact();
	}

	public static int targetProtocol() throws Throwable {
		final Object version = targetVersion();
		if (PROTOCOL == null) throw new IllegalStateException("ViaFabricPlus is not present");
		return (int) PROTOCOL.invokeExact(version);
	}

	public static void setTranslatingVersion(@NotNull final ServerData entry) {
		if (TRANSLATING_VERSION == null) return;
		try {
			// A missing target-version handle throws inside targetVersion and is swallowed here,
			// so the call becomes a no-op.
			TRANSLATING_VERSION.invokeExact(entry, targetVersion());
		} catch (final Throwable ignored) {
		}
	}
}
