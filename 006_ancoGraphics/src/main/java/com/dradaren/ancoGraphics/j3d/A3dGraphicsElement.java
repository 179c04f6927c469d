package com.dradaren.ancoGraphics.j3d;

import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.ancoGraphics.gui.APropertyDialog;
import com.dradaren.ancoGraphics.j3d.shapes.I_3dShape;
import com.dradaren.ancoGraphics.properties.AGraphicProperties;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.ArrayList;

/*************************************************************************************************************
 * This is an implementation of <code>I_GraphicElement</code> for basic 3D objects of type <code>I_3dShape</code>.
 * The projection in this implementation is based on 3D in the 3 individual planes x/y, y/z and x/z.
 * These three planes are called the 3 3D views.
 */
public class A3dGraphicsElement implements I_GraphicElement, Serializable, Cloneable
{
	static final long serialVersionUID = 4042474375251482495L;

	/** A type to define the drawing plane xy*/
	public static final int PLAN_XY = 0x01;
	/** A type to define the drawing plane yz*/
	public static final int PLAN_YZ = 0x02;
	/** A type to define the drawing plane xz*/
	public static final int PLAN_XZ = 0x03;
	/** A type to define the 3D view */
	public static final int PLAN_3D = 0x04;

	/** The id of the first cylinder. */
	public static final int FIRST_CYLINDER = 1;

	/** Flag values for the valid plan views. */
	public static final int VALID_XY = 0x0002;
	/**
	 * Distinct bits, so these flags can be OR-ed together, unlike the PLAN_ values, which are
	 * sequential.
	 */
	public static final int VALID_YZ = 0x0004;
	public static final int VALID_XZ = 0x0008;

	/** The key identifies the A3dGraphicsElement*/
	private String mKey;
	/** The <code>Point3d</code> of the anchor point. By default the anchor point is the origin. */
	protected Point3d mAnchorPoint = new Point3d();
	/** The plan view (see description above). This is the type: XY, YZ, XZ or 3D. */
	private int mPlan = 0;
	/** The minimum x coordinate of the geometry. This value is reset in <code>createShape()</code>. */
	protected int mMinX = 0;
	/** The maximum x coordinate of the geometry. This value is reset in <code>createShape()</code>. */
	protected int mMaxX = 0;
	/** The minimum y coordinate of the geometry. This value is reset in <code>createShape()</code>. */
	protected int mMinY = 0;
	/** The maximum y coordinate of the geometry. This value is reset in <code>createShape()</code>. */
	protected int mMaxY = 0;
	/** The minimum z coordinate of the geometry. This value is reset in <code>createShape()</code>. */
	protected int mMinZ = 0;
	/** The maximum z coordinate of the geometry. This value is reset in <code>createShape()</code>. */
	protected int mMaxZ = 0;
	/** The layer number is used to decide the draw order. The lowest layer is drawn first.*/
	private int mLayer;

	/** The graphic attributes for the XY plane view. */
	protected A2dAttribute mAttributeXY =		null;
	/** The graphic attributes for the YZ plane view. */
	protected A2dAttribute mAttributeYZ =		null;
	/** The graphic attributes for the XZ plane view. */
	protected A2dAttribute mAttributeXZ =		null;

	/** The ArrayList of <code>I_3dShape</code> shapes as base geometry for this element. */
	protected ArrayList	<I_3dShape> m3dShapeList = null;

	/** If this instance of <code>A3dGraphicsElement</code> is already cloned. */
	private transient boolean mCloned;
	/** The action performed by this component. The default action of the component is 0 (zero). */
	private transient int   mAction;

	// The current plan, set by draw() or setCurrentPlan() and used by the different setX() and isX() methods.
	private transient int mCurrentPlan = PLAN_XY;

	// We hold the screen centre only to avoid many repeated calculations after a repaint.
	private transient Point 			mScreenCentre = null;
  // A reference to graphic properties.
	protected transient AGraphicProperties mGraphicProperties = null;
 	// A reference to the java component.
	protected transient Component 	mComponent;
	// The width of the java component.
	protected transient int        	mScreenWidth;
	// The height of the java component.
	protected transient int 				mScreenHeight;
	// The x offset of the java component (scroll in java).
	protected transient int				  mOffsetX;
	// The y offset of the java component (scroll in java).
	protected transient int         mOffsetY;
	// The scale used to draw the element.
	protected transient double 			mScale;

