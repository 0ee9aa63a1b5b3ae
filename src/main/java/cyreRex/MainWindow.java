/*
 * Builds a fixed-layout Swing panel that converts a chosen .xls workbook to a JSON file, or a
 * .json file to a .xls workbook, depending on which of two grouped radio buttons is selected.
 * Picking a source file fills the source field. It then selects the radio button that matches the
 * file's extension, or checks the current choice against it, proposes a target path with the other
 * extension and enables the target browse button. Convert reads the source path, its extension and
 * the radio label again, hands the work to JsonToExcel or cyreRexTool, and reports the target path
 * in the log pane. Several methods compare the radio labels as literal strings, so those labels
 * must stay identical everywhere.
 */
package cyreRex;

import java.awt.BorderLayout;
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
import javax.swing.JTextPane;
import javax.swing.filechooser.FileNameExtensionFilter;

public class MainWindow extends JPanel {

	private static final long serialVersionUID = 1L;
	private JTextField txtSource;
	private JTextField txtTarget;
	/**
	 * Groups the two direction buttons so at most one is selected; the selected button's label
	 * text is the conversion mode that getRadio reports.
	 */
	ButtonGroup convertType;
	/**
	 * Read-only status area; methods either replace its whole text or append a line after a
	 * newline.
	 */
	JTextPane txtpnLog;
	/**
	 * Kept as a field because selectSourceFile enables it once a source has been picked.
	 */
	JButton btnBrowseTarget;

