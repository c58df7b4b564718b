/*
 * A file chooser that asks for confirmation before approving a selection that matches something
 * already existing. When it is given a list of existing names, it compares the selected file's
 * name with its extension removed against that list. Without a list, it checks whether the file is
 * present on disk. On a match, a yes/no/cancel dialog shows the given title and message.
 */
package view.userControls;

import java.io.File;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import model.utils.FileUtils;

public class MyVideothequeChooser extends JFileChooser {
	
	private ArrayList<String> existingVideotheques;
	private String approveTitle;
	private String approveMessage;
	
	public MyVideothequeChooser(String path, String approveTitle, String approveMessage) {
		super(path);
		this.approveTitle = approveTitle;
		this.approveMessage = approveMessage;
	}
	
	public MyVideothequeChooser(String path, String approveTitle, String approveMessage, ArrayList<String> existingVideotheques) {
		super(path);
		this.existingVideotheques = existingVideotheques;
		this.approveTitle = approveTitle;
		this.approveMessage = approveMessage;
	}
	
	@Override
	public void approveSelection() {
		if (existingVideotheques != null) {
			String vName = FileUtils.removeExtension(new File(getSelectedFile().getName()));
			boolean existing = false;
			// The loop stops at the first equal name.
			for (int i = 0; i < existingVideotheques.size() && ! existing; ++i) {
				if (existingVideotheques.get(i).equals(vName))
					existing = true;
			}
			
			if (existing) {
				int result = JOptionPane.showConfirmDialog(this, approveMessage, approveTitle, JOptionPane.YES_NO_CANCEL_OPTION);
				// Yes approves the selection. Cancel closes the chooser as cancelled. No, or
				// closing the dialog, returns without approving, so the chooser stays open.
				switch (result) {
					case JOptionPane.YES_OPTION:
						super.approveSelection();
						return;
					case JOptionPane.NO_OPTION:
						return;
					case JOptionPane.CANCEL_OPTION:
						super.cancelSelection();
						return;
					default:
						return;
				}
			} else {
				super.approveSelection();
			}
		} else {
			if (getSelectedFile().exists()) {
				int result = JOptionPane.showConfirmDialog(this, approveMessage, approveTitle, JOptionPane.YES_NO_CANCEL_OPTION);
				switch (result) {
					case JOptionPane.YES_OPTION:
						super.approveSelection();
						return;
					case JOptionPane.NO_OPTION:
						return;
					case JOptionPane.CANCEL_OPTION:
						super.cancelSelection();
						return;
					default:
						return;
				}
			} else {
				super.approveSelection();
			}
		}
	}
}
