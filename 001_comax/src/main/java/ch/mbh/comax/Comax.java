package ch.mbh.comax;

import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.utils.ADefaultApplication;
import ch.mbh.comax.control.ComaxActionListener;
import ch.mbh.comax.control.ComaxFocusListener;
import ch.mbh.comax.control.ComaxGraphicsListener;
import ch.mbh.comax.database.Database;
import ch.mbh.comax.gui.MainFrame;
import ch.mbh.comax.models.Model;
import ch.mbh.comax.project.Position;
import ch.mbh.comax.properties.dao.ComaxProperties;
import ch.mbh.comax.util.ComaxConstants;

import java.awt.EventQueue;
import java.util.Map;

/**
 * <p>Usage: The program 'comax' calculates the stirrup steel for
 * 		concrete crossections. </p>
 */
public class Comax extends ADefaultApplication {
	
	/**
	 *  run the application. 
	 *  initialize the properties. 
	 *  load the database. 
	 * 
	 *  @param args command line arguments
	 */
    public static void main(String[] args){
		
		//--- init ------------------------------------------------------
		
		try {
			// The extension is set first, before the properties are initialized or any other file
			// is loaded below.
			ALibGlobals.setFileExtension(".cmx");
			// The cast relies on initialize returning an instance of the class passed in,
			// ComaxProperties.class.
			ComaxProperties ac = (ComaxProperties) ADefaultApplication.initialize(args,
				"/data/properties.cmx", ComaxProperties.class,
				ComaxConstants.MAIN_CLASS, "resources.ComaxResource",
				"40970", "40970", 3);
			ac.setFocusedBackground(ComaxConstants.DEFAULT_COLOR_FOCUS);
			// The focus colour is saved to the properties right after it is set.
			ac.saveProperties();
			
			Database.loadDatabase();
			Position position = new Position(ac);
			MainFrame mf = new MainFrame(ac);
			Model model = new Model(mf, ac);

			// wait for the access key
			mf.waitForAccessKey();

			///////////////////////////////////////////////////////////////
			// Listeners
			///////////////////////////////////////////////////////////////
			ComaxFocusListener focusListener = new ComaxFocusListener(mf, ac);
			// Listeners are attached only after waitForAccessKey has returned.
			mf.addFocusListener(focusListener);
			
			ComaxActionListener actionListener = new ComaxActionListener();
			actionListener.setModel(model);
			mf.addActionListener(actionListener);

			// The graphics listener draws the draw list of the same Position that becomes the
			// frame's default position.
			ComaxGraphicsListener gl = new ComaxGraphicsListener(position.getDrawList());
			mf.addGraphicsListener(gl);

			// The frame is showing, so the position is set on the event thread, where activating
			// the frame renews the look and feel of the same combo boxes.
			EventQueue.invokeAndWait(() -> mf.setDefaultPosition(position));
			
			// This is stored last, so programExit still sees null if startup failed earlier.
			mFrameObject = mf;
		}

		catch (Throwable t) {
			// Any startup failure is printed to both streams, and main then returns without
			// rethrowing.
			t.printStackTrace();
			System.out.println("There were errors");
			System.err.println("There were errors");
		}
	}

	/**
	 * returns the project manager information
	 * @param args command line arguments, as for the main method
	 */
	public static Map<String, String> getProjectManagerInformation(String[] args) {
		String directory = getHomeDirectory(args);
		ComaxProperties ac;
		try {
			// If the load fails for any reason, default properties are used so a map is still
			// returned.
			ac = (ComaxProperties) ComaxProperties.loadProperties(directory, "/data/properties.cmx");
		} catch (Exception e) {
			ac = new ComaxProperties();
		}
		return getProjectManagerInformation(ac);
	}

	/**
	 * programExit
	 * 
	 * @return boolean
	 */
	public static boolean programExit() {
		// The frame's programExit runs only for a displayable MainFrame; this method always
		// returns true.
		if (mFrameObject != null) {
			if (mFrameObject instanceof MainFrame) {
				if (((MainFrame) mFrameObject).isDisplayable()) {
					((MainFrame) mFrameObject).programExit();	
				}
				
			}
		}
		return true;
	}
}
