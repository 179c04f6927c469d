package ch.mbh.comax.control;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.rubberband.ARubberband;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;

/**
 * All end-of-move, drag, rotate and stretch hooks and propertyChange are empty, so these graphics
 * events trigger no action here.
 */
public class ComaxGraphicsListener extends ADefaultGraphicsListener
{

    public ComaxGraphicsListener(ADefaultDrawList pDrawList)
    {
        // The draw list is only handed to the base listener. This class keeps no reference to it.
        super(pDrawList);
    }

    /**
     * Event is fired when moving has finished.
     *
     * @param element I_GraphicElement which is moved
     */
    protected void moveEnded(Point p, I_GraphicElement element)
    {
    }

    /**
     * Event is fired when dragging of an element has finished.
     *
     * @param element I_GraphicElement which is dragged
     */
    protected void dragEnded(Point p, I_GraphicElement element)
    {
    }

    /**
     * Event is fired when rotating has finished.
     *
     * @param element I_GraphicElement which is rotated
     */
    protected void rotateEnded(MouseEvent mouseEvent, I_GraphicElement element)
    {

    }

    /**
     * Event is fired when stretching has finished.
     *
     * @param pRubberband the rubberband used for stretching
     */
    protected void stretchEnded(ARubberband pRubberband)
    {
    }

    /**
     * Property changes are received and ignored.
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
    }
}
