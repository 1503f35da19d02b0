// Stand-in for the ViaFabricPlus mod: answers the picked target version through its new and old APIs.
package com.viaversion.viafabricplus;

import com.viaversion.viafabricplus.api.ViaFabricPlusAPI;
import com.viaversion.viafabricplus.api.ViaFabricPlusBase;
import com.viaversion.viaversion.api.protocol.version.ProtocolVersion;

public class ViaFabricPlus {
	/** The target version the player picked. */
	public static ProtocolVersion targetVersion;

	public static ViaFabricPlusAPI api() {
		return () -> targetVersion;
	}

	public static ViaFabricPlusBase getImpl() {
		return () -> targetVersion;
	}
}
