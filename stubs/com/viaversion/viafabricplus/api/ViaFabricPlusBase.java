// Stand-in for ViaFabricPlus's older API.
package com.viaversion.viafabricplus.api;

import com.viaversion.viaversion.api.protocol.version.ProtocolVersion;

public interface ViaFabricPlusBase {
	ProtocolVersion getTargetVersion();
}
