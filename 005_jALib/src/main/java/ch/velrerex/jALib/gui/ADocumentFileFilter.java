/*
 * Accepts file names by extension for File.list and supplies a localized label through toString,
 * which is the text a JComboBox shows for it. Names ending in .apl and names without a dot are
 * always rejected. A null first extension accepts everything else; otherwise the name must end
 * with the first extension or the optional second one.
 */
package ch.velrerex.jALib.gui;

import ch.velrerex.jALib.ATextResource;

import java.io.File;
import java.io.FilenameFilter;

public class ADocumentFileFilter
implements FilenameFilter
{
	// Constants
	public static final String DOCUMENT_EXTENSION_PDF	= ".pdf";
	public static final String DOCUMENT_EXTENSION_XLS	= ".xls";
	public static final String DOCUMENT_EXTENSION_DOC	= ".doc";
	public static final String DOCUMENT_EXTENSION_DOT	= ".dot";
	public static final String DOCUMENT_EXTENSION_DWG	= ".dwg";
	public static final String DOCUMENT_EXTENSION_DXF	= ".dxf";

	// Members
	private String mFileExtension1	= null;
	private String mFileExtension2	= null;


	public ADocumentFileFilter(String pFileExtension1)
	{
		mFileExtension1	= pFileExtension1;
	}

	public ADocumentFileFilter(String pFileExtension1, String pFileExtension2)
	{
		mFileExtension1	= pFileExtension1;
		mFileExtension2	= pFileExtension2;
	}

	public boolean accept(File pPath, String pFileName)
	{
		// Only the file name is lowercased, so extensions must be passed in lowercase; for example
		// "Plan.DXF" becomes "plan.dxf" and matches a ".dxf" second extension.
		String fileName	= pFileName.toLowerCase();

		if( fileName.endsWith(".apl") )
		{
			// We are filtering out .apl files
			return false;
		}

		if( fileName.indexOf('.') < 0 )
		{
			// Names without an extension (e.g. directories) are filtered out
			return false;
		}

		// This check comes after the two rejections, so even the all-documents filter hides .apl
		// files and names without a dot.
		if( mFileExtension1 == null )
		{
			// Empty filter accepts everything
			return true;
		}

		if( fileName.endsWith(mFileExtension1) )
		{
			return true;
		}

		if( mFileExtension2 != null && fileName.endsWith(mFileExtension2) )
		{
			return true;
		}

		return false;
	}

	public String toString()
	{
		if( mFileExtension1 == null )
		{
			return ATextResource.getText("DOCUMENT_EXTENSION_ALL");
		}

		// Only the first extension picks the label, so the ".dwg"/".dxf" pair is shown with the
		// DWG text; an extension not listed here yields null.
		if( mFileExtension1.equals(DOCUMENT_EXTENSION_PDF) )
		{
			return ATextResource.getText("DOCUMENT_EXTENSION_PDF");
		}

		if( mFileExtension1.equals(DOCUMENT_EXTENSION_XLS) )
		{
			return ATextResource.getText("DOCUMENT_EXTENSION_XLS");
		}

		if( mFileExtension1.equals(DOCUMENT_EXTENSION_DWG) )
		{
			return ATextResource.getText("DOCUMENT_EXTENSION_DWG");
		}

		if( mFileExtension1.equals(DOCUMENT_EXTENSION_DOC) )
		{
			return ATextResource.getText("DOCUMENT_EXTENSION_DOC");
		}

		if( mFileExtension1.equals(DOCUMENT_EXTENSION_DOT) )
		{
			return ATextResource.getText("DOCUMENT_EXTENSION_DOT");
		}

		return null;
	}
}
