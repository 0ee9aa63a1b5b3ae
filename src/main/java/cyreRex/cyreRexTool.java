/*
 * Reads a jxl workbook and writes a JSON document shaped as application → properties and pages.
 * The first sheet supplies the application properties. Each later sheet becomes a page whose
 * "properties", "views" and "Areas" blocks are found by markers in column 0; each block is a
 * header row of field names followed by value rows. excelFullPath must be called first, because it
 * loads the workbook into the book field; createJsonFile then builds the tree and writes it. The
 * sheet and cell fields are shared cursors, so each helper works on whichever sheet was selected
 * last.
 */
package cyreRex;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

public class cyreRexTool {
	
	protected ObjectMapper jsonMapper = new ObjectMapper();			//init ObjectMapper
	/**
	 * Stored itself as the "application" value, so cyreRex fills this same object with properties
	 * and pages.
	 */
	private JsonNode emptyNode = jsonMapper.createObjectNode();		//init an empty Json Node
	private Sheet sheet;										//current sheet
	private Workbook book;												//loaded excel workbook
	private Cell cell;															//current cell
	private int sheetCount;												//total sheet numbers
	private String ExcelFullPath;
	
	/**
	 * Stores the workbook path and loads the workbook immediately, returning the path unchanged.
	 */
	public String excelFullPath(String ExcelFullPath){
		this.ExcelFullPath = ExcelFullPath;
		getSheetNum();
		return this.ExcelFullPath;
	}
	
	/**
	 * Create the Ui Map Json File
	 */
	public File createJsonFile(String jsonFullPath){
		// The tree is built before the try block, so sheet-parsing errors are not wrapped; only
		// failures while creating or writing the file become the RuntimeException.
		File jsonFile = null;
		// JsonNode.toString gives compact JSON with no indentation.
		String jsonString = cyreRex().toString();
		try{
			jsonFile = new File(jsonFullPath);
			// createNewFile returns false for an existing file, which FileWriter then overwrites.
			jsonFile.createNewFile();
			FileWriter fw = new FileWriter(jsonFile);
			fw.write(jsonString);
			fw.flush();
			fw.close();
			System.out.println("The new created Ui Map is "+jsonFullPath);
			return jsonFile;
			}catch(Exception e){
				throw new RuntimeException("Create Ui Map failed!,Please check your Excel File format");
			}
	}
	
	/**
	 * Opens the workbook again from ExcelFullPath on each call and returns its sheet count;
	 * createPages calls it in its loop condition, so the workbook reloads once per page.
	 */
	private int getSheetNum(){
		try {
			book = Workbook.getWorkbook(new File(ExcelFullPath));
		} catch (Exception e) {
			System.out.println("Excel file not found!");
		}
		sheetCount = book.getNumberOfSheets();
		return sheetCount;
	}
	
	/**
	 * Builds {"application": {"properties": ..., "pages": [...]}}; properties must come first,
	 * because createPages moves the shared sheet cursor off sheet 0.
	 */
	private JsonNode cyreRex(){
		JsonNode target = jsonMapper.createObjectNode();
		((ObjectNode)target).put("application", emptyNode);							//create "application" node
		((ObjectNode)target.get("application")).put("properties", createBasicSetting());					//create "properties" for "application" node, get basic properties
		((ObjectNode)target.get("application")).put("pages", createPages());										//create Pages
		return target;
	}
	
	private JsonNode createBasicSetting(){
		if(getSheetNum()>0){
			// In this sheet, the row holding "Basic Settings" is followed by a row of field names
			// and then a row of values.
			sheet = book.getSheet(0);					//set sheet to BasicSetting, Basic setting always be first sheet
		}
		JsonNode target = getNodeContent(getStartRow("Basic Settings"));							// get content start from the second row(skip the title row)
		return target;
	}
	
	private JsonNode createPages(){
		ArrayNode listNode = jsonMapper.createArrayNode();
		// Sheets from index 1 on are pages; each adds two array items, a description banner and
		// then the page object, so three page sheets give six entries.
		for(int sheetNo=1; sheetNo<getSheetNum(); sheetNo++){
			sheet = book.getSheet(sheetNo);	
			JsonNode target = jsonMapper.createObjectNode();
			int rowCount=sheet.getRows();
			String cellContent = "";
			for(int row=0;row<rowCount;row++){
					// Markers are matched in column 0, ignoring case; the properties and areas
					// builders find their own rows again, while views is built from this row.
					cellContent = sheet.getCell(0,row).getContents();
					if(cellContent.equalsIgnoreCase("properties")){
						((ObjectNode)target).put("properties", createPageProperties());
					}
					if(cellContent.equalsIgnoreCase("views")){
						((ObjectNode)target).put("views", createViews(row));
					}
					if(cellContent.equalsIgnoreCase("Areas")){
						((ObjectNode)target).put("areas", createAreas());
					}
			}
			listNode.add(createPageDescription());
			listNode.add(target);
		}
		return listNode;
	}
	