	/**
	 * <code>setKey()</code> set the key which identfies the A3dGraphicsElement in a unique way.
	 * @param pKey the key which identfies the A3dGraphicsElement
	 */
	public void setKey(String pKey)
	{
		this.mKey = pKey;
	} // setKey

	/**
	 * Get the key which identfies the A3dGraphicsElement.
	 * @return the key which identfies the A3dGraphicsElement
	 */
	public String getKey()
	{
		return mKey;
	} // getKey

	/**
	 * Creates an element with default values.
	 */
	public A3dGraphicsElement()
	{
	} // A3dGraphicsElement

	/**
	 * Create a shape.
	 * Clears the list of shapes, creates missing attributes and resets the extreme values.
	 */
	public void createShape()
	{
		// The existing list is emptied in place, so anyone holding a reference to it sees it
		// empty.
		if (m3dShapeList == null)
			m3dShapeList = new ArrayList<I_3dShape>();
		else
			m3dShapeList.clear();

		// Existing attributes are kept so their flags and bounds survive a rebuild; only missing
		// ones are created.
		if (mAttributeXY == null)
			mAttributeXY = new A2dAttribute();
		if (mAttributeYZ == null)
			mAttributeYZ = new A2dAttribute();
		if (mAttributeXZ == null)
			mAttributeXZ = new A2dAttribute();

		// Reset the extreme values for X, Y and Z (see descriptions above).
		mMinX = 0;
		mMaxX = 0;
		mMinY = 0;
		mMaxY = 0;
		mMinZ = 0;
		mMaxZ = 0;
	} // createShape

	/**
	 * Draw the element.
	 * The bounds of selected elements are drawn with the selection colour and line.
	 */
	public void draw(Graphics2D pG2D, int pCurrentPlan)
	{
		// Records the plan before drawing so that later setX()/isX() calls act on the plan that
		// was drawn last. PLAN_3D or any other value draws nothing.
		mCurrentPlan = pCurrentPlan;

		switch(mCurrentPlan)
		{
			case PLAN_XY:
				drawElementXY(pG2D);
				break;
			case PLAN_YZ:
				drawElementYZ(pG2D);
				break;
			case PLAN_XZ:
				drawElementXZ(pG2D);
				break;
		}
	}

	protected void drawElementXY(Graphics2D pG2D)
	{
		if(m3dShapeList != null)
		{
			// Draw all geometries which represents the element. 
			for (I_3dShape shape3d : m3dShapeList)
				shape3d.drawXY(pG2D);
		}
		// Draw the bounds for the XY view of the element
		if(mAttributeXY != null && mAttributeXY.mSelected && mAttributeXY.mBounds != null)
		{
			pG2D.setColor(AGraphicsConstants.COLOR_SELECT);
			pG2D.setStroke(AGraphicsConstants.LINE_SELECT);
			pG2D.draw(mAttributeXY.mBounds);
		}
	}

	protected void drawElementYZ(Graphics2D pG2D)
	{
		if(m3dShapeList != null)
		{
			// Draw all geometries which represents the element. 
			for (I_3dShape shape3d : m3dShapeList)
				shape3d.drawYZ(pG2D);
		}
		// Draw the bounds for the YZ view of the element
		if(mAttributeYZ != null && mAttributeYZ.mSelected && mAttributeYZ.mBounds != null)
		{
			pG2D.setColor(AGraphicsConstants.COLOR_SELECT);
			pG2D.setStroke(AGraphicsConstants.LINE_SELECT);
			pG2D.draw(mAttributeYZ.mBounds);
		}
	}

	protected void drawElementXZ(Graphics2D pG2D)
	{
		if(m3dShapeList != null)
		{
			// Draw all geometries which represents the element. 
			for (I_3dShape shape3d : m3dShapeList)
				shape3d.drawXZ(pG2D);
		}
		// Draw the bounds for the XZ view of the element
		if(mAttributeXZ != null && mAttributeXZ.mSelected && mAttributeXZ.mBounds != null)
		{
			pG2D.setColor(AGraphicsConstants.COLOR_SELECT);
			pG2D.setStroke(AGraphicsConstants.LINE_SELECT);
			pG2D.draw(mAttributeXZ.mBounds);
		}
	}

