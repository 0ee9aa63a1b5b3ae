/*
 * Drives the launcher window, whose controls are static fields, through one conversion in each
 * direction using a single path field and two radio buttons.
 */
package cyreRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.fasterxml.jackson.databind.ObjectMapper;

public class launcherTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(timeout = 60000)
	public void convertWritesBesideThePathInTheField() throws Exception {
		File json = new File(tmp.getRoot(), "app.json");
		Files.copy(new File("resources/application.json").toPath(), json.toPath());
		launcher window = new launcher();
		// The window is set up on the static controls before any click below.
		window.Show(launcher.jb, launcher.textField);
		window.clickConvert(launcher.textField);

		launcher.textField.setText(json.getPath());
		window.jp1.setSelected(true);
		launcher.convert.doClick();
		File xls = new File(tmp.getRoot(), "app.xls");
		assertTrue(xls.exists());

		// The copied JSON is deleted, so the check below reads only the file that the Excel ->
		// JSON click writes beside the workbook.
		json.delete();
		launcher.textField.setText(xls.getPath());
		window.jp2.setSelected(true);
		launcher.convert.doClick();
		// Four entries are expected under pages.
		assertEquals(4, new ObjectMapper().readTree(json).path("application").path("pages").size());
	}
}
