/*
 * Drives MainWindow end to end, converting the bundled UI map to a workbook and back, then checks
 * the sheet names, the round-tripped JSON, a hand-edited workbook and the radio button state. The
 * uiMapToExcel helper first copies resources/application.json into the temporary folder, so no
 * output is written beside the repository copy. Each conversion test chains that helper with
 * convert, which builds a fresh window on every call, so no state is carried between conversions.
 */
package cyreRex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class MainWindowTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// fills Source and Target as a user would, selects the matching radio button and clicks Convert
	private static void convert(String source, String target) {
		MainWindow window = new MainWindow();
		// Text fields are kept in the order getComponents returns them; the first becomes Source
		// and the second Target, so reordering the window's fields breaks this helper.
		List<JTextField> fields = new ArrayList<JTextField>();
		for (Component component : window.getComponents()) {
			if (component instanceof JTextField) {
				fields.add((JTextField) component);
			}
		}
		fields.get(0).setText(source);
		fields.get(1).setText(target);
		// Any source that does not end in ".json" is treated as a workbook.
		window.setRadio(source.endsWith(".json") ? "json" : "xls");
		window.clickConvert();
	}

	private File uiMapToExcel() throws Exception {
		File source = new File(tmp.getRoot(), "app.json");
		Files.copy(new File("resources/application.json").toPath(), source.toPath());
		// The target name differs from the source's, so a test can tell output written to Target
		// from output written beside the source.
		File target = new File(tmp.getRoot(), "other.xls");
		convert(source.getPath(), target.getPath());
		return target;
	}

	@Test(timeout = 60000)
	public void jsonToExcelWritesTheTargetWithOneSheetPerPage() throws Exception {
		File target = uiMapToExcel();
		// No app.xls may appear beside the source; the workbook must go only to the Target path.
		assertFalse(new File(tmp.getRoot(), "app.xls").exists());
		Workbook book = Workbook.getWorkbook(target);
		assertArrayEquals(new String[] { "ApplicationSummary", "LoginPage", "HomePage" }, book.getSheetNames());
	}

	@Test(timeout = 60000)
	public void excelToJsonGivesBackTheUiMap() throws Exception {
		File target = new File(tmp.getRoot(), "back.json");
		convert(uiMapToExcel().getPath(), target.getPath());
		ObjectMapper mapper = new ObjectMapper();
		JsonNode back = mapper.readTree(target);
		// the workbook shows each area's elements as a count column, which comes back as a field
		for (JsonNode page : back.path("application").path("pages")) {
			for (JsonNode area : page.path("areas")) {
				((ObjectNode) area).remove("elementCount");
			}
		}
		assertEquals(mapper.readTree(new File("resources/application.json")), back);
	}

	@Test(timeout = 60000)
	public void excelToJsonReadsEachRowOfAnArea() throws Exception {
		// a second area typed under the first one's row, before their Elements
		File source = new File(tmp.getRoot(), "two.xls");
		// jxl workbooks read from disk cannot be edited, so createWorkbook copies the converted
		// one into a writable workbook saved as two.xls.
		WritableWorkbook copy = Workbook.createWorkbook(source, Workbook.getWorkbook(uiMapToExcel()));
		WritableSheet sheet = copy.getSheet("LoginPage");
		// Two rows below the areaName header places the new row directly after loginForm's row and
		// before the Elements section.
		int row = sheet.findCell("areaName").getRow() + 2;
		sheet.insertRow(row);
		sheet.addCell(new Label(0, row, "extraForm"));
		// Nothing reaches disk until write, and close completes the file before convert reads it.
		copy.write();
		copy.close();
		File target = new File(tmp.getRoot(), "back.json");
		convert(source.getPath(), target.getPath());
		// The edited LoginPage's areas are expected at index 1 of pages.
		JsonNode areas = new ObjectMapper().readTree(target).path("application").path("pages").path(1).path("areas");
		assertEquals("loginForm", areas.path(0).path("areaName").asText());
		assertEquals("extraForm", areas.path(1).path("areaName").asText());
	}

	@Test
	public void radioFollowsTheFileType() {
		MainWindow window = new MainWindow();
		// A new window starts with no button selected.
		assertEquals("", window.getRadio());
		assertTrue(window.setRadio("json"));
		assertEquals("JSON -> Excel", window.getRadio());
		assertTrue(window.setRadio("xls"));
		assertEquals("Excel -> JSON", window.getRadio());
		// An unsupported type returns false and keeps the previous choice.
		assertFalse(window.setRadio("txt"));
		assertEquals("Excel -> JSON", window.getRadio());
	}

	@Test(timeout = 60000)
	public void createJsonFileIntoAMissingFolderFails() throws Exception {
		cyreRexTool tool = new cyreRexTool();
		tool.excelFullPath(uiMapToExcel().getPath());
		try {
			// The folder "missing" is never created, so writing the JSON into it fails.
			tool.createJsonFile(new File(tmp.getRoot(), "missing/back.json").getPath());
			fail("no exception");
		} catch (RuntimeException e) {
			// Only the start of the message is checked.
			assertTrue(e.getMessage().startsWith("Create Ui Map failed!"));
		}
	}
}