	//------------------------------------------------------------------------
	public void clearGeometry()
	{
		// m3dShapeList is null until createShape() has run, so call that first.
		m3dShapeList.clear();
	} // clearGeometry

	//------------------------------------------------------------------------
	public void addShape(I_3dShape p3dShape)
	{
		// Requires createShape() first, because m3dShapeList starts as null.
		m3dShapeList.add(p3dShape);
	} // addShape

	//------------------------------------------------------------------------
	protected void screenChanged(Graphics2D pG2D)
	{
		if (m3dShapeList != null)
		{
			for (I_3dShape shape3d : m3dShapeList)
			{
				// The scale is set before screenChanged() so each shape recomputes with the new
				// value.
				shape3d.setScale(mScale);	// Forward the scale to the shape
				shape3d.screenChanged(pG2D);
			}
		}
	} // screenChanged

	//------------------------------------------------------------------------
	public void screenChanged(Component pComponent, Graphics2D pG2D, double pScale, int pOffsetX, int pOffsetY)
	{
		// The offsets and component are stored before setDrawParameter(), and mScale must be set
		// before screenChanged(pG2D), which hands it to every shape.
		mComponent = pComponent;
		mOffsetX = pOffsetX;
		mOffsetY = pOffsetY;
		setDrawParameter(pComponent.getWidth(), pComponent.getHeight(), pScale);
		screenChanged(pG2D);
	} // screenChanged

	//------------------------------------------------------------------------
	public void paperChanged(Graphics2D pG2D, int pScreenWidth, int pScreenHeight, double pScale)
	{
	} // paperChanged

	//------------------------------------------------------------------------
	public void setDrawParameter(int pScreenWidth, int pScreenHeight, double pScale)
	{
		mScreenWidth = pScreenWidth;
		mScreenHeight = pScreenHeight;
		mScale = pScale;
		// Created lazily because the field is transient and null after deserialization.
		if (mScreenCentre == null)
			mScreenCentre = new Point(0, 0);
		// calculate the center of the component
		mScreenCentre.x = (mScreenWidth / 2);
		mScreenCentre.y = (mScreenHeight / 2);
	} // setDrawParameter

  /** Returns the graphic attributes of the element for the XY plane which is a 2D view too. 
	 * Here the bounds of a "2-dimension projection" of an 3D object can be selected, independent of all other views.
	 * @return the graphic attributes for the xy plane view */
	public A2dAttribute getAttributeXY()
	{
		return mAttributeXY;
	}

  /** Returns the graphic attributes of the element for the YZ plane which is a 2D view too. 
	 * Here the bounds of a "2-dimension projection" of an 3D object can be selected, independent of all other views.
	 * @return the graphic attributes for the yz plane view */
	public A2dAttribute getAttributeYZ()
	{
		return mAttributeYZ;
	}

  /** Returns the graphic attributes of the element for the XZ plane which is a 2D view too. 
	 * Here the bounds of a "2-dimension projection" of an 3D object can be selected, independent of all other views.
	 * @return the graphic attributes for the xz plane view */
	public A2dAttribute getAttributeXZ()
	{
		return mAttributeXZ;
	}

	//------------------------------------------------------------------------
	// The cases fall through: the current plan and the plans following it are set.
	// Take care, setSelected() is different, it only sets the current plan!
	public void setVisible(boolean pVisible)
	{
		// Example: with PLAN_XY current, all three views change. With PLAN_YZ, YZ and XZ change.
		// With PLAN_XZ, only XZ changes. PLAN_3D changes nothing.
		switch(mCurrentPlan)
		{
			case PLAN_XY:
				mAttributeXY.setVisible(pVisible);
			case PLAN_YZ:
				mAttributeYZ.setVisible(pVisible);
			case PLAN_XZ:
				mAttributeXZ.setVisible(pVisible);
		}
	}
	
	/**
	 * Reads only the current plan. For PLAN_3D, or for 0 after deserialization, it returns false.
	 */
	public boolean isVisible()
	{
		boolean visible = false;
		switch(mCurrentPlan)
		{
			case PLAN_XY:
				visible = mAttributeXY.isVisible();
				break;
			case PLAN_YZ:
				visible = mAttributeYZ.isVisible();
				break;
			case PLAN_XZ:
				visible = mAttributeXZ.isVisible();
				break;
		}
		return visible;
	}

