package ch.velrerex.jALib.print;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 *  APrintImagePool is a collection of images and offers methods to
 *  preload them.
 */

public class APrintImagePool {
    /**
     * The map keys are also used as MediaTracker IDs.
     */
    Map<Integer, Image> imagePool = null;
    MediaTracker mediaTracker = null;
    Toolkit toolkit = null;

    /**
     *   Creates the APrintImagePool object.
     *
     *   @param pComponent  Component which is used to create the
     *                      MediaTracker.
     */
    public APrintImagePool(final Component pComponent) {
        imagePool = new HashMap<>();
        mediaTracker = new MediaTracker(pComponent);
        toolkit = Toolkit.getDefaultToolkit();
    }

    /**
     *   Adds an image to the pool.
     *
     *   @param pImage  the image
     *   @param pID     the identifyer
     */
    public void addImage(Image pImage, int pID) {
        try {
            // Reusing an ID replaces the pool entry, but the earlier image stays registered with
            // the MediaTracker, so loadImages still waits for it.
            imagePool.put(pID, pImage);
            mediaTracker.addImage(pImage, pID);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     *   Adds an image, which is already scaled, to the pool.
     *
     *   @param pImage  the allready scaled image
     *   @param pID     the identifyer
     *   @param pW      the width of the image to be loaded
     *   @param pH      the height of the image to be loaded
     */
    public void addImage(Image pImage, int pID, int pW, int pH) {
        imagePool.put(pID, pImage);
        // Unlike the other overloads, this one passes exceptions on to the caller.
        mediaTracker.addImage(pImage, pID, pW, pH);
    }

    /**
     *   Adds an image to the pool and creates an image from an URL.
     *
     *   @param pImageURL  an URL object referencing the image to be loaded
     *   @param pID        the identifyer
     */
    public void addImage(URL pImageURL, int pID) {
        try {
            // Toolkit.getImage may hand back a shared image for the same URL and does not load it
            // yet. Loading starts when loadImages waits on the tracker.
            Image image = toolkit.getImage(pImageURL);
        imagePool.put(pID, image);
        mediaTracker.addImage(image, pID);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     *   Adds an image to the pool and creates an image from an URL,
     *   which is already scaled.
     *
     *   @param pImageURL  an URL object referencing the image to be loaded
     *   @param pID        the identifyer
     *   @param pW         the width of the image to be loaded
     *   @param pH         the height of the image to be loaded
     */
    public void addImage(URL pImageURL, int pID, int pW, int pH) {
        try {
            Image image = toolkit.getImage(pImageURL);
        imagePool.put(pID, image);
        mediaTracker.addImage(image, pID, pW, pH);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     *   Gets the requested image out of the pool.
     *
     *   @param  pID  the identifyer set for the image.
     *   @return      the image or null if not available.
     */
    public Image getImage(int pID) {
        // Unknown IDs give null.
        return imagePool.get(pID);
    }

    /**
     *   Waits until all images are loaded.
     */
    public void loadImages() {
        try {
            // On interruption, the method returns while images may still be loading, and the
            // thread's interrupt flag is set again.
            mediaTracker.waitForAll();
        } catch (InterruptedException ex) {
            ex.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }

    /**
     *   Removes all images from the pool.
     */
    public void clear() {
        // The pooled images are also removed from the MediaTracker.
        for (Map.Entry<Integer, Image> entry : imagePool.entrySet()) {
            mediaTracker.removeImage(entry.getValue(), entry.getKey());
        }
        imagePool.clear();
    }
} //end class
