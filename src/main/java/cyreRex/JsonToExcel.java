/*
 * Converts an application description held in a JSON file into a jxl Excel workbook, with one
 * sheet per named page and an ApplicationSummary sheet placed first. createXls drives the run: it
 * lists the pages, calls createPageSheet for each one, then writes the summary and closes the
 * workbook, so it can finish only once per constructed instance. The getters re-read the JSON
 * through readJson on every call and walk application.pages, matching pages and areas by treating
 * the requested name as a regular expression. Most state is static: each values method stores its
 * column names in a typeFor field that createPageSheet reads right after, and all sheets share one
 * write cursor and one set of cell formats.
 */
package cyreRex;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jxl.Workbook;
import jxl.common.Logger;
import jxl.format.Border;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.write.BorderLineStyle;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.apache.commons.lang3.StringUtils;

public class JsonToExcel {

	/**
	 * Static, so it is shared by every instance and replaced by each constructor; readJson and the
	 * fallback empty nodes depend on it being set first.
	 */
	private static ObjectMapper jsonMapper = null;
	/**
	 * Holds the last tree parsed by readJson; it starts as an empty object node, so a failed first
	 * read leaves every path lookup empty.
	 */
	private static JsonNode jsonNode = null;
	/**
	 * Filled by PagePropertiesValues; entries are added without clearing, so keys from pages read
	 * earlier stay in the map.
	 */
	public static HashMap<String, String> PageProperties = null;
	public static HashMap<String, String> applicationProperties = null;
	private static String[][] PageViews = null;
	private static HashMap<String, String> AreaValues = null;
	private static String[][] Elements = null;
	private static JsonNode AllAppJsonNode = null;
	private static String JosonPath = null;

	/**
	 * Set by getApplication; createXls reads its length after that call, so getApplication must
	 * run first.
	 */
	private String[] typeForApplication = null;
	/**
	 * Set as a side effect of PagePropertiesValues; createPageSheet sizes the properties header
	 * from it straight after that call.
	 */
	private static String[] typeForProperties = null;
	/**
	 * Set by specifiedAreaValue through typeForOneArea, so it ends in elementCount for areas
	 * without that field.
	 */
	private static String[] typeForArea = null;
	/**
	 * Set by PageViewsValues and read by createPageSheet for the view header and the row width.
	 */
	private static String[] typeForViews = null;
	/**
	 * Set by specifiedElementsValues for the area that was read most recently.
	 */
	private String[] typeForElements = null;

	/**
	 * The cell formats are built in initalSheetSetting, which createPageSheet calls, so the
	 * summary formats used by createXls exist only after a page sheet has been made.
	 */
	private static WritableCellFormat SummaryFormat = null;
	private static WritableCellFormat titleFormat = null;
	private static WritableCellFormat bodyFormat = null;
	private static WritableCellFormat partsFormat = null;
	private static WritableCellFormat appFormat = null;
	private static WritableCellFormat areasFormat = null;
	private static WritableCellFormat elementsFormat = null;
	private static WritableCellFormat summaryFormat3 = null;
	private static WritableCellFormat summaryFormat4 = null;
	private static WritableCellFormat summaryFormat5 = null;
	private static WritableCellFormat summaryFormat6 = null;

	/**
	 * Write cursor for createPageSheet: colIndex is the fixed sheet width of 8 columns, and
	 * rowIndex is the next row to fill, reset for each sheet.
	 */
	private static int colIndex;
	private static int rowIndex;
	private static String XlsName = null;

	/**
	 * One workbook shared by all instances; the last constructor to run decides which file
	 * receives the output.
	 */
	private static WritableWorkbook book = null;
	/**
	 * Sheet currently being filled, reassigned by createPageSheet and by createXls.
	 */
	private static WritableSheet sheet = null;
	private static String[] partsArr = null;

	private static Logger logger = Logger.getLogger(JsonToExcel.class);

	/**
	 * Uses the fixed JSON path and writes to application.xls; XlsName keeps whatever value it
	 * already had, and a failed create leaves book unchanged.
	 */
	public JsonToExcel() {
		jsonMapper = new ObjectMapper();
		jsonNode = jsonMapper.createObjectNode();
		applicationProperties = new HashMap<String, String>();
		PageProperties = new HashMap<String, String>();
		AreaValues = new HashMap<String, String>();
		JosonPath = "resources/application.json";

		try {
			book = Workbook.createWorkbook(new File("application.xls"));
		} catch (IOException e) {
			logger.debug("CreateWorkbook failed !");
			e.printStackTrace();
		}
	}