	//------------------------------------------------------------------------
	public void setPrintable(boolean pPrintable)
	{
		// Falls through like setVisible(): the current plan and the plans after it are set.
		switch(mCurrentPlan)
		{
			case PLAN_XY:
				mAttributeXY.setPrintable(pPrintable);
			case PLAN_YZ:
				mAttributeYZ.setPrintable(pPrintable);
			case PLAN_XZ:
				mAttributeXZ.setPrintable(pPrintable);
		}
	}
	
	public boolean isPrintable()
	{
		boolean printable = false;
		switch(mCurrentPlan)
		{
			case PLAN_XY:
				printable = mAttributeXY.isPrintable();
				break;
			case PLAN_YZ:
				printable = mAttributeYZ.isPrintable();
				break;
			case PLAN_XZ:
				printable = mAttributeXZ.isPrintable();
				break;
		}
		return printable;
	}

	//------------------------------------------------------------------------
	public void setResizeable(boolean pResizeable)
	{
		// Falls through like setVisible(): the current plan and the plans after it are set.
		switch(mCurrentPlan)
		{
			case PLAN_XY:
				mAttributeXY.setResizeable(pResizeable);
			case PLAN_YZ:
				mAttributeYZ.setResizeable(pResizeable);
			case PLAN_XZ:
				mAttributeXZ.setResizeable(pResizeable);
		}
	}
	
	public boolean isResizeable()
	{
		boolean resizeable = false;
		switch(mCurrentPlan)
		{
			case PLAN_XY:
				resizeable = mAttributeXY.isResizeable();
				break;
			case PLAN_YZ:
				resizeable = mAttributeYZ.isResizeable();
				break;
			case PLAN_XZ:
				resizeable = mAttributeXZ.isResizeable();
				break;
		}
		return resizeable;
	}

	//------------------------------------------------------------------------
	public void setSelected(boolean pSelect)
	{
		// Only the current plan changes. The bounds drawn in drawElementXY/YZ/XZ depend on this
		// flag.
		switch(mCurrentPlan)
		{
			case PLAN_XY:
				mAttributeXY.setSelected(pSelect);
				break;
			case PLAN_YZ:
				mAttributeYZ.setSelected(pSelect);
				break;
			case PLAN_XZ:
				mAttributeXZ.setSelected(pSelect);
				break;
		}
	}

	//------------------------------------------------------------------------
	// Only the attributes of the current plan are changed.
	public boolean setSelected(boolean pUnselect, double pX, double pY)
	{
		switch(mCurrentPlan)
		{
			case PLAN_XY:
				return mAttributeXY.setSelected(pUnselect, pX, pY);
			case PLAN_YZ:
				return mAttributeYZ.setSelected(pUnselect, pX, pY);
			case PLAN_XZ:
				return mAttributeXZ.setSelected(pUnselect, pX, pY);
			default:
				return false;
		}
	}
	
	public boolean isSelected()
	{
		boolean selected = false;
		switch(mCurrentPlan)
		{
			case PLAN_XY:
				selected = mAttributeXY.isSelected();
				break;
			case PLAN_YZ:
				selected = mAttributeYZ.isSelected();
				break;
			case PLAN_XZ:
				selected = mAttributeXZ.isSelected();
				break;
		}
		return selected;
	}

	//------------------------------------------------------------------------
	public void setCreateImage(boolean pCreateImage)
	{
		// Not used here for a symbol's graphic elements.
	}
	
	public boolean isCreateImage()
	{
		return false;
	}

	//------------------------------------------------------------------------
	public void setGraphicExport(boolean pGraphicExport)
	{
		// Each case ends with break, so only the current plan's export flag changes.
		switch(mCurrentPlan)
		{
			case PLAN_XY:
				mAttributeXY.setGraphicExport(pGraphicExport);
				break;
			case PLAN_YZ:
				mAttributeYZ.setGraphicExport(pGraphicExport);
				break;
			case PLAN_XZ:
				mAttributeXZ.setGraphicExport(pGraphicExport);
				break;
		}
	}
	
	public boolean isGraphicExport()
	{
		boolean graphicExport = false;
		switch(mCurrentPlan)
		{
			case PLAN_XY:
				graphicExport = mAttributeXY.isGraphicExport();
				break;
			case PLAN_YZ:
				graphicExport = mAttributeYZ.isGraphicExport();
				break;
			case PLAN_XZ:
				graphicExport = mAttributeXZ.isGraphicExport();
				break;
		}
		return graphicExport;
	}

