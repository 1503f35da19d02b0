// Stand-in for ViaFabricPlus's API.
package com.viaversion.viafabricplus.api;

import com.viaversion.viaversion.api.protocol.version.ProtocolVersion;

public interface ViaFabricPlusAPI {
	ProtocolVersion targetVersion();
}
