package ch.mbh.crypto;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class CryptoParameter implements Serializable
{
  static final long serialVersionUID = 763635207080521917L;

  // The character set used to convert the byte array of the salt to a string 
  private static final String CHARSET = "UTF-8";

  // The password encoded as a String (field name is part of the serialized form)
  private String p;

  // The salt encoded as a String (field name is part of the serialized form)
  private String s;

  // The number of iterations encoded as a String (field name is part of the serialized form)
  private String t;
	
  // The password
  private transient char[] password;

  // The salt
  private transient byte[] salt;

  // The number of iterations
  private transient int iterations;

  // The Singleton instance
  private static transient CryptoParameter instance = null;

  private static transient String fileName = null;

  public static CryptoParameter load(String pFilename)
  {
    if (instance == null)
	{
      fileName = pFilename;
	  FileInputStream fs = null;
	  ObjectInputStream is = null;
	  try
	  {
	    fs = new FileInputStream(pFilename);
	    is = new ObjectInputStream(fs);
	    instance = (CryptoParameter)is.readObject();
		}
		catch (IOException ioex)
		{
      System.err.println("IOException: " + ioex.toString());
		  instance = new CryptoParameter();
		}
		catch (Exception ex)
		{
      System.err.println("Exception: " + ex.toString());
		  instance = new CryptoParameter();
		}
		finally
		{
		  try 
		  {
		    if (fs != null)
		    {
		      fs.close();
		    }
		    if (is != null)
		    {
		      is.close();
		    }
		  }
		  catch (Exception ex)
		  {
		  }
		}
	}
	return instance;
  }

  public void save()
  {
    FileOutputStream fs = null;
	ObjectOutputStream os = null;
	try 
	{
      fs = new FileOutputStream(fileName);
      os = new ObjectOutputStream(fs);
      os.writeObject(this);
      os.close();
    } 
	catch (IOException ex) 
	{
      System.err.println(ex.toString());
    } 
	finally
	{
	  try 
	  {
	    if (fs != null)
	    {
	      fs.close();
	    }
	    if (os != null)
	    {
	      os.close();
	    }
	  }
	  catch (Exception ex)
	  {
	  }
	}
  }
	
  public void clearInstance()
  {
    instance = null;
  }

  /**
   * Return the number of iterations
   * @return the number of iterations for the algorithm
   */
  public int getIterations()
  {
    if ((iterations == 0) && (t != null))
	{
      iterations = t.toCharArray().length;
	}
    return iterations;
  }

  /**
   * Define the number of iterations.
   * @param iterations the number of iterations for the algorithm
   */
  public void setIterations(int iterations)
  {
    char[] array = new char[iterations];
	for (int ii = 0; ii < array.length; ii++)
	{
      array[ii] = (char)(Math.random() * 10);
	}
	t = String.valueOf(array); 
  }
	  
  /**
   * Return the password as String
   * @return the password as String
   */
  public String getPasswordString()
  {
    if (password == null)
    {
      convertPassword();
    }
	if (password != null)
	{
      return String.valueOf(password);
	}
	return null;
  }
	
  /**
   * Return the password as char-array
   * @return the password as char-array
   */
  public char[] getPassword()
  {
    if (password == null)
    {
      convertPassword();
    }
    return password;
  }
  
  private void convertPassword()
  {
    if (p != null)
	{
      password = new char[p.length()];
	  char[] array = p.toCharArray();
	  for (int ii = 0; ii < array.length; ii++)
	  {
	    int z = array[ii] / (ii + 1);
        password[ii] = (char)z;
	  }
	}	
  }

  /**
   * Define the password from char-array. 
   * @param password the password as char-array
   */
  public void setPassword(char[] password)
  {
	char[] array = new char[password.length];  
    for (int ii = 0; ii < password.length; ii++)
	{
      int z = password[ii] * (ii + 1);
      array[ii] = (char)z;
	}
    p = String.valueOf(array); 
  }
	  
  /**
   * Return the salt as String
   * @return the salt as String
   */
  public String getSaltString() throws UnsupportedEncodingException
  {
    if (salt == null)
    {
      convertSalt();
	}
	if (salt != null)
	{
      return new String(salt, 0, salt.length);
	}
	return null;
  }
	
  /**
   * Return the salt as byte-array
   * @return the salt as byte-array
   */
  public byte[] getSalt() throws SecurityException
  {
    if (salt == null)
    {
      convertSalt();
	}
	return salt;
  }

  private void convertSalt() throws SecurityException
  {
    if (s != null)
    {
      char[] newSaltArray = new char[s.length()];
	  char[] array = s.toCharArray();
	  for (int ii = 0; ii < array.length; ii++)
	  {
	    int z = ~array[ii];
          newSaltArray[ii] = (char)z;
	  }
	  try
	  {
	    String newSaltString = String.valueOf(newSaltArray);
	    salt = newSaltString.getBytes(CHARSET);
	  }
	  catch (UnsupportedEncodingException ueex)
	  {
        throw new SecurityException(ueex.getMessage());
	  }
	}
  }

  /**
   * Define the salt from byte-array. 
   * @param salt the salt as byte-array.
   */
  public void setSalt(byte[] salt) throws UnsupportedEncodingException
  {
    if (salt.length != 8)
	{
	  throw new UnsupportedEncodingException("Salt must be 8 bytes long");
	}
    String saltString = new String(salt, CHARSET);
    char[] saltArray = saltString.toCharArray();
    char[] array = new char[salt.length];
    for (int ii = 0; ii < saltArray.length; ii++)
    {
      int z = ~saltArray[ii];
      array[ii] = (char)z;
	}
	s = String.valueOf(array); 
  }
}
