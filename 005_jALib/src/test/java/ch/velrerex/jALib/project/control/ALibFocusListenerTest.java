package ch.velrerex.jALib.project.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import ch.velrerex.jALib.AInputField;
import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Focus handling of the project focus listener: evaluation of the field that loses the focus.
 */
public class ALibFocusListenerTest {

	/** Records the evaluated fields. */
	private static class RecordingFocusListener extends ALibFocusListener {
		private final List<AInputField> mEvaluated = new ArrayList<AInputField>();
		protected boolean actionDelete() { return false; }
		protected boolean actionEscape() { return false; }
		protected void evaluateField(AInputField pField) { mEvaluated.add(pField); }
	}

	private Object mSavedProperties;
	private RecordingFocusListener mListener;
	private AInputField mName;
	private AInputField mNumber;

	@Before
	public void setUp() {
		mSavedProperties = ALibGlobals.getProperties();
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
}
