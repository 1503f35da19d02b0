// Stand-in for ViaVersion's protocol version, made from its protocol number.
package com.viaversion.viaversion.api.protocol.version;

public class ProtocolVersion {
	private final int version;

	public ProtocolVersion(final int version) {
		this.version = version;
	}

	public int getVersion() {
		return version;
	}
}
