/*
 * Builds the editing view of one film. An EditableInfoPan with the text fields fills the top, and
 * an EditableAffSynPan with the poster and synopsis fills the bottom; both are pre-filled from an
 * InfoArchitecture. The panel registers itself on the poster's two buttons. On a click it either
 * copies a local image into a TelsaZoData image folder or downloads one from a URL. It then points
 * the poster at the resulting file, whose folder depends on videothequeIndex.
 */
package view.panels;

import controller.MyCinemaController;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

import model.collections.InfoArchitecture;
import model.collections.MyVideotheque;
import model.utils.ExtensionFileFilter;
import model.utils.FileUtils;
import model.utils.GlobalUtils;
import model.utils.WebUtils;

public class EditableDescPan extends JPanel implements ActionListener {
	// marges
	private Insets margins;

	private EditableInfoPan infoPan;
	private EditableAffSynPan affSynPan;
	private MyVideotheque v;
	private int videothequeIndex;
	/**
	 * Height reserved for the poster pane's two buttons: twice a plain button's preferred height
	 * plus twice the pane's 10-pixel margin, e.g. 2*26 + 20 = 72.
	 */
	private int buttonsHeight;
	private boolean resizeImage;

	public EditableDescPan(MyCinemaController telsaZoController,
			MyVideotheque v, int videothequeIndex, int width, int height,
			InfoArchitecture infos) {
		setLayout(null);
		this.v = v;
		this.videothequeIndex = videothequeIndex;
		// Read once at construction and passed to WebUtils.saveImage on each URL download.
		this.resizeImage = telsaZoController.configController.getResizeImage();
		infoPan = new EditableInfoPan(telsaZoController);
		affSynPan = new EditableAffSynPan();
		margins = new Insets(0, 10, 10, 10);
		add(infoPan);
		add(affSynPan);

		infoPan.setTitre(infos.titre);
		infoPan.setTitreOriginal(infos.titreOriginal);
		infoPan.setDateDeSortie(infos.dateDeSortie);
		infoPan.setPublicType(infos.publicType);
		infoPan.setGenre(infos.genre);
		infoPan.setDuree(infos.duree);
		infoPan.setRealisateur(infos.realisateur);
		infoPan.setActeurs(infos.acteurs);
		infoPan.setNotePresse(infos.notePresse);
		infoPan.setNoteSpectateurs(infos.noteSpec);
		infoPan.repaint();

		affSynPan.getSynopsisPan().getSynopsis().setText(infos.synopsis);

		// If the stored poster path cannot be set, the exception is swallowed and the poster keeps
		// its default state.
		try {
			affSynPan.getAffichePan().getAffiche()
					.setAffichePath(infos.affiche);
		} catch (Exception e) {
		}

		affSynPan.getAffichePan().addBrowseListener(this);
		affSynPan.getAffichePan().addURLListener(this);
		affSynPan.repaint();

		/*
		 * dimensions du panel des boutons
		 */
		// 2 boutons + marge
		buttonsHeight = new JButton("hauteur").getPreferredSize().height * 2
				+ affSynPan.getAffichePan().getMargins() * 2;
	}

	public EditableInfoPan getInfoPan() {
		return infoPan;
	}

	public EditableAffSynPan getAffSynPan() {
		return affSynPan;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Example for a 700-pixel-high panel with buttonsHeight 72: the bottom pane gets (690*0.5)
		// - 72 = 273 pixels starting at y 417. The info pane fills from y 0 down to 407.
		int width = getWidth() - (margins.left + margins.right);

		// dimentions du conteneur de l'affiche
		int affSynHeight = (int) ((getHeight() - margins.top - margins.bottom) * 0.5)
				- buttonsHeight;
		int affSynY = getHeight() - margins.bottom - affSynHeight;
		affSynPan.setBounds(margins.left, affSynY, width, affSynHeight);

		// dimentions du panel des informations
		infoPan.setBounds(margins.left, margins.top, width, affSynY
				- margins.bottom - margins.top);
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {

		// BROWSE
		if (arg0.getSource() == affSynPan.getAffichePan().getBrowseButton()) {

			// The chooser opens in the working directory and lists only the five image extensions,
			// with the all-files filter removed.
			JFileChooser browse = new JFileChooser(".");
			FileFilter filter = new ExtensionFileFilter(
					"Images (.bmp, .jpg, .png, .gif)", new String[] { "bmp",
							"jpg", "jpeg", "png", "gif" });
			browse.setFileFilter(filter);
			browse.setAcceptAllFileFilterUsed(false);

			int returnVal = browse.showOpenDialog(this);
			if (returnVal == JFileChooser.APPROVE_OPTION) {

				// chemin de l'image
				String name = System.getProperty("os.name").toLowerCase();
				String newPath;
				// Index 0 copies into TelsaZoData/img. Any other index copies into
				// TelsaZoData/imports/<name>/TelsaZoData/img, where <name> is the collection's
				// user object text passed through removeNbElements. Backslashes are used when the
				// OS name contains "windows", slashes otherwise.
				if (videothequeIndex == 0) {
					if (name.contains("windows"))
						newPath = ".\\TelsaZoData\\img\\";
					else
						newPath = "./TelsaZoData/img/";
				} else {
					if (name.contains("windows"))
						newPath = (".\\TelsaZoData\\imports\\" + GlobalUtils.removeNbElements(v.getUserObject().toString())
								+ "\\TelsaZoData\\img\\");
					else
						newPath = ("./TelsaZoData/imports/" + GlobalUtils.removeNbElements(v.getUserObject().toString())
								+ "/TelsaZoData/img/");
				}
				// The copy keeps the selected file's name inside the target folder.
				newPath += browse.getSelectedFile().getName();

				// copie du fichier
				FileUtils.copyfile(browse.getSelectedFile().getAbsolutePath(),
						newPath);

				// changer l'image
				try {
					affSynPan.getAffichePan().getAffiche().setAffichePath(newPath); // exception
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// URL
		else if (arg0.getSource() == affSynPan.getAffichePan().getURLButton()) {
			String inputValue = JOptionPane.showInputDialog(this,
					"Entrez l'adresse URL de l'image",
					"Image sur Internet ...", JOptionPane.QUESTION_MESSAGE);
			// A null input means the dialog was cancelled, so nothing is downloaded. Otherwise
			// saveImage receives null for index 0 or the import folder name, plus the resize
			// setting, and the path it returns becomes the poster's path.
			if (inputValue != null) {
				try {
					// changer l'image (téléchargement)
					affSynPan.getAffichePan()
							.getAffiche()
							.setAffichePath(
									WebUtils.saveImage(inputValue, videothequeIndex == 0 ? null : GlobalUtils.removeNbElements(
											v.getUserObject().toString()), resizeImage)); // exception
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

}
