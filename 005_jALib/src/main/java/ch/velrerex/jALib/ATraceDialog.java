/*
 * Modal Swing dialog that shows the ATrace lines or the error log file in a monospaced text area
 * and can send the trace to the print spooler. The show methods fill the text area from ATrace and
 * then block until a button calls dispose. The print buttons pass ATrace's own line vector to the
 * static ATraceDocument and queue an ATracePrintable, whose createDocument draws the page through
 * ATraceDocument.create.
 */
package ch.velrerex.jALib;

import ch.velrerex.jALib.print.ADocument;
import ch.velrerex.jALib.print.APrintSpooler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
* Dialog displaying the trace or error log.
**/
public class ATraceDialog extends JDialog {

	JPanel panel = new JPanel();
	JPanel buttonPanel = new JPanel();
	JButton jButtonOK = new JButton();
	JButton jButtonPrint = new JButton();
	JButton jButtonPrintFax = new JButton();
	JButton jButtonEMail = new JButton();
	
	JTextArea jTextAreaTraceLog = new JTextArea();
	BorderLayout borderLayout = new BorderLayout();
	FlowLayout flowLayout = new FlowLayout();

	/**
	 * The owner is a new, invisible Frame and the modal flag is true; if building the components
	 * fails, the error is only printed and the dialog is still created.
	 */
	public ATraceDialog() {
		super(new Frame(), "", true);
		try {
			jbInit();
			pack();
			toFront();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	
	/**
	* Creates the screen for the trace display
	**/
	void jbInit() throws Exception {
		jTextAreaTraceLog.setFont(ATrace.TRACE_FONT);
		
		jButtonOK.setText("OK");
		jButtonOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonOK_actionPerformed(e);
			}
		});

		jButtonPrint.setText("Print");
		jButtonPrint.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonPrint_actionPerformed(e);
			}
		});

		jButtonPrintFax.setText("Print Fax");
		jButtonPrintFax.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonPrintFax_actionPerformed(e);
			}
		});

		jButtonEMail.setText("Mail");
		jButtonEMail.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonEMail_actionPerformed(e);
			}
		});


		setLocation(100, 100);
		
		// Buttons
		jButtonOK.setPreferredSize(new Dimension(100, 25));
		jButtonPrint.setPreferredSize(new Dimension(100, 25));
		jButtonPrintFax.setPreferredSize(new Dimension(100, 25));
		jButtonEMail.setPreferredSize(new Dimension(100, 25));
		
		// Text area
		JScrollPane scrollPane = new JScrollPane(jTextAreaTraceLog);
		scrollPane.setPreferredSize(new Dimension(600, 500));



		buttonPanel.setLayout(flowLayout);
		buttonPanel.add(jButtonPrint);
		buttonPanel.add(jButtonPrintFax);
		buttonPanel.add(jButtonOK);
		
		panel.setLayout(borderLayout);
		panel.add(scrollPane, BorderLayout.CENTER);
		panel.add(buttonPanel, BorderLayout.SOUTH);

		getContentPane().add(panel);
	}

	/**
	* Displays the trace log
	**/
	public void showTraceLog(String pTitle) {
		jTextAreaTraceLog.setText
		  (ATrace.getTraceLog());
		    
		setTitle(pTitle);
		// Because the dialog is modal, this call returns only after OK or a print button disposes
		// it; ATrace.showTraceLog relies on that to restore its saved vector afterwards.
		super.setVisible(true);
	}
	
	/**
	* Displays the error log
	**/
	public void showErrorLog(String pTitle) {
		// getErrorLog replaces ATrace's in-memory lines with the logfile contents, so a later
		// display or print shows the file rather than the earlier trace.
		jTextAreaTraceLog.setText
		  (ATrace.getErrorLog());
		    
		setTitle(pTitle);
		super.setVisible(true);
	}
	
	/**
	* Handles the "OK" button
	*
	**/
	void jButtonOK_actionPerformed(ActionEvent e) {
		dispose();
	}
	
	/**
	* Handles the "Print" button
	*
	**/
	void jButtonPrint_actionPerformed(ActionEvent e) {
		APrintSpooler printSpooler = new APrintSpooler();
		
		// ATraceDocument keeps the buffer and mode in static fields that create reads when the
		// page is drawn, so they must be set before start; the buffer is ATrace's live vector, not
		// a copy.
		ATraceDocument.init(ATrace.getDocumentBuffer(), 
		                                ATraceDocument.PRINT);
		ATracePrintable theDocument = new ATracePrintable
		             (ATrace.getPageFormat(), false);
		// create draws the whole buffer whatever page index it gets, so the job is fixed at one
		// page.
		theDocument.setNumberOfPages(1);
		printSpooler.addFirstDocument(theDocument);
		printSpooler.start();
		dispose();
	}
	
	/**
	* Handles the "Print Fax" button
	*
	**/
	void jButtonPrintFax_actionPerformed(ActionEvent e) {
				// Registers the library text resources before the fax page is built; create in FAX
				// mode prints the PRINT_FAX_TRACE text.
				ATextResource.addResource
	                ("resources.ALibResource");
		APrintSpooler printSpooler = new APrintSpooler();
		
		// FAX mode also uses the addresses set through ATraceDocument.setAddresses, which this
		// handler leaves unchanged.
		ATraceDocument.init
		            (ATrace.getDocumentBuffer(), 
		             ATraceDocument.FAX);
		ATracePrintable theDocument = new ATracePrintable
		             (ATrace.getPageFormat(), false);
		theDocument.setNumberOfPages(1);
		printSpooler.addFirstDocument(theDocument);
		printSpooler.start();
		dispose();
	}
	
	/**
	* Handles the "Mail" button
	*
	**/
	void jButtonEMail_actionPerformed(ActionEvent e) {
	}

	/**
	* Class which is an APrintable Document.
	**/
	public class ATracePrintable extends ADocument {
		
		public ATracePrintable(PageFormat pPageFormat, 
		                       boolean pAnalyseIt) {
			setPageFormat(pPageFormat);
			setAnalyseIt(pAnalyseIt);
		}

		/**
		* Creates the document itself. 
		* 
		**/
		@Override
		public int createDocument(int pPageIndex) {
			return ATraceDocument.create(pPageIndex);
		}
		

	}
}