	//------------------------------------------------------------------------
	public void setRotatable(boolean pRotatable)
	{
		// Not used here for a symbol's graphic elements.
	}
	
	public boolean isRotatable()
	{
		return false;
	}
	
	public boolean isRotatable(MouseEvent pEvent)
	{
		return false;
	}

	//------------------------------------------------------------------------
	// Not used here for a symbol's graphic elements.
	public boolean isErasable()
	{
		return false;
	}

	//------------------------------------------------------------------------
	public void setMovable(boolean pMovable)
	{
		// Falls through like setVisible(): the current plan and the plans after it are set.
		switch(mCurrentPlan)
		{
			case PLAN_XY:
				mAttributeXY.setMovable(pMovable);
			case PLAN_YZ:
				mAttributeYZ.setMovable(pMovable);
			case PLAN_XZ:
				mAttributeXZ.setMovable(pMovable);
		}
	}
	
	public boolean isMovable()
	{
		boolean movable = false;
		switch(mCurrentPlan)
		{
			case PLAN_XY:
				movable = mAttributeXY.isMovable();
				break;
			case PLAN_YZ:
				movable = mAttributeYZ.isMovable();
				break;
			case PLAN_XZ:
				movable = mAttributeXZ.isMovable();
				break;
		}
		return movable;
	}

	//------------------------------------------------------------------------
	/**
	 * Set the "changed" flag in the attributes object.
	 * @param pIsChanged the changed status
	 */
	public void setChanged(boolean pIsChanged)
	{
		// Falls through like setVisible(): the current plan and the plans after it are set.
		switch(mCurrentPlan)
		{
			case PLAN_XY:
				mAttributeXY.setChanged(pIsChanged);
			case PLAN_YZ:
				mAttributeYZ.setChanged(pIsChanged);
			case PLAN_XZ:
				mAttributeXZ.setChanged(pIsChanged);
		}
	}
	
	public boolean isChanged()
	{
		boolean changed = false;
		switch(mCurrentPlan)
		{
			case PLAN_XY:
				changed = mAttributeXY.isChanged();
				break;
			case PLAN_YZ:
				changed = mAttributeYZ.isChanged();
				break;
			case PLAN_XZ:
				changed = mAttributeXZ.isChanged();
				break;
		}
		return changed;
	}

	//------------------------------------------------------------------------
	/**
	 * Set the <code>AGraphicProperties()</code> instance used by this element.
	 * @param pGraphicProperties instance of <code>AGraphicProperties()</code>
	 */
	public void setGraphicProperties(AGraphicProperties pGraphicProperties)
	{
		mGraphicProperties = pGraphicProperties;
	}

	//-------------------------------------------------------------------------------------------
  public void setScale(double pScale)
  {
  	mScale = pScale;
		// Keeps every shape in step with the element's scale.
		if (m3dShapeList != null)
			for (I_3dShape shape3d : m3dShapeList)
				shape3d.setScale(mScale);
  } // setScale

  //-----------------------------------------------------------------------------------
  public double getScale()
  {
		return mScale;
  } // getScale

	//------------------------------------------------------------------------
	// The different views (Plan): xy, yz, xz or 3d
	public void setPlan(int pPlan)
	{
		// mPlan is serialized, but the switches here read mCurrentPlan, not mPlan.
		mPlan = pPlan;
	} // setPlan

	//------------------------------------------------------------------------
	public int getPlan()
	{
		return mPlan;
	} // getPlan

	//-------------------------------------------------------------------------------------------
  public void setCurrentPlan(int pCurrentPlan)
  {
  	mCurrentPlan = pCurrentPlan;
  } // setCurrentPlan

  //-----------------------------------------------------------------------------------
  public int getCurrentPlan()
  {
		return mCurrentPlan;
  } // getCurrentPlan

	//------------------------------------------------------------------------
	public void setLayer(int pLayer)
	{
		mLayer = pLayer;
	} // setLayer

	//------------------------------------------------------------------------
	public int getLayer()
	{
		return mLayer;
	} // getLayer

	//------------------------------------------------------------------------
	public void setAction(int pAction)
	{
		mAction = pAction;
	} // setAction

	//------------------------------------------------------------------------
	public int getAction()
	{
		return mAction;
	} // getAction

