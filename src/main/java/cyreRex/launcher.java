/*
 * Builds a small Swing window for choosing a conversion direction with two radio buttons, picking
 * a .json or .xls file and running the conversion. main calls Show, which attaches the Browse
 * listener and lays out and shows the frame, then clickConvert, which attaches the Convert
 * listener. Both listeners read the chosen direction through getRadio and the path from the shared
 * static text field. The output path is the input path with its extension swapped, and the two
 * labels are rewritten to show where the result was saved.
 */
package cyreRex;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

public class launcher {
	

	// about object layout
	static final JTextField textField = new JTextField(30);     	
	/**
	 * The button texts double as the values compared in both listeners, so renaming a label means
	 * changing those string literals too.
	 */
	JRadioButton jp1 = new JRadioButton("JSON -> Excel");
	JRadioButton jp2 = new JRadioButton("Excel -> JSON");
	/**
	 * Once Show adds both radio buttons, this group keeps at most one of them selected, and
	 * getRadio walks it to find which one.
	 */
	ButtonGroup bg = new ButtonGroup();                 
	JPanel p2 = new JPanel();
	
	JLabel label = new JLabel("Please select what you want to do and the original file.");
	JLabel label1 = new JLabel("Target file will use the same name under same path.");
	
	JFrame frame = new JFrame("Convert");
	JPanel p = new JPanel(new FlowLayout());
	
	//about function
	

	static JButton jb = new JButton("Browse...");  
	static JButton convert = new JButton("Convert");

    JFileChooser chooser;
    String choosertitle;
	

	
	public void Show(JButton button, JTextField textInput ) {
		

		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
                    // A new chooser is built on every click, so filter and start directory are
                    // reset each time.
                    chooser = new JFileChooser(); 
                    FileNameExtensionFilter filter = new FileNameExtensionFilter(
                      "Excel/JSON", "xls", "json");
                    chooser.setFileFilter(filter);
                    chooser.setCurrentDirectory(new File("."));
                    chooser.setDialogTitle(choosertitle);
                    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
                    // disable the "All files" option.
                    chooser.setAcceptAllFileFilterUsed(false);
                    // Parenting the dialog on panel p centres it over the window; only an approved
                    // choice fills the text field.
                    if (chooser.showOpenDialog(p) == JFileChooser.APPROVE_OPTION) { 
                      textInput.setText(chooser.getSelectedFile().getPath());
                      // Content Verification.
                      String radioTxt = getRadio();
                      
                      // getRadio returns an empty string when neither radio button is selected
                      // yet.
                      if ( radioTxt.isEmpty() ) {
                    	 JOptionPane.showMessageDialog( null, "please select file formatter ","ErrorMessage", JOptionPane.INFORMATION_MESSAGE );
                      } else if ( (radioTxt.equalsIgnoreCase("JSON -> Excel")) ) {
                    	  if (textInput.getText().contains(".json")) {
                    		  System.out.println("susscess");
                    	  }
                      } else if (radioTxt.equalsIgnoreCase("Excel -> JSON")) {
                    	  // This is a substring test anywhere in the path, not a check of the
                    	  // final extension.
                    	  if (textInput.getText().contains(".xls")) {
                    		  System.out.println("susscess");
                    	  } else {
                    		  JOptionPane.showMessageDialog(null, "The file format is wrong!", "ErrorMessage", JOptionPane.INFORMATION_MESSAGE);
                    	  }
                      } else {
                    	  JOptionPane.showMessageDialog(null, "The file format is wrong!" , "ErrorMessage", JOptionPane.INFORMATION_MESSAGE );
                      }
                      
                    } else {
                      System.out.println("No Selection ");
                      }
				}
			});
		
		
		bg.add(jp1);  
		bg.add(jp2);

		p.add(jp1);
		p.add(jp2);
		
		p.add(textField);
		p.add(jb);
		p.add(convert);
		p.add(label);
		p.add(label1);
		
		frame.setTitle("Ui Map Tools");
		frame.add(p, BorderLayout.CENTER);
		
		// With FlowLayout this fixed 400 by 180 size makes the components wrap into rows, and
		// setResizable(false) keeps that arrangement.
		frame.setSize(400, 180);
		frame.setLocationRelativeTo(frame.getOwner());
		frame.setResizable(false);
		// Closing the window ends the whole JVM, not just the frame.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		frame.setVisible(true);
		
		
	}
	
	/********************************************************************************
	 *Get JFrame Options
	 ********************************************************************************/
	
	public String getRadio() {
		String text = "";
		// Stops at the first selected button; since the group allows only one, the order does not
		// change the result.
		for (Enumeration<AbstractButton> en = bg.getElements(); en.hasMoreElements();) {
		AbstractButton ab = en.nextElement();
			if(ab.isSelected()) {
				text = ab.getText();
				System.out.println(text);
				break;
			}
		}
		return text;
		}
	
	public void clickConvert(JTextField txt) {
		convert.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String radioText = getRadio();
				// An empty path is rejected before either conversion is tried.
				if(txt.getText().isEmpty()) {
                     JOptionPane.showMessageDialog( null, "Selected file is not null!","ErrorMessage", JOptionPane.INFORMATION_MESSAGE );
				} else if((txt.getText().contains("json")) && radioText.equalsIgnoreCase(("JSON -> Excel"))) {
					try {
					// The second argument is the path with ".json" removed, e.g. "data/map.json"
					// gives "data/map", and the label below shows "data/map.xls".
					JsonToExcel toExcel = new JsonToExcel(txt.getText(), txt.getText().replace(".json", ""));
					toExcel.createXls();
					
					label.setText("========Your Xls file is saved at:========");
					label1.setText(txt.getText().replace(".json", ".xls"));
					}catch(Exception e2) {
					JOptionPane.showMessageDialog( null, "Selected file path is wrong!","ErrorMessage", JOptionPane.INFORMATION_MESSAGE );
				    }
					
				} else if ((txt.getText().contains("xls")) && radioText.equalsIgnoreCase("Excel -> JSON")) {
					try {
						cyreRexTool cyreRex1 = new cyreRexTool();

						String ExcelFullPath = txt.getText();
						// The Excel path is set on the tool before createJsonFile is called, e.g.
						// "a/b.xls" is read and "a/b.json" is written.
						cyreRex1.excelFullPath(ExcelFullPath);  //path of Excel file

						cyreRex1.createJsonFile(txt.getText().replace(".xls", ".json"));
						
						label.setText("========Your JSON file is saved at:========");
						label1.setText(txt.getText().replace(".xls", ".json"));
					} catch (Exception e2){
					JOptionPane.showMessageDialog( null, "Selected file path is wrong!","ErrorMessage", JOptionPane.INFORMATION_MESSAGE);
					}
					
				}else {
					JOptionPane.showMessageDialog( null, "Selected file formatter is incorrect!" ,"ErrorMessage", JOptionPane.INFORMATION_MESSAGE );
				}
			}
		});
	}
	

	
	public static void main(String[] args){
		launcher f = new launcher();
		// Show runs before clickConvert, and both listeners read the same static textField that
		// Browse fills.
		f.Show(jb, textField);
		
        f.clickConvert(textField);
        
			
		}
}
