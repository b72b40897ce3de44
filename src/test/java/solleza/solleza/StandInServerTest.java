package solleza.solleza;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import standin.ConsoleServer;

/** Runs SolleZa on the stand-in server in a new folder, with typed lines. */
abstract class StandInServerTest {
	// steve's settings in playerData.yml, under his offline-mode UUID
	static final String STEVE = "auto.players.53909932-f794-33c0-9329-948045a4c1ce";
	@TempDir
	File root;
	ConsoleServer server;
	final ByteArrayOutputStream output = new ByteArrayOutputStream();

	String start() throws Exception {
		output.reset();
		server = new ConsoleServer(root, new PrintStream(output, true, StandardCharsets.UTF_8));
		server.start();
		return output.toString(StandardCharsets.UTF_8);
	}

	String run(String... lines) {
		output.reset();
		for (String line : lines)
			server.handle(line);
		return output.toString(StandardCharsets.UTF_8);
	}

	File dataFile(String name) {
		return new File(root, "plugins/SolleZa/" + name);
	}

	YamlConfiguration stopAndReadPlayerData() {
		server.stop();
		return YamlConfiguration.loadConfiguration(dataFile("playerData.yml"));
	}

	void setConfig(String path, Object value) throws Exception {
		// Loading without the bundled defaults means save writes back only what the file already
		// held, plus this one value.
		YamlConfiguration config = YamlConfiguration.loadConfiguration(dataFile("config.yml"));
		config.set(path, value);
		config.save(dataFile("config.yml"));
	}

	@AfterEach
	void stop() {
		if (SolleZa.plugin != null)
			server.stop();
	}
}