  //------------------------------------------------------------------------
	public void update()
	{
		// Recreate the shape of the element.
		createShape();
	} // update

	public void update(Object pObject)
	{
		// Nothing here.
	} // update

	//------------------------------------------------------------------------
	public void delete()
	{
		// Nothing here.
	} // delete

	//------------------------------------------------------------------------
	public void reflectHorizontal()
	{
	} // reflectHorizontal

	//------------------------------------------------------------------------
	public void reflectVertical()
	{
	} // reflectVertical

	//------------------------------------------------------------------------
	public void rotateScreen(double pAngle)
	{
	} // rotateScreen

	//------------------------------------------------------------------------
	public void setCloned(boolean pIsCloned)
	{
		mCloned = pIsCloned;
	} // setCloned

	//------------------------------------------------------------------------
	public boolean isCloned()
	{
		return mCloned;
	} // isCloned

	//------------------------------------------------------------------------
	public void markAsDeleted()
	{
		// Selection is cleared on the current plan only, while visibility falls through to the
		// following plans.
		setSelected(false);
		setVisible(false);
	} // markAsDeleted

	//------------------------------------------------------------------------
	public void resetExtremeValues()
	{
		// Nothing here.
	}
	
	//------------------------------------------------------------------------
	public void calculateExtremeValues(double pScale)
	{
		// Nothing here.
	}

	//------------------------------------------------------------------------
	public void setMinX(int pMinX)
	{
		mMinX = pMinX;
	}
	
	public int getMinX()
	{
		return mMinX;
	}

	//------------------------------------------------------------------------
	public void setMinY(int pMinY)
	{
		mMinY = pMinY;
	}
	
	public int getMinY()
	{
		return mMinY;
	}

	//------------------------------------------------------------------------
	public void setMaxX(int pMaxX)
	{
		mMaxX = pMaxX;
	}
	
	public int getMaxX()
	{
		return mMaxX;
	}

	//------------------------------------------------------------------------
	public void setMaxY(int pMaxY)
	{
		mMaxY = pMaxY;
	}
	
	public int getMaxY()
	{
		return mMaxY;
	}

	//------------------------------------------------------------------------
	public void setMinZ(int pMinZ)
	{
		mMinZ = pMinZ;
	}
	
	public int getMinZ()
	{
		return mMinZ;
	}

	//------------------------------------------------------------------------
	public void setMaxZ(int pMaxZ)
	{
		mMaxZ = pMaxZ;
	}
	
	public int getMaxZ()
	{
		return mMaxZ;
	}

	//------------------------------------------------------------------------
	/**
	 * Set the "X" position of the shape.
	 * @param pX the x coordinate of the shape
	 */
	public void setX(double pX)
	{
		mAnchorPoint.x = pX;
	} // setX

	/**
	 * Get the "X" position of the shape.
	 * @return the x coordinate of the shape
	 */
	public double getX()
	{
		return mAnchorPoint.x;
	} // getX

	//------------------------------------------------------------------------
	/**
	 * Set the "Y" position of the shape.
	 * @param pY the y coordinate of the shape
	 */
	public void setY(double pY)
	{
		mAnchorPoint.y = pY;
	} // setY

	/**
	 * Get the "Y" position of the shape.
	 * @return the y coordinate of the shape
	 */
	public double getY()
	{
		return mAnchorPoint.y;
	} // getY

	//------------------------------------------------------------------------
	/**
	 * Set the "Z" position of the shape.
	 * @param pZ the z coordinate of the shape
	 */
	public void setZ(double pZ)
	{
		mAnchorPoint.z = pZ;
	} // setZ

	/**
	 * Get the "Z" position of the shape.
	 * @return the z coordinate of the shape
	 */
	public double getZ()
	{
		return mAnchorPoint.z;
	} // getZ

  //------------------------------------------------------------------------
	/**
	 * Set the "anchor-point" of the shape.
	 * @param pAnchorPoint the x, y, z coordinates of the anchor-point of the shape
	 */
	public void setAnchorPoint(Point3d pAnchorPoint)
	{
		// Stores the given object, not a copy, so later setX()/setY()/setZ() calls also change the
		// caller's point.
		mAnchorPoint = pAnchorPoint;
	} // setAnchorPoint

