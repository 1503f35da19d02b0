// Example that plays the host's part (Minecraft with ViaFabricPlus): picks a target version,
// hands it to a server list entry and prints both protocol numbers.
import com.viaversion.viafabricplus.ViaFabricPlus;
import com.viaversion.viaversion.api.protocol.version.ProtocolVersion;
import net.jalnovel.fastserverpings.pipeline.utils.ViaUtils;
import net.minecraft.client.multiplayer.ServerData;

public class Example {
	public static void main(final String[] args) throws Throwable {
		ViaFabricPlus.targetVersion = new ProtocolVersion(Integer.parseInt(args[0]));
		final ServerData entry = new ServerData();
		ViaUtils.setTranslatingVersion(entry);
		System.out.println(ViaUtils.targetProtocol());
		System.out.println(entry.translatingVersion.getVersion());
	}
}