	public MainWindow() {

		// Absolute positioning: every child below is placed with setBounds, and main sizes the
		// frame and makes it non-resizable to fit these bounds.
		setLayout(null);

		JRadioButton rdbtnExcelJson = new JRadioButton("Excel -> JSON");

		rdbtnExcelJson.setBounds(73, 19, 109, 23);
		add(rdbtnExcelJson);

		JRadioButton rdbtnJsonExcel = new JRadioButton("JSON -> Excel");

		rdbtnJsonExcel.setBounds(234, 19, 109, 23);
		add(rdbtnJsonExcel);

		txtSource = new JTextField();
		txtSource.setBounds(96, 56, 247, 20);
		add(txtSource);
		txtSource.setColumns(10);

		JLabel lblSourceFile = new JLabel("Source File:");
		lblSourceFile.setBounds(10, 59, 76, 14);
		add(lblSourceFile);

		JButton btnBrowseSource = new JButton("Browse...");
		btnBrowseSource.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				selectSourceFile();
			}
		});
		btnBrowseSource.setBounds(353, 55, 88, 23);
		add(btnBrowseSource);

		JLabel lblTargetFile = new JLabel("Target File:");
		lblTargetFile.setBounds(10, 96, 76, 14);
		add(lblTargetFile);

		txtTarget = new JTextField();
		txtTarget.setBounds(96, 93, 247, 20);
		add(txtTarget);
		txtTarget.setColumns(10);

		btnBrowseTarget = new JButton("Browse...");
		btnBrowseTarget.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				selectTargetFile();
			}
		});
		// Stays disabled until a source file is chosen, because the suggested target name comes
		// from the source path.
		btnBrowseTarget.setEnabled(false);
		btnBrowseTarget.setBounds(353, 92, 88, 23);
		add(btnBrowseTarget);

		JButton btnConvert = new JButton("Convert");
		btnConvert.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
                clickConvert();
			}
		});
		btnConvert.setBounds(177, 124, 89, 23);
		add(btnConvert);

		txtpnLog = new JTextPane();
		txtpnLog.setEditable(false);
		txtpnLog.setText("Ready.");
		txtpnLog.setBounds(10, 158, 430, 51);
		add(txtpnLog);

		// Neither button starts selected, so getRadio returns an empty string until the user or
		// setRadio picks one.
		convertType = new ButtonGroup();
		convertType.add(rdbtnExcelJson);
		convertType.add(rdbtnJsonExcel);

	}

	// ====Method zone====

	private void selectSourceFile() {
		// select source file to load
		JFileChooser chooser = new JFileChooser();
		// Starts in the working directory and offers only .xls and .json files, since the
		// all-files filter is removed.
		chooser.setCurrentDirectory(new java.io.File("."));
		chooser.setDialogTitle("Select File to Convert");
		chooser.setAcceptAllFileFilterUsed(false);
		FileNameExtensionFilter filter = new FileNameExtensionFilter("Excel/JSON", "xls", "json");
		chooser.setFileFilter(filter);

		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			String filePath = chooser.getSelectedFile().getPath();
			txtSource.setText(filePath);
			String radioTxt = getRadio();
			// Takes the last four characters and drops any dot, so "map.json" gives "json" and
			// "map.xls" gives "xls".
			String extention = filePath.substring(filePath.length() - 4).replace(".", "");
			txtpnLog.setText("Source File Selected, File Type: " + extention);
			// Select Correct radio button
			if (radioTxt.isEmpty() == true) {
				// With no direction chosen yet, the extension alone decides it.
				setRadio(extention);
			} else {
				boolean correct = false;
				if (radioTxt.equalsIgnoreCase("JSON -> Excel") && extention.equals("json")) {
					System.out.println("susscess");
					correct = true;
				}
				if (radioTxt.equalsIgnoreCase("Excel -> JSON") && extention.equals("xls")) {
					System.out.println("susscess");
					correct = true;
				}
				// On a mismatch, OK lets setRadio switch the direction to match the file; Cancel
				// keeps the current choice and appends a warning.
				if (!correct) {
					int confirm = JOptionPane.showConfirmDialog(this, //
							"File type mismatch, do you want to revert the type selection?", "Notice", //
							JOptionPane.OK_CANCEL_OPTION);
					if (confirm == JOptionPane.OK_OPTION) {
						setRadio(extention);
					} else {
						txtpnLog.setText(txtpnLog.getText()
								+ "\nWARN - File Type Mismatch, Please Change Settings Accordingly.");
					}
				}
			}

			// Select Correct radio button end

			// modify target file name
			txtTarget.setText(filePath.replace(
					"." + extention, 
					"." + (extention.equalsIgnoreCase("xls") ? "json" : "xls")));
			// Runs only after the target field was filled by replacing ".ext" in the source path
			// with the other extension, e.g. C:\data\map.xls becomes C:\data\map.json.
			btnBrowseTarget.setEnabled(true);
		}

	}

	/**
	 * Lets the user replace the suggested target path, with the file filter following the current
	 * radio selection.
	 */
	private void selectTargetFile() {
		// select target path
		JFileChooser chooser = new JFileChooser();
		chooser.setCurrentDirectory(new java.io.File("."));
		chooser.setDialogTitle("Select Destination");
		chooser.setAcceptAllFileFilterUsed(false);

		FileNameExtensionFilter filter;
		String radioTxt = getRadio();

		// Any selection other than "Excel -> JSON", including none, is treated as producing an
		// Excel file.
		if (!radioTxt.equalsIgnoreCase("Excel -> JSON")) {
			filter = new FileNameExtensionFilter("Excel", "xls");
		} else {
			filter = new FileNameExtensionFilter("JSON", "json");
		}

		chooser.setFileFilter(filter);

		// The chosen path is stored exactly as selected; no extension is added.
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			String filePath = chooser.getSelectedFile().getPath();
			txtTarget.setText(filePath);
			txtpnLog.setText(txtpnLog.getText() + "\nConvert Destination Changed.");
		}

	}

	/**
	 * Returns the label of the selected direction button, or an empty string when none is
	 * selected; callers compare this text, not the button itself.
	 */
	public String getRadio() {
		Enumeration<AbstractButton> en = convertType.getElements();
		while (en.hasMoreElements()) {
			AbstractButton ab = en.nextElement();
			if (ab.isSelected()) {
				System.out.println(ab.getText());
				return ab.getText();
			}
		}
		return "";
	}

	/**
	 * Selects the button that matches a lowercase extension, "json" or "xls", which deselects the
	 * other button in the group; it appends a log line and returns true. Any other value, such as
	 * "XLS", changes nothing and returns false.
	 */
	public boolean setRadio(String type) {
		Enumeration<AbstractButton> en = convertType.getElements();
		while (en.hasMoreElements()) {
			AbstractButton ab = en.nextElement();
			if (ab.getText().equals("JSON -> Excel") && type.equals("json")) {
				ab.setSelected(true);
				txtpnLog.setText(txtpnLog.getText() + "\nSet Opertion to JSON -> Excel");
				return true;
			}
			if (ab.getText().equals("Excel -> JSON") && type.equals("xls")) {
				ab.setSelected(true);
				txtpnLog.setText(txtpnLog.getText() + "\nSet Opertion to Excel -> JSON");
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks that the source path is filled in and exists, and that its extension agrees with the
	 * selected direction, then runs the matching converter on the paths taken from the text
	 * fields.
	 */
	public void clickConvert() {
		String radioText = getRadio();
		if (txtSource.getText().isEmpty()) {
			JOptionPane.showMessageDialog(null, "Selected file is not null!", "ErrorMessage", JOptionPane.INFORMATION_MESSAGE);
		} else {
			File sourceFile = new File(txtSource.getText());
			if (sourceFile.exists()) {
				// Same last-four-characters rule as in selectSourceFile, computed again from the
				// field because the user may have typed the path.
				String extention = txtSource.getText().substring(txtSource.getText().length() - 4).replace(".", "");
				if (extention.equals("json") && radioText.equalsIgnoreCase("JSON -> Excel")) {
					// JsonToExcel receives the target with ".xls" removed, e.g. out.xls becomes
					// out, while the log still shows the full target text.
					JsonToExcel toExcel = new JsonToExcel(txtSource.getText(),
							txtTarget.getText().replace(".xls", ""));
					toExcel.createXls();
					txtpnLog.setText("Your xls file is saved at:\n" + txtTarget.getText());
				} else if (extention.equals("xls") && radioText.equalsIgnoreCase("Excel -> JSON")) {
					// excelFullPath must come before createJsonFile, because it loads the workbook
					// that createJsonFile reads.
					cyreRexTool cyreRex = new cyreRexTool();
					cyreRex.excelFullPath(txtSource.getText());
					cyreRex.createJsonFile(txtTarget.getText());
					txtpnLog.setText("Your json file is saved at:\n" + txtTarget.getText());
				} else {
					JOptionPane.showMessageDialog(this, "File format mismatch, please adjust and try again!", "error",
							JOptionPane.ERROR_MESSAGE);
				}
			} else {
				JOptionPane.showMessageDialog(this, "Source File Not Found, Please ReCheck and Retry!", "error",
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	// ==Main==

	public static void main(String args[]) {
		// Shows the panel in a fixed 460x260 frame sized for the constructor's absolute bounds;
		// closing the window exits the JVM.
		MainWindow main = new MainWindow();
		JFrame frame = new JFrame("Convert");
		frame.setTitle("Ui Map Tools");
		frame.getContentPane().add(main, BorderLayout.CENTER);
		frame.setSize(460, 260);
		// A top-level frame has no owner, so this centers the window on the screen.
		frame.setLocationRelativeTo(frame.getOwner());
		frame.setResizable(false);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}
}
