/*
 * Checks JsonToExcel against the default UI map and against small JSON maps written into a
 * temporary folder. Results are read back through its getters or by opening the produced workbook
 * with jxl.
 */
package cyreRex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jxl.Sheet;
import jxl.Workbook;

public class JsonToExcelTest {

	/**
	 * Gives each test its own folder, removed afterwards, so JSON files and workbooks written by
	 * one test never reach another.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Runs after every test, including those that build their own map, because the delete call
	 * itself constructs a default instance.
	 */
	@After
	public void removeDefaultWorkbook() {
		// new JsonToExcel() opens application.xls in the working folder
		new JsonToExcel().deleteFile("application.xls");
	}

	@Test
	public void readersOnTheDefaultUiMap() {
		JsonToExcel uiMap = new JsonToExcel();
		assertArrayEquals(new String[] { "LoginPage", "HomePage" }, uiMap.getAllPagesName());
		assertEquals("List of the products to buy", uiMap.getSpecifiedPageDesc("HomePage"));
		assertArrayEquals(new String[][] { { "userName", "id=user", "textbox", "default,mobile" },
				{ "signIn", "xpath=//button[@type=\"submit\"]", "button", "default,mobile" } },
				uiMap.specifiedElementsValues("LoginPage", "loginForm"));
	}

	@Test
	public void summaryOfAUiMapWithOneProperty() throws Exception {
		File json = tmp.newFile("one.json");
		Files.write(json.toPath(), ("{\"application\":{\"properties\":{\"appName\":\"Solo\"},"
				+ "\"pages\":[{\"*2*\":\"d\"},{\"properties\":{\"pageName\":\"Only\"}}]}}").getBytes());
		// The target is passed without an extension, and the workbook is then read as "one.xls".
		new JsonToExcel(json.getPath(), new File(tmp.getRoot(), "one").getPath()).createXls();
		Sheet summary = Workbook.getWorkbook(new File(tmp.getRoot(), "one.xls")).getSheet(0);
		// jxl getCell takes the column first and then the row, so these checks read rows 2, 4 and
		// 5 of the first column.
		assertEquals("UI Map Editor", summary.getCell(0, 2).getContents());
		assertEquals("appName", summary.getCell(0, 4).getContents());
		assertEquals("Solo", summary.getCell(0, 5).getContents());
	}

	@Test
	public void aPageWithoutDescriptionEntryHasAnEmptyDescription() throws Exception {
		File json = tmp.newFile("first.json");
		// The page has a properties block but no description field, and the expected description
		// is the empty string.
		Files.write(json.toPath(), "{\"application\":{\"pages\":[{\"properties\":{\"pageName\":\"First\"}}]}}".getBytes());
		assertEquals("", new JsonToExcel(json.getPath(), new File(tmp.getRoot(), "first").getPath())
				.getSpecifiedPageDesc("First"));
	}
}
