package ch.velrerex.jALib.project.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ch.velrerex.jALib.AInputField;
import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.project.model.ALibModel;
import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Focus and key handling of the project focus listener: evaluation of the field that loses the
 * focus and the way of F2 to the model.
 */
public class ALibFocusListenerTest {

	/** Records the evaluated fields. */
	private static class RecordingFocusListener extends ALibFocusListener {
		private final List<AInputField> mEvaluated = new ArrayList<AInputField>();
		protected boolean actionDelete() { return false; }
		protected boolean actionEscape() { return false; }
		protected void evaluateField(AInputField pField) { mEvaluated.add(pField); }
	}

	/** Records F2; registers itself in ALibGlobals through the ALibModel constructor. */
	private static class RecordingModel extends ALibModel {
		private KeyEvent mF2;
		public void keyPressedF2(KeyEvent pKeyEvent) { mF2 = pKeyEvent; }
		public void keyPressedF3(KeyEvent pKeyEvent) { }
		public void keyPressedF4(KeyEvent pKeyEvent) { }
		public void keyPressedF5(KeyEvent pKeyEvent) { }
		public void validateChanges() { }
		public void actionDeleteProjectNode(ActionEvent pEvent) { }
		public void actionNewProjectNode(ActionEvent pEvent) { }
		public void actionNewProject(ActionEvent pEvent) { }
		public void actionOpenProject(ActionEvent pEvent) { }
		public void actionOpenProjectFromHistory(String pPath) { }
		public void actionSaveProjectAs(ActionEvent pEvent) { }
		public void actionUpdateProjectDatas(ActionEvent pEvent) { }
		public void actionPrint(ActionEvent pEvent) { }
		public void actionPreview(ActionEvent pEvent) { }
		public void actionSendProject(ActionEvent pEvent) { }
		public void actionComboPrintOption(String pOption) { }
		public void actionExit(ActionEvent pEvent) { }
		public void actionProperties(ActionEvent pEvent) { }
		public void actionRecommend(ActionEvent pEvent) { }
		public void actionHints(ActionEvent pEvent) { }
		public void actionHelp(ActionEvent pEvent) { }
		public void actionFunctionKeys(ActionEvent pEvent) { }
		public void actionUpdate(ActionEvent pEvent) { }
		public void actionAbout(ActionEvent pEvent) { }
		public void actionVersionUpgrade(ActionEvent pEvent) { }
		public void propertyChangeNewNode(PropertyChangeEvent pEvent) { }
		public void propertyChangeSelectNode(PropertyChangeEvent pEvent) { }
		public void propertyChangeUnselectNode(PropertyChangeEvent pEvent) { }
		public void propertyChangeDeleteNode(PropertyChangeEvent pEvent) { }
		public void propertyChangeUpdateNode(PropertyChangeEvent pEvent) { }
		public void propertyChangeRenameNode(PropertyChangeEvent pEvent) { }
		public void propertyChangeCopyNode(PropertyChangeEvent pEvent) { }
		public void propertyChangeSelectAddress(PropertyChangeEvent pEvent) { }
		public void propertyChangeProperties(PropertyChangeEvent pEvent) { }
		public void propertyChangeEMailRegistration(PropertyChangeEvent pEvent) { }
		public void propertyChangeFaxRegistration(PropertyChangeEvent pEvent) { }
		public void propertyChangeHttpRegistration(PropertyChangeEvent pEvent) { }
	}

	private Object mSavedProperties;
	private ALibModel mSavedModel;
	private RecordingFocusListener mListener;
	private AInputField mName;
	private AInputField mNumber;

	@Before
	public void setUp() {
		mSavedProperties = ALibGlobals.getProperties();
		mSavedModel = ALibGlobals.getModel();
		// AInputField.focusGained reads only the focus colour from the properties.
		ALibGlobals.setProperties(Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] { ALibPropertiesDAO.class },
			(proxy, method, args) -> method.getName().equals("getFocusedBackground") ? Color.YELLOW : null));

		mListener = new RecordingFocusListener();
		mName = new AInputField("", 6);
		mName.setFieldID(0);
		mNumber = new AInputField(1, 6);
		mNumber.setFieldID(1);
		mListener.addComponent(mName);
		mListener.addComponent(mNumber);
	}

	@After
	public void tearDown() {
		ALibGlobals.setProperties(mSavedProperties);
		ALibGlobals.setModel(mSavedModel);
	}

	/** Delivers a focus event to the focus listeners of the field, as AWT does. */
	private static void focus(AInputField pField, int pId) {
		FocusEvent event = new FocusEvent(pField, pId);
		for (FocusListener listener : pField.getFocusListeners()) {
			if (pId == FocusEvent.FOCUS_GAINED) listener.focusGained(event);
			else listener.focusLost(event);
		}
	}

	@Test
	public void fieldThatLosesTheFocusIsEvaluatedOnce() {
		focus(mName, FocusEvent.FOCUS_GAINED);
		mName.setText("P1");
		focus(mName, FocusEvent.FOCUS_LOST);
		focus(mNumber, FocusEvent.FOCUS_GAINED);

		assertEquals(1, mListener.mEvaluated.size());
		assertSame(mName, mListener.mEvaluated.get(0));

		// Only the field which still has the focus is handed over before a command.
		mListener.lastFieldLosesFocus();
		assertEquals(2, mListener.mEvaluated.size());
		assertSame(mNumber, mListener.mEvaluated.get(1));
		mListener.lastFieldLosesFocus();
		assertEquals(2, mListener.mEvaluated.size());
	}

	@Test
	public void f2EvaluatesTheFocusedFieldAndReachesTheModel() {
		RecordingModel model = new RecordingModel();
		focus(mName, FocusEvent.FOCUS_GAINED);
		mName.setText("P2");

		KeyEvent f2 = new KeyEvent(mName, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
			KeyEvent.VK_F2, KeyEvent.CHAR_UNDEFINED);
		for (KeyListener listener : mName.getKeyListeners()) {
			listener.keyPressed(f2);
		}

		assertEquals(1, mListener.mEvaluated.size());
		assertSame(mName, mListener.mEvaluated.get(0));
		assertSame(f2, model.mF2);
		assertTrue(mListener.isFunctionKeyPressed());
	}
}