	/**
	 * Get the "anchor-point" of the shape.
	 * @return the x, y, z coordinates of the anchor-point of the shape
	 */
	public Point3d getAnchorPoint()
	{
		// Returns the live anchor point, not a copy.
		return mAnchorPoint;
	} // getAnchorPoint

	//------------------------------------------------------------------------
	public void setProjectNode(Object pProjectNode)
	{
		// Nothing here.
	}
	
	public Object getProjectNode()
	{
		return null;
	}

	//------------------------------------------------------------------------
	public void pick(int pMouseX, int pMouseY, double pScale, Component pComponent)
	{
	} // pick

 	//------------------------------------------------------------------------
	public void move(int pMouseX, int pMouseY)
	{
	} // move

 	//------------------------------------------------------------------------
	public void drag(int pMouseX, int pMouseY)
	{
	} // drag

 	//------------------------------------------------------------------------
	public Point2D.Double drop(Point pMousePoint)
	{
			return null;
	} // drop

 	//------------------------------------------------------------------------
	public void rotate(int pMouseX, int pMouseY)
	{
	} // rotate

 	//------------------------------------------------------------------------
	public void rotate(int pAngle)
	{
	} // rotate

 	//------------------------------------------------------------------------
	// The mouse position is converted to scaled coordinates relative to the centre of the component.
	public boolean containsMousePointer(MouseEvent pEvent)
	{
		// Width/2 is integer division, so an odd width rounds down. Example: width 801, event x
		// 500, scale 2 gives (500 - 400) / 2 = 50.0. mComponent is only set by
		// screenChanged(Component, ...), so that must run first. An mScale of 0 gives infinite or
		// NaN coordinates, not an exception.
		double x = (pEvent.getX() - mComponent.getWidth() / 2) / mScale;
		double y = (pEvent.getY() - mComponent.getHeight() / 2) / mScale;
		// The three plans share one converted point; each view's bounds hold their own 2D
		// coordinates.
		switch(mCurrentPlan)
		{
			case PLAN_XY:
				return mAttributeXY.contains(x, y);
			case PLAN_YZ:
				return mAttributeYZ.contains(x, y);
			case PLAN_XZ:
				return mAttributeXZ.contains(x, y);
		}
		return false;
	} // containsMousePointer

 	//------------------------------------------------------------------------
	public void showProperties(Frame pFrame)
	{
		APropertyDialog.showDialog(pFrame, toString());
	} // showProperties

  //-----------------------------------------------------------------------------------
	public int compareTo(I_GraphicElement pGe)
	{
		// Sorts by layer ascending, so the lowest layer is drawn first; equal layers compare as 0.
		// Comparing instead of subtracting avoids int overflow at extreme layer values.
		if (mLayer < pGe.getLayer())
			return -1;
		else if (mLayer > pGe.getLayer())
			return 1;
		else
			return 0;
	} // compareTo

  //-----------------------------------------------------------------------------------
	@Override
	public Object clone()
	{
		A3dGraphicsElement newElement = null;
		try
		{
			// Object.clone() copies references, so the copy shares the anchor point and the three
			// attribute objects with this element.
			newElement = (A3dGraphicsElement)super.clone();
			if (m3dShapeList != null)
			{
				// Only the shape list is copied deeply, so the copy's shapes can change without
				// touching this element.
				newElement.m3dShapeList = new ArrayList<I_3dShape>();
				for (I_3dShape shape : m3dShapeList)
					newElement.m3dShapeList.add((I_3dShape)shape.clone());
			}
			// This sets the flag on this element. The copy keeps the value this element had before
			// the call.
			mCloned = true;
		}
		catch (CloneNotSupportedException ex)
		{
			ex.printStackTrace();
		}
		// Returns null if cloning failed.
		return newElement;
	} // clone

 	//------------------------------------------------------------------------
	@Override
	public String toString()
	{
		return "default 3d graphic element";
	}

 	//------------------------------------------------------------------------
 	/**
 	 * Contains all graphic attributes of one plan view of a <code>A3dGraphicsElement</code> instance.
 	 */
	protected class A2dAttribute implements Serializable
	{
		static final long serialVersionUID = 4042474375251482495L;