	/**
	 * Parses the JSON once into AllAppJsonNode and opens xlsName plus .xls for writing; parse and
	 * IO failures are only printed, so the object is still built.
	 */
	public JsonToExcel(String jsonFilePath, String xlsName) {
		jsonMapper = new ObjectMapper();
		jsonNode = jsonMapper.createObjectNode();
		applicationProperties = new HashMap<String, String>();
		PageProperties = new HashMap<String, String>();
		AreaValues = new HashMap<String, String>();
		JosonPath = jsonFilePath;
		XlsName = xlsName;

		try {
			AllAppJsonNode = jsonMapper.readValue(new File(JosonPath),
					JsonNode.class);
			book = Workbook
					.createWorkbook(new File(XlsName + ".xls"));
		} catch (JsonParseException e) {
			logger.debug("JsonParse Exception !");
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}



	/**
	 * Re-parses the file at JosonPath on every call and stores the tree in the shared jsonNode; on
	 * failure the previous tree is returned, so each getter sees the file as it is at call time.
	 */
	public static JsonNode readJson() {
		try {
			jsonNode = jsonMapper.readValue(new File(JosonPath),
					JsonNode.class);
		} catch (IOException e) {
			logger.debug("Josn Node Create Failed...");
			e.printStackTrace();
		}
		return jsonNode;
	}

	/**
	 * Returns the first node whose fieldName holds a non-empty text that fully matches regex
	 * (String.matches), so areaName "Top.*" matches "TopBar". A null or empty regex, or no match,
	 * gives a fresh empty object node, on which later path calls return missing nodes.
	 */
	protected JsonNode getJsonNodeMatching(JsonNode nodesToSearch,
			String fieldName, String regex) {
		for (JsonNode currentNode : nodesToSearch) {
			if (StringUtils.isNotEmpty(currentNode.path(fieldName)
					.textValue())
					&& StringUtils.isNotEmpty(regex)
					&& StringUtils.isNotEmpty(currentNode.path(fieldName)
							.textValue())
					&& currentNode.path(fieldName).textValue().matches(regex))
				return currentNode;
		}
		return jsonMapper.createObjectNode();
	}

	/**
	 * Same match as getJsonNodeMatching but on properties.pageName; the page name is used as a
	 * regular expression, so names holding characters such as dots or brackets can match other
	 * pages or none.
	 */
	public JsonNode getSpecifiedPage(String pageName) {
		JsonNode allJsonNode = readJson().path("application")
				.path("pages");
		for (JsonNode currentNode : allJsonNode) {
			if (StringUtils.isNotEmpty(currentNode.path("properties")
					.path("pageName").textValue())
					&& StringUtils.isNotEmpty(pageName)
					&& StringUtils.isNotEmpty(currentNode
							.path("properties")
							.path("pageName").textValue())
					&& currentNode.path("properties")
							.path("pageName").textValue()
							.matches(pageName))
				return currentNode;
		}
		return jsonMapper.createObjectNode();
	}

	public String getSpecifiedPageDesc(String pageName) {
		JsonNode allJsonNode = readJson().path("application")
				.path("pages");

		// The loop starts at 1 so that i - 1 is always a valid index; a page at position 0
		// therefore never matches and yields an empty string, as does a page that is not found.
		// asText on a missing field also gives an empty string.
		for (int i = 1; i < allJsonNode.size(); i++) {
			if (StringUtils
					.isNotEmpty(allJsonNode.path(i)
							.path("properties")
							.path("pageName").textValue())
					&& StringUtils.isNotEmpty(pageName)
					&& StringUtils.isNotEmpty(allJsonNode.path(i)
							.path("properties")
							.path("pageName").textValue())
					&& allJsonNode.path(i).path("properties")
							.path("pageName").textValue()
							.matches(pageName)) {
				// the description is stored in the entry preceding the page
				return allJsonNode.path(i - 1).path("*2*").asText();
			}
		}
		return "";
	}
	
	
	/**
	 * Reads the field names of application.properties into typeForApplication, then puts each name
	 * with its text value into the shared map; a non-text value maps to null because textValue
	 * returns null for it.
	 */
	public HashMap<String, String> getApplication() {
		JsonNode applicationNode = readJson().path("application")
				.path("properties");
		typeForApplication = typeForApp();
		for (int i = 0; i < typeForApplication.length; i++) {
			applicationProperties.put(typeForApplication[i],
					applicationNode.path(typeForApplication[i]).textValue());
		}
		return applicationProperties;

	}

	public String[] getAllPagesName() {
		JsonNode allPagesNode = readJson().path("application")
				.path("pages");
		// Pages without a text pageName leave null slots here; the next two passes count the rest
		// and copy them in order, so pages named A, none, B give [A, B].
		String[] allPages = new String[allPagesNode.size()]; 
		int countNotNull = 0;
		for (int i = 0; i < allPagesNode.size(); i++) {
			if (StringUtils.isNotEmpty(allPagesNode.path(i)
					.path("properties").path("pageName")
					.textValue())) {
				allPages[i] = allPagesNode.path(i).path("properties")
						.path("pageName").textValue();
			}
		}
		for (int i = 0; i < allPages.length; i++) {
			if (StringUtils.isNotEmpty(allPages[i])) {
				countNotNull++;
			}
		}
		String[] availablePages = new String[countNotNull];
		int temp = 0;
		for (int i = 0; i < allPages.length; i++) {
			if (StringUtils.isNotEmpty(allPages[i])) {
				availablePages[temp] = allPages[i];
				temp++;
			}
		}
		return availablePages;

	}

	/**
	 * One slot per area in JSON order; an area without a text areaName gives null, which
	 * getJsonNodeMatching later treats as no match.
	 */
	public String[] getSpecifiedPageAreasName(String pageName) {
		JsonNode allSpecifiedPageAreasNode = getSpecifiedPage(pageName).path(
				"areas");
		int size = allSpecifiedPageAreasNode.size();
		String[] Areas = new String[size];
		for (int j = 0; j < allSpecifiedPageAreasNode.size(); j++) {
			Areas[j] = allSpecifiedPageAreasNode.path(j)
					.path("areaName").textValue();
		}
		return Areas;
	}

	public JsonNode getPageProperties(String pageName) {
		return getSpecifiedPage(pageName).path("properties");
	}

	/**
	 * Fills the shared map with every property of the page and sets typeForProperties as a side
	 * effect; callers read both afterwards.
	 */
	public HashMap<String, String> PagePropertiesValues(String pageName) {
		JsonNode pageProperties = getPageProperties(pageName);
		typeForProperties = typeForPage(pageName);
		for (int i = 0; i < typeForProperties.length; i++) {
			PageProperties
					.put(typeForProperties[i],
							pageProperties.path(typeForProperties[i])
									.textValue());
		}
		return PageProperties;
	}

	public JsonNode getPageViews(String pageName) {
		return getSpecifiedPage(pageName).path("views");
	}

	public int getPageViewsSize(String pageName) {
		return getSpecifiedPage(pageName).path("views").size();
	}

	/**
	 * Builds one row per view and one column per field name seen in any view, reusing the shared
	 * PageViews array.
	 */
	public String[][] PageViewsValues(String pageName) {
		JsonNode pageViews = getPageViews(pageName);
		int pageViewsSize = pageViews.size();
		typeForViews = typeForViews(pageName);
		PageViews = new String[pageViewsSize][typeForViews.length];
		for (int j = 0; j < pageViewsSize; j++) {
			for (int i = 0; i < typeForViews.length; i++) {

				// toString gives JSON text, so a text value arrives in quotes: "home" becomes home
				// once the quotes are removed, and an object {"a":"x"} becomes a:x.
				String currentView = pageViews.path(j)
						.path(typeForViews[i]).toString();

				if (!StringUtils.isEmpty(currentView)) {
					currentView = currentView.replace("\"", "")
							.replace("{", "").replace("}", "");
				}
				// For activeAreas the array brackets are removed too, so ["A","B"] ends up as A,B.
				if (typeForViews[i].equals("activeAreas")) {
					currentView = currentView.replace("[", "").replace("]", "");
				}
				PageViews[j][i] = currentView;
			}
		}
		return PageViews;
	}

	public JsonNode getPageAreas(String pageName) {
		return getSpecifiedPage(pageName).path("areas");
	}

	/**
	 * Finds the area by matching areaName as a regular expression among the areas of the page.
	 */
	public JsonNode specifiedArea(String pageName, String areaName) {
		JsonNode allAreas = getSpecifiedPage(pageName).path("areas");
		JsonNode specifiedArea = getJsonNodeMatching(allAreas,
				"areaName", areaName);
		return specifiedArea;
	}

	/**
	 * typeForArea is set before the lookup and stays set for createPageSheet; an area without an
	 * elementCount field gets that key in the map with a null value.
	 */
	public HashMap<String, String> specifiedAreaValue(String pageName,
			String areaName) {
		typeForArea = typeForOneArea(pageName, areaName);
		JsonNode areaNode = specifiedArea(pageName, areaName);
		for (int i = 0; i < typeForArea.length; i++) {
			AreaValues.put(typeForArea[i], areaNode.path(typeForArea[i]).textValue());
		}
		return AreaValues;
	}

	public JsonNode specifiedElements(String pageName, String areaName) {
		JsonNode allAreas = getSpecifiedPage(pageName).path("areas");
		JsonNode specifiedElements = getJsonNodeMatching(allAreas,
				"areaName", areaName).path("elements");
		return specifiedElements;
	}

	public int specifiedElementsSize(String pageName, String areaName) {
		return specifiedElements(pageName, areaName).size();
	}

	/**
	 * Builds a grid like PageViewsValues, but keeps text values as they are and only strips quotes
	 * from non-text JSON.
	 */
	public String[][] specifiedElementsValues(String pageName, String areaName) {

		JsonNode specifiedElements = specifiedElements(pageName, areaName);
		int specifiedElementsSize = specifiedElements.size();
		typeForElements = typeForElements(pageName, areaName);
		Elements = new String[specifiedElementsSize][typeForElements.length];
		for (int j = 0; j < specifiedElementsSize; j++) {
			for (int i = 0; i < typeForElements.length; i++) {
				JsonNode currentNode = specifiedElements.path(j).path(typeForElements[i]);
				// Text values are taken raw; other nodes use their JSON text without quotes, so
				// the number 3 gives 3 and a nested object keeps its braces.
				String currentElement = currentNode.isTextual() ? currentNode.textValue()
						: currentNode.toString().replace("\"", "");
				// For the view column the brackets are removed as well, so ["v1","v2"] becomes
				// v1,v2.
				if (!StringUtils.isEmpty(currentElement)
						&& typeForElements[i].equals("view")) {
					currentElement = currentElement.replace("[", "")
							.replace("]", "");
				}
				Elements[j][i] = currentElement;
			}
		}

		return Elements;
	}

	/**
	 * Collects the union of field names across the elements of an array in first-seen order; for
	 * [{a,b},{b,c}] it returns [a, b, c].
	 */
	public String[] typeForNodes(JsonNode nodeName) {
		List<String> list = new ArrayList<String>();
		for (JsonNode current : nodeName) {
			Iterator<String> iter = current.fieldNames();
			while (iter.hasNext()) {
				String fieldName = iter.next();
				if (!list.contains(fieldName))
					list.add(fieldName);
			}
		}
		String[] typeforStrings = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			typeforStrings[i] = list.get(i);

		}
		return typeforStrings;
	}

