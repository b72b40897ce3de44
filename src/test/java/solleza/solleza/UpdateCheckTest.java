/*
 * Checks the update notice by pointing the solleza.updateUrl system property at a local file URL
 * that holds a version string, then running 100 ticks so the check has run. The plug-in runs as
 * 1.0.0 here. The tests cover a newer version told to the console and to players with
 * horse.update.notify or op, including at join; silence for an equal version or for a bugfix under
 * MAJOR; reload changing the notify type; and a missing file giving one error line. clearAddress
 * removes the property so later tests start without it.
 */
package solleza.solleza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class UpdateCheckTest extends StandInServerTest {
	// Starts with the update address at a file that holds the given version, or at no file.
	private void startWithAnswer(String version) throws Exception {
		File answer = new File(root, "update.txt");
		if (version != null)
			Files.writeString(answer.toPath(), version + "\n");
		System.setProperty("solleza.updateUrl", answer.toURI().toString());
		start();
	}

	@AfterEach
	void clearAddress() {
		System.clearProperty("solleza.updateUrl");
	}

	@Test
	void newerVersionIsToldToTheConsoleAndToPermittedPlayers() throws Exception {
		startWithAnswer("1.0.1");
		run("join steve perms=horse.update.notify", "join alex");
		String check = run("tick 100");
		assertTrue(check.contains("[SolleZa] \u00a7eA new version 1.0.1 is available; this server runs 1.0.0"));
		assertTrue(check.contains("[steve] \u00a7e[SolleZa] A new version 1.0.1 is available."));
		assertFalse(check.contains("[alex]"));
		assertTrue(run("join bob op").contains("[bob] \u00a7e[SolleZa] A new version 1.0.1"));
		// Rejoining without the permission prints only the server's own joined line.
		assertEquals("alex joined\n", run("quit alex", "join alex"));
	}

	@Test
	void noNoticeForTheSameVersionOrForABugfixUnderMajor() throws Exception {
		startWithAnswer("1.0.0");
		assertEquals("", run("tick 100"));
		// Stopping first lets the next start read the MAJOR setting written below; startWithAnswer
		// then rewrites update.txt with the new version.
		server.stop();
		setConfig("update.notifyType", "MAJOR");
		startWithAnswer("1.0.9");
		assertEquals("", run("tick 100"));
	}

	@Test
	void reloadChangesTheNotifyTypeForTheNextJoins() throws Exception {
		startWithAnswer("1.0.9");
		assertTrue(run("tick 100").contains("A new version 1.0.9"));
		setConfig("update.notifyType", "MAJOR");
		run("cmd console horse reload");
		// After the reload to MAJOR, the bugfix 1.0.9 no longer reaches even an op at join.
		assertEquals("bob joined\n", run("join bob op"));
	}

	@Test
	void unreadableAddressGivesOneConsoleLine() throws Exception {
		startWithAnswer(null);
		String check = run("tick 100");
		assertEquals(1, check.lines().count());
		assertTrue(check.startsWith("[SolleZa] \u00a7cCould not check for updates: java.io.FileNotFoundException"));
	}
}