		/** This attribute is ONLY intended to define the bounds of one of the 3 "views" of the <code>A3dGraphicsElement</code> object. */
		private Shape		mBounds = null;
		/** Tells, whether the geometry should be drawn or not. */
		private boolean mVisible = 		true;
		/** Tells, whether is possible to resize this element. */
		private boolean mResizeable = 		false;
		/** Tells, whether is possible to move this element in the drawing. */
		private boolean mMovable = 		false;
		/** Tells, whether is possible to rotate this element. */
		private boolean mRotatable = 		false;
		/** Tells, whether is allowed to print this element. */
		private boolean mPrintable = 	true;
		/** Tells, whether is allowed to export this element as graphic. */
		private boolean mGraphicExport = 	true;
		/** set, if this elment is selected by a mouse click. */
		private transient boolean mSelected = 	false;
		/** Additional flag to mark the element as changed. */
		private transient boolean mChanged = 	false;

		//------------------------------------------------------------------------
		public boolean isVisible()
		{
			return mVisible;
		} // isVisible

		//------------------------------------------------------------------------
		public void setVisible(boolean pVisible)
		{
			mVisible = pVisible;
		} // setVisible

		//------------------------------------------------------------------------
		public boolean isResizeable()
		{
			return mResizeable;
		} // isResizeable

		//------------------------------------------------------------------------
		public void setResizeable(boolean pResizeable)
		{
			mResizeable = pResizeable;
		} // setResizeable

		//------------------------------------------------------------------------
		public boolean isMovable()
		{
			return mMovable;
		} // isMovable

		//------------------------------------------------------------------------
		public void setMovable(boolean pMovable)
		{
			mMovable = pMovable;
		} // setMovable

		//------------------------------------------------------------------------
		public boolean isRotatable()
		{
			return mRotatable;
		} // isRotatable

		//------------------------------------------------------------------------
		public void setRotatable(boolean pRotatable)
		{
			mRotatable = pRotatable;
		} // setRotatable

		//------------------------------------------------------------------------
		public boolean isPrintable()
		{
			return mPrintable;
		} // isPrintable

		//------------------------------------------------------------------------
		public void setPrintable(boolean pPrintable)
		{
			mPrintable = pPrintable;
		} // setPrintable

		//------------------------------------------------------------------------
		public boolean isGraphicExport()
		{
			return mGraphicExport;
		} // isGraphicExport

		//------------------------------------------------------------------------
		public void setGraphicExport(boolean pGraphicExport)
		{
			mGraphicExport = pGraphicExport;
		} // setGraphicExport

		//------------------------------------------------------------------------
		public void setChanged(boolean pIsChanged)
		{
			mChanged = pIsChanged;
		} // setChanged

		//------------------------------------------------------------------------
		public boolean isChanged()
		{
			return mChanged;
		} // isChanged

		//------------------------------------------------------------------------
		public boolean isSelected()
		{
			return mSelected;
		} // isSelected

		//------------------------------------------------------------------------
		public void setSelected(boolean pSelected)
		{
			mSelected = pSelected;
		} // setSelected

		//------------------------------------------------------------------------
		public boolean setSelected(boolean pUnselect, double pX, double pY)
		{
			// Always allow to select
			mVisible = true;
			// Example: if already selected and pUnselect is false, a point outside the bounds
			// leaves mSelected true. With pUnselect true, the same point clears it.
			if (pUnselect)
				mSelected = false;
			// mVisible was forced true just above, so only the bounds test decides here.
			if (mVisible && contains(pX, pY))
				mSelected = true;
			return mSelected;
		} // setSelected

		//------------------------------------------------------------------------
		public Shape getBounds()
		{
			return mBounds;
		} // getBounds

		//------------------------------------------------------------------------
		/**
		 * Set the bounds of the element, i.e. the rectangle in a shape plan view which contains the element.
		 * @param pBounds the bounds of the shape in 2 dimensions 
		 */
		public void setBounds(Shape pBounds)
		{
			mBounds = pBounds;
		} // setBounds

		//------------------------------------------------------------------------
	  /**
	   * Tells whether a point with the coordinates x and y is inside the bounds of this plan view.
	   * @param pX the x coordinate of the point
		 * @param pY the y coordinate of the point
		 * @return true if the point is inside the bounds
	   */
		public final boolean contains(double pX, double pY)
		{
			// With no bounds set, nothing is ever hit.
			if (mBounds != null && mBounds.contains(pX, pY))
				return true;
			return false;
		} // contains
	}  // class A2dAttribute
} // class A3dGraphicsElement
