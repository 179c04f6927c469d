package com.dradaren.dxf;

import java.io.IOException;

/**
 * Signals that a dxf file could not be written completely.<br>
 * Thrown by {@link DXFWriter#close()} with the last error recorded while writing.
 */
public class DXFGraphics2DIOException extends Exception {

  static final long serialVersionUID = 1L;

  /**
   * Creates an exception without a message.
   */
  public DXFGraphics2DIOException() {
    super();
  }

  /**
   * Creates an exception with the given message.
   * @param pMessage the error message
   */
  public DXFGraphics2DIOException(String pMessage) {
    super(pMessage);
  }

  /**
   * Creates an exception for the given io error, with its message.
   * @param pCause the io error
   */
  public DXFGraphics2DIOException(IOException pCause) {
    super(pCause.getMessage(), pCause);
  }
}