	/**
	 * Lists the field names of a single object in its own order; a missing or empty node gives an
	 * empty array.
	 */
	public String[] typeForNode(JsonNode nodeName) {
		List<String> list = new ArrayList<String>();
		Iterator<String> iter = nodeName.fieldNames();
		while (iter.hasNext()) {
			String fieldName = iter.next();
			if (!list.contains(fieldName))
				list.add(fieldName);
		}
		String[] typeforStrings = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			typeforStrings[i] = list.get(i);

		}
		return typeforStrings;

	}

	public String[] typeForPage(String pageName) {
		JsonNode jsonNode = getPageProperties(pageName);
		return typeForNode(jsonNode);
	}

	/**
	 * Replaces the nested elements column with elementCount, so [areaName, type, elements] becomes
	 * [areaName, type, elementCount]. If the area already has elementCount, the original names are
	 * returned unchanged, elements included.
	 */
	public String[] typeForOneArea(String pageName, String areaName) {
		JsonNode jsonNode = specifiedArea(pageName, areaName);
		String[] typeValues = typeForNode(jsonNode);
		String[] typeVaulesNew  = null;
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < typeValues.length; i++) {
			list.add(typeValues[i]);
		}
		
		// the nested "elements" field is shown as a count column instead
		list.remove("elements");
		if (!list.contains("elementCount")) {
			list.add("elementCount");
			typeVaulesNew = new String[list.size()];
			int temp = 0;
			Iterator<String> iter = list.iterator();
			while (iter.hasNext()) {
				String fieldName = iter.next();
				typeVaulesNew[temp] = fieldName;
				temp++;
			}
			return typeVaulesNew;
		}

		return typeValues;
	}

	public String[] typeForViews(String pageName) {
		JsonNode jsonNode = getPageViews(pageName);
		return typeForNodes(jsonNode);
	}

	public String[] typeForElements(String pageName, String areaName) {
		JsonNode jsonNode = specifiedElements(pageName, areaName);
		return typeForNodes(jsonNode);
	}

	public String[] typeForApp() {
		JsonNode jsonNode = readJson().path("application")
				.path("properties");
		return typeForNode(jsonNode);
	}

	/**
	 * Page sheets go in first at positions 1 to n, then the summary is inserted at position 0 so
	 * that it opens first. The summary is as many columns wide as the application has properties.
	 */
	public void createXls() {
		int rowIndexlast = 2;
		String[] allPage = getAllPagesName();

		for (int i = 1; i <= allPage.length; i++) {
			createPageSheet(XlsName, allPage[i - 1], i);
		}

		sheet = book.createSheet("ApplicationSummary", 0);
		sheet.getSettings().setDefaultColumnWidth(25);
		String pageNameString = "UI Map Editor";
		HashMap<String, String> application = getApplication();
		int colIndexlast = typeForApplication.length;

		try {
			// The title is placed near the middle: with 6 properties it goes in column 2, and with
			// one property max keeps it at column 0.
			sheet.addCell(new Label(Math.max(0, typeForApplication.length / 2 - 1),
					rowIndexlast, pageNameString, summaryFormat3));
			rowIndexlast++;
			for (int i = 0; i < colIndexlast; i++) {
				if (i == 0) {
					sheet.addCell(new Label(i, rowIndexlast, "Basic Settings",
							summaryFormat6));
				} else {
					sheet.addCell(new Label(i, rowIndexlast, "", summaryFormat6));
				}
			}
			// The banner spans every property column; the header row follows, with names above
			// their values on the next row.
			sheet.mergeCells(0, rowIndexlast, colIndexlast - 1, rowIndexlast);
			rowIndexlast++;
			for (int i = 0; i < colIndexlast; i++) {
				if (i < typeForApplication.length) {
					sheet.addCell(new Label(i, rowIndexlast,
							typeForApplication[i], summaryFormat4));
					sheet.addCell(new Label(i, rowIndexlast + 1, application
							.get(typeForApplication[i]), summaryFormat5));
				} else {
					sheet.addCell(new Label(i, rowIndexlast, "", summaryFormat4));
					sheet.addCell(new Label(i, rowIndexlast + 1, "",
							summaryFormat5));
				}
			}

		} catch (RowsExceededException e) {

			e.printStackTrace();
		} catch (WriteException e) {

			e.printStackTrace();
		}

		try {
			// Writing must come before close, and a closed jxl workbook cannot be written again,
			// so this method can complete only once per workbook.
			book.write();
			book.close();
		} catch (WriteException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}

	}

	/**
	 * Same layout as createXls but fixed at 4 columns, with the title in column 1; properties past
	 * the fourth are left out, and fewer are padded with blank bordered cells. xlsName is only
	 * passed on to createPageSheet.
	 */
	public void createXls(String xlsName) {
		int rowIndexlast = 2;
		int colIndexlast = 4;
		String[] allPage = getAllPagesName();

		for (int i = 1; i <= allPage.length; i++) {
			createPageSheet(xlsName, allPage[i - 1], i);
		}

		sheet = book.createSheet("ApplicationSummary", 0);
		sheet.getSettings().setDefaultColumnWidth(25);
		String pageNameString = "UI Map Editor";
		HashMap<String, String> application = getApplication();

		try {
			sheet.addCell(new Label(1, rowIndexlast, pageNameString,
					summaryFormat3));
			rowIndexlast++;
			for (int i = 0; i < colIndexlast; i++) {
				if (i == 0) {
					sheet.addCell(new Label(i, rowIndexlast, "Basic Settings",
							summaryFormat6));
				} else {
					sheet.addCell(new Label(i, rowIndexlast, "", summaryFormat6));
				}
			}
			sheet.mergeCells(0, rowIndexlast, colIndexlast - 1, rowIndexlast);
			rowIndexlast++;
			for (int i = 0; i < colIndexlast; i++) {
				if (i < typeForApplication.length) {
					sheet.addCell(new Label(i, rowIndexlast,
							typeForApplication[i], summaryFormat4));
					sheet.addCell(new Label(i, rowIndexlast + 1, application
							.get(typeForApplication[i]), summaryFormat5));
				} else {
					sheet.addCell(new Label(i, rowIndexlast, "", summaryFormat4));
					sheet.addCell(new Label(i, rowIndexlast + 1, "",
							summaryFormat5));
				}
			}

		} catch (RowsExceededException e) {

			e.printStackTrace();
		} catch (WriteException e) {

			e.printStackTrace();
		}

		try {
			book.write();
			book.close();
		} catch (WriteException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}

	}


	/**
	 * Lays out one page on a new sheet at index SheetCount: a page name row, a description row,
	 * then the Properties, Views and Areas sections, each area followed by its Elements table.
	 * Every section is colIndex (8) columns wide, so fields beyond the eighth are not shown. Any
	 * exception is printed and ends this sheet where it stopped; later pages still get sheets.
	 */
	private void createPageSheet(String xlsName, String sheetName, int SheetCount) {
		try {
			sheet = book.createSheet(sheetName, SheetCount);
			initalSheetSetting(sheet);
			// Starting at row 1, the rows work out as: name 1, description 2, Properties banner 4,
			// keys 5, values 6, Views banner 8, view headers 9, and views from row 10.
			rowIndex = 1;
			colIndex = 8;
			partsArr = new String[] { "Page Name", "Description", "Properties",
					"Views", "Areas", "Elements" };
			String pageNameString = partsArr[0];
			HashMap<String, String> PageName = PagePropertiesValues(sheetName);

			for (int i = 0; i < colIndex; i++) {
				if (i < 1) {
					sheet.addCell(new Label(i, rowIndex, pageNameString,
							appFormat));

					sheet
							.addCell(new Label(i + 1, rowIndex, PageName
									.get("pageName"), bodyFormat));
				} else if (i > 1) {
					sheet.addCell(new Label(i, rowIndex, "", bodyFormat));
				}
			}
			// The page name value spans columns 1 to 7.
			sheet.mergeCells(1, rowIndex, colIndex - 1, rowIndex);
			rowIndex = rowIndex + 1;

			String descripation = partsArr[1];
			String description = getSpecifiedPageDesc(sheetName);
			for (int i = 0; i < colIndex; i++) {
				if (i < 1) {
					sheet.addCell(new Label(i, rowIndex, descripation,
							appFormat));
					sheet.addCell(new Label(i + 1, rowIndex, description,
							bodyFormat));
				}
			}
			sheet.mergeCells(1, rowIndex, colIndex - 1, rowIndex);
			// Skips one row, so a blank line sits before the Properties banner.
			rowIndex = rowIndex + 2;

			for (int i = 0; i < colIndex; i++) {
				if (i == 0) {
					sheet.addCell(new Label(i, rowIndex, partsArr[2],
							partsFormat));
				} else {
					sheet.addCell(new Label(i, rowIndex, "", partsFormat));
				}
			}
			sheet.mergeCells(0, rowIndex, colIndex - 1, rowIndex);
			rowIndex = rowIndex + 1;

			// Called again so that typeForProperties is set for this page before the loop below
			// reads it.
			HashMap<String, String> PageProperties = PagePropertiesValues(sheetName);

			for (int i = 0; i < colIndex; i++) {
				if (i < typeForProperties.length) {
					sheet.addCell(new Label(i, rowIndex, typeForProperties[i],
							titleFormat));
					sheet.addCell(new Label(i, rowIndex + 1,
							PageProperties.get(typeForProperties[i]),
							bodyFormat));
				} else {
					sheet.addCell(new Label(i, rowIndex, "", titleFormat));
					sheet.addCell(new Label(i, rowIndex + 1, "", bodyFormat));
				}
			}
			// Advances past the key row, the value row and one blank row.
			rowIndex = rowIndex + 3;

			for (int i = 0; i < colIndex; i++) {
				if (i == 0) {
					sheet.addCell(new Label(i, rowIndex, partsArr[3],
							partsFormat));
				} else {
					sheet.addCell(new Label(i, rowIndex, "", partsFormat));
				}
			}
			sheet.mergeCells(0, rowIndex, colIndex - 1, rowIndex);
			rowIndex = rowIndex + 1;

			// Must run before the header loop, because it sets the typeForViews that the loop
			// reads.
			String[][] PageViewsValues = PageViewsValues(sheetName);
			int pageViewsSize = getPageViewsSize(sheetName);

			for (int i = 0; i < colIndex; i++) {
				if (i < typeForViews.length) {
					sheet.addCell(new Label(i, rowIndex, typeForViews[i],
							titleFormat));
				} else {
					sheet.addCell(new Label(i, rowIndex, "", titleFormat));
				}
			}

			// Each view is written one row below the cursor and then the cursor moves, so two
			// views after header row 9 land on rows 10 and 11, and rowIndex ends at 11.
			for (int viewNo = 0; viewNo < pageViewsSize; viewNo++) {
				for (int i = 0; i < colIndex; i++) {
					if (i < typeForViews.length) {
						sheet.addCell(new Label(i, rowIndex + 1,
								PageViewsValues[viewNo][i], bodyFormat));
					} else {
						sheet
								.addCell(new Label(i, rowIndex + 1, "",
										bodyFormat));
					}
				}
				rowIndex++;
			}

			// Moves two rows on, leaving one blank row before the Areas banner.
			rowIndex = rowIndex + 2;

			for (int i = 0; i < colIndex; i++) {
				if (i == 0) {
					sheet.addCell(new Label(i, rowIndex, partsArr[4],
							partsFormat));
				} else {
					sheet.addCell(new Label(i, rowIndex, "", partsFormat));
				}
			}
			sheet.mergeCells(0, rowIndex, colIndex - 1, rowIndex);
			rowIndex = rowIndex + 1;
			String[] ares = getSpecifiedPageAreasName(sheetName);
			for (int i = 0; i < ares.length; i++) {
				// Sets typeForArea for this area before the header loop uses it.
				HashMap<String, String> specifiedAreaValue = specifiedAreaValue(
						sheetName, ares[i]);

				String areElementsSize = Integer
						.toString(specifiedElementsSize(sheetName, ares[i]));

				for (int j = 0; j < colIndex; j++) {
					if (j < typeForArea.length) {
						// The elementCount column shows the size of the elements array instead of
						// the map value, which is null for areas without such a field.
						if (!typeForArea[j].equals("elementCount")) {
							sheet.addCell(new Label(j, rowIndex,
									typeForArea[j], areasFormat));
							sheet.addCell(new Label(j, rowIndex + 1,
									specifiedAreaValue.get(typeForArea[j]),
									bodyFormat));
						} else {
							sheet.addCell(new Label(j, rowIndex,
									typeForArea[j], areasFormat));
							sheet.addCell(new Label(j, rowIndex + 1,
									areElementsSize, bodyFormat));
						}

					} else {
						sheet.addCell(new Label(j, rowIndex, "", areasFormat));
						sheet.addCell(new Label(j, rowIndex + 1, "", bodyFormat));
					}
				}
				// The key and value rows are used; the Elements banner follows directly.
				rowIndex = rowIndex + 2;

				for (int n = 0; n < colIndex; n++) {
					if (n == 0) {
						sheet.addCell(new Label(n, rowIndex, partsArr[5],
								elementsFormat));
					} else {
						sheet.addCell(new Label(n, rowIndex, "", elementsFormat));
					}
				}
				sheet.mergeCells(0, rowIndex, colIndex - 1, rowIndex);
				rowIndex = rowIndex + 1;

				// Sets typeForElements for this area; the headers below depend on it.
				String[][] ElementsValues = specifiedElementsValues(sheetName,
						ares[i]);
				int ElementsSize = specifiedElementsSize(sheetName, ares[i]);

				for (int j = 0; j < colIndex; j++) {
					if (j < typeForElements.length) {
						sheet.addCell(new Label(j, rowIndex, typeForElements[j],
								titleFormat));
					} else {
						sheet.addCell(new Label(j, rowIndex, "", titleFormat));
					}
				}

				for (int elementsNo = 0; elementsNo < ElementsSize; elementsNo++) {
					for (int j = 0; j < colIndex; j++) {
						if (j < typeForElements.length) {
							sheet.addCell(new Label(j, rowIndex + 1,
									ElementsValues[elementsNo][j], bodyFormat));
						} else {
							sheet
									.addCell(new Label(j, rowIndex + 1, "",
											bodyFormat));
						}
					}
					rowIndex++;
				}


				// Leaves a blank row before the next area.
				rowIndex = rowIndex + 2;
			}


		} catch (Exception e) {
			System.out.println(e);
		}
	}

	/**
	 * Sets the default column width to 20 and rebuilds every shared format, replacing the ones
	 * used by the previous sheet; a WriteException is logged and leaves the remaining formats as
	 * they were.
	 */
	public void initalSheetSetting(WritableSheet sheet) {

		sheet.getSettings().setDefaultColumnWidth(20);

		try {

			titleFormat = new WritableCellFormat();
			titleFormat.setBackground(Colour.GREY_25_PERCENT);
			titleFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
			titleFormat.setAlignment(jxl.format.Alignment.LEFT);

			bodyFormat = new WritableCellFormat();
			bodyFormat.setBackground(Colour.WHITE);
			bodyFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
			bodyFormat.setAlignment(jxl.format.Alignment.LEFT);

			partsFormat = new WritableCellFormat();
			partsFormat.setBackground(Colour.GREEN);
			partsFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
			partsFormat.setAlignment(jxl.format.Alignment.LEFT);

			appFormat = new WritableCellFormat();
			appFormat.setBackground(Colour.LIGHT_ORANGE);
			appFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
			appFormat.setAlignment(jxl.format.Alignment.JUSTIFY);

			areasFormat = new WritableCellFormat();
			areasFormat.setBackground(Colour.PALE_BLUE);
			areasFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
			areasFormat.setAlignment(jxl.format.Alignment.LEFT);

			elementsFormat = new WritableCellFormat();
			elementsFormat.setBackground(Colour.LIGHT_GREEN);
			elementsFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
			elementsFormat.setAlignment(jxl.format.Alignment.LEFT);

			SummaryFormat = new WritableCellFormat();
			SummaryFormat.setBackground(Colour.WHITE);
			SummaryFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
			SummaryFormat.setAlignment(jxl.format.Alignment.CENTRE);

			// A 20 point bold, double-underlined blue Arial font, used by summaryFormat3 for the
			// summary title.
			WritableFont summaryFormat2 = new WritableFont(
					WritableFont.ARIAL, 20, WritableFont.BOLD, false,
					UnderlineStyle.DOUBLE, Colour.BLUE);
			summaryFormat3 = new WritableCellFormat(summaryFormat2);

			summaryFormat4 = new WritableCellFormat(new WritableFont(
					WritableFont.ARIAL, 10, WritableFont.BOLD, false,
					UnderlineStyle.NO_UNDERLINE, Colour.BLACK));
			summaryFormat4.setBorder(Border.ALL, BorderLineStyle.MEDIUM);
			summaryFormat4.setBackground(Colour.PALE_BLUE);

			summaryFormat5 = new WritableCellFormat(new WritableFont(
					WritableFont.ARIAL, 10, WritableFont.NO_BOLD, false,
					UnderlineStyle.NO_UNDERLINE, Colour.BLACK));
			summaryFormat5.setBorder(Border.ALL, BorderLineStyle.MEDIUM);

			summaryFormat6 = new WritableCellFormat(new WritableFont(
					WritableFont.ARIAL, 10, WritableFont.BOLD, false,
					UnderlineStyle.NO_UNDERLINE, Colour.BLACK));
			summaryFormat6.setBorder(Border.ALL, BorderLineStyle.MEDIUM);
			summaryFormat6.setBackground(Colour.GRAY_25);

		} catch (WriteException e) {
			logger.debug("Write  Exception..! ");
			e.printStackTrace();
		}

	}

	/**
	 * Returns true when nothing exists at the path, the result of the delete for a regular file,
	 * and false for anything else, such as a directory.
	 */
	public boolean deleteFile(String file) {
		File file2 = new File(file);

		if (!file2.exists()) {
			return true;
		} else {
			if (file2.isFile() && file2.exists()) {
				return file2.delete();
			} else {
				return false;
			}
		}

	}
}