	/**
	 * Matches the title in any column, not only column 0, and leaves the cell field on the last
	 * cell it examined.
	 */
	private int getStartRow(String title) {
		int row=0;
	    //Look for the first row containing a cell equal to title; returns the row count if none matches
		for (row=0; row<sheet.getRows(); row++) 
		{
			for (int column=0; column<sheet.getColumns(); column++)
			{
				cell = sheet.getCell(column, row);
				String cellName = cell.getContents();
				if(cellName.equalsIgnoreCase(title)){return row;}		
			}
	    }
		return row;
	}
	
	/**
	 * Reads the two rows below the title row: keys come from row+1, read left to right until the
	 * last column or an empty cell, and values come from row+2, where empty values are skipped.
	 * Keys name|url with values Home|(empty) give {"name":"Home"}.
	 */
	private JsonNode getNodeContent(int row){
		int startRow = row+1;
		JsonNode target = jsonMapper.createObjectNode();
		
		String entry = "";
		for(int col=0;col<sheet.getColumns();col++){
			entry+=sheet.getCell(col, startRow).getContents();
			if(col+1==sheet.getColumns()){break;}
			if(sheet.getCell(col+1, startRow).getContents().isEmpty()){break;}
			entry+=",";	
		}
		String[] entrys = entry.split(",");
		for(int col=0;col<entrys.length;col++){
			if(sheet.getCell(col, startRow+1).getContents().isEmpty()){
					continue;
			}
			((ObjectNode)target).put(entrys[col], sheet.getCell(col, startRow+1).getContents());
		}
		return target;
	}
	
	/**
	 * Finds the first row whose column 0 reads "Description" and puts the text from column 1
	 * between two star rules; with no such row the object stays empty but is still added to the
	 * page list.
	 */
	private JsonNode createPageDescription(){
		JsonNode target = jsonMapper.createObjectNode();
		for(int row=0; row<sheet.getRows(); row++){
			String descript = sheet.getCell(0, row).getContents();
			if(descript.equalsIgnoreCase("Description")) {
				((ObjectNode)target).put("*1*","*************************************************************************");
				((ObjectNode)target).put("*2*",sheet.getCell(1, row).getContents());
				((ObjectNode)target).put("*3*","***********************************************************************");
				return target;
			}
		}
		return target;
	}
	
	private JsonNode createPageProperties(){
		JsonNode target = getNodeContent(getStartRow("properties"));
		return target;
	}
	
	/**
	 * Maps one data row by header name: "activeAreas" becomes a string array split on commas,
	 * "swipe" becomes an object, and any other non-empty cell stays a plain string. A swipe value
	 * "left:home:1,right:about:2" gives {"left":"home:1","right":"about:2"}.
	 */
	private JsonNode createView(String[] entrys,int targetRow){
		JsonNode target = jsonMapper.createObjectNode();
		String content   = "";
		for(int col=0;col<entrys.length;col++){
			content = sheet.getCell(col, targetRow).getContents();
			if(!content.isEmpty()){
				if(entrys[col].equalsIgnoreCase("activeAreas")==true){
					ArrayNode views = jsonMapper.createArrayNode();
					String[] contents = content.split(",");
					for(String con:contents){
						views.add(con);
						}
						((ObjectNode)target).put(entrys[col], views);
					continue;
				}
				if(entrys[col].equalsIgnoreCase("swipe")==true){
					JsonNode swipeNode = jsonMapper.createObjectNode();
					String[] pros = content.split(",");
					for(int i=0;i<pros.length;i++){
						((ObjectNode)swipeNode).put(pros[i].split(":")[0],pros[i].split(":")[1]+":"+pros[i].split(":")[2]);
					}
					((ObjectNode)target).put(entrys[col], swipeNode);
					continue;
				}
				((ObjectNode)target).put(entrys[col], content);
			}
			
		}
		return target;
	}
	
	/**
	 * The row after "views" holds the headers; each following row is one view until column 0 is
	 * empty or reads exactly "Elements".
	 */
	private JsonNode createViews(int row){
		int startRow= row+1;
		int targetRow = startRow+1;
		String entry = "";
		for(int col=0;col<sheet.getColumns();col++){
			entry+=sheet.getCell(col, startRow).getContents();
			if(sheet.getCell(col+1, startRow).getContents().isEmpty()){break;}
			entry+=",";	
		}
		String[] entrys = entry.split(",");
		
		ArrayNode viewList = jsonMapper.createArrayNode();
		while(!sheet.getCell(0, targetRow).getContents().isEmpty() && !sheet.getCell(0, targetRow).getContents().equals("Elements")){
			viewList.add(createView(entrys, targetRow));
			targetRow++;
		}
		return viewList;
	}
	
	/**
	 * Collects, in ascending order, every row whose column 0 equals "areaName", ignoring case.
	 */
	private List<Integer> getAllAreaNameRows(){
		List<Integer> areaNameRows = new ArrayList<Integer>();
		for(int i=0; i<sheet.getRows(); i++){
			if(sheet.getCell(0, i).getContents().equalsIgnoreCase("areaName")){areaNameRows.add(i);}
		}
		return areaNameRows;
	}
	
