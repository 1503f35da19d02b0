// Stand-in for Minecraft's server list entry, holding only the setter that ViaFabricPlus mixes in.
package net.minecraft.client.multiplayer;

import com.viaversion.viaversion.api.protocol.version.ProtocolVersion;

public class ServerData {
	public ProtocolVersion translatingVersion;

	public void viaFabricPlus$setTranslatingVersion(final ProtocolVersion version) {
		translatingVersion = version;
	}
}