	/**
	 * Each areaName row is itself the header row of an area table; the rows below it become areas
	 * until column 0 is empty or reads "Elements".
	 */
	private JsonNode createAreas(){
		ArrayNode areaList = jsonMapper.createArrayNode();
		for(int i=0; i<getAllAreaNameRows().size();i++){
			int row =getAllAreaNameRows().get(i);
			int startRow= row+1;
			String entry = "";
			for(int col=0;col<sheet.getColumns();col++){
				entry+=sheet.getCell(col, row).getContents();
				if(sheet.getCell(col+1, row).getContents().isEmpty()){break;}
				entry+=",";
			}
			String[] entrys = entry.split(",");
			while(!sheet.getCell(0, startRow).getContents().isEmpty() && !sheet.getCell(0, startRow).getContents().equals("Elements")){
				areaList.add(createAreas(entrys, row, startRow));
				startRow++;
			}
		}
		return areaList;
	}
	
	/**
	 * targetRow is the areaName header row and serves as the key that finds this area's Elements
	 * row, so every data row under one header gets the same elements list. Cells containing a
	 * comma, except under "locator", and any "activeAreas" cell become string arrays.
	 */
	private JsonNode createAreas(String[] entrys,int targetRow,int dataRow){
		int currentElementRow = getAllAreaNameAndElementsRow().get(targetRow);
		JsonNode target = jsonMapper.createObjectNode();
		String content   = "";
		for(int col=0;col<entrys.length;col++){
			content = sheet.getCell(col, dataRow).getContents();
			if(!content.isEmpty()){
				if((content.contains(",") && !entrys[col].equalsIgnoreCase("locator")) || entrys[col].equalsIgnoreCase("activeAreas")==true){					
					ArrayNode views = jsonMapper.createArrayNode();
					String[] contents = content.split(",");
					for(String con:contents){
						views.add(con);
					}
					((ObjectNode)target).put(entrys[col], views);
					continue;
				}
				((ObjectNode)target).put(entrys[col], content);
			}			
		}
		((ObjectNode)target).put("elements", createElements(currentElementRow));
		return target;
	}
	
	/**
	 * The row after "Elements" holds the element headers; later rows are elements until column 0
	 * is empty or the sheet ends.
	 */
	private JsonNode createElements(int row){
		int startRow=row+1;
		int targetRow = startRow+1;
		String entry = "";
		for(int col=0;col<sheet.getRows();col++){
			entry+=sheet.getCell(col, startRow).getContents();
			if(sheet.getCell(col+1, startRow).getContents().isEmpty()){break;}
			entry+=",";
		}
		String[] entrys = entry.split(",");
		
		ArrayNode elementList = jsonMapper.createArrayNode();
		while(!sheet.getCell(0, targetRow).getContents().isEmpty()){
			elementList.add(createElements(entrys,targetRow));
			targetRow++;
			// Ends the loop at the last row, so getCell is never asked for a row beyond the sheet.
			if(targetRow==sheet.getRows()){break;}
		}	
		return elementList;	
	}
	
	/**
	 * Applies the same comma rule as area rows: a cell with a comma becomes an array, except under
	 * "locator", where it stays one string.
	 */
	private JsonNode createElements(String[] entrys,int targetRow){
		JsonNode target = jsonMapper.createObjectNode();
		String content   = "";
		for(int col=0;col<entrys.length;col++){
			content = sheet.getCell(col, targetRow).getContents();
			if(!content.isEmpty()){
				if(content.contains(",")&& !entrys[col].equalsIgnoreCase("locator")){					
					ArrayNode views = jsonMapper.createArrayNode();
					String[] contents = content.split(",");
					for(String con:contents){
						views.add(con);
					}
					((ObjectNode)target).put(entrys[col], views);
					continue;
				}
				((ObjectNode)target).put(entrys[col], content);
			}
		}	
		return target;	
	}
	
	/**
	 * Pairs the i-th areaName row with the i-th Elements row in sheet order, so each area's
	 * Elements block must come after it and before the next area; areaName rows with no matching
	 * Elements row are left out of the map.
	 */
	private Map<Integer, Integer> getAllAreaNameAndElementsRow(){
		Map<Integer,Integer> all = new HashMap<Integer,Integer>();
		List<Integer> areaNameRows = new ArrayList<Integer>(); 
		List<Integer> elementsRows = new ArrayList<Integer>();
		for(int i=0; i<sheet.getRows(); i++){
			cell = sheet.getCell(0, i);							                    // first column of row i
			String cellName = cell.getContents();
			if(cellName.equalsIgnoreCase("areaName")){areaNameRows.add(i);}
			if(cellName.equalsIgnoreCase("Elements")){elementsRows.add(i);}
		}
		
		for(int i=0; i<elementsRows.size();i++){
			all.put(areaNameRows.get(i), elementsRows.get(i));
		}
		return all;
	}
}
